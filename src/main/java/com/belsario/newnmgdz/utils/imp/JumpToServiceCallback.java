/*
 * Callback by which a caller asks its implementer to switch screens by a page number.
 */
package com.belsario.newnmgdz.utils.imp;

public interface JumpToServiceCallback {
    /** 0 opens the service tab; another pageNav opens that page of the message tab. */
    void jumpToService(int pageNav);
}
