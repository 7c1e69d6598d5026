/*
 * Immutable holder of a login name, user name and time string, all set once in the constructor.
 */
package com.belsario.newnmgdz.mvp.model.entity;

public class FriendZxInfo {
    private final String loginName;
    private final String userName;
    private final String time;

    public FriendZxInfo(String loginName, String userName, String time) {
        this.loginName = loginName;
        this.userName = userName;
        this.time = time;
    }
}
