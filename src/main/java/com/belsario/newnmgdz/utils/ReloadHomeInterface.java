package com.belsario.newnmgdz.utils;

public interface ReloadHomeInterface {
    /** Reloads the home pages with a new access token. */
    void reloadUrl(String token);
}
