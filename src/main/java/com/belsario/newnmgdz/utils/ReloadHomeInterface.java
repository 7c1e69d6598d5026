/*
 * Callback by which an implementer is asked to reload its home page with a given token.
 */
package com.belsario.newnmgdz.utils;

public interface ReloadHomeInterface {
    void reloadUrl(String token);
}
