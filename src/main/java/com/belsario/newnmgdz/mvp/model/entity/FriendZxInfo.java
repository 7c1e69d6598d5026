package com.belsario.newnmgdz.mvp.model.entity;

/**
 * The user shown in the personal QR code.
 */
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
