/*
 * Gson model of the version reply: the server's version string, which may carry a leading "V",
 * plus release notes, a force-update flag and the download URL.
 */
package com.belsario.newnmgdz.mvp.model.entity;

public class ZfVersionInfo {
    private String currentVersion;
    private String content;
    private boolean forceUpdate;
    private String downLoadUrl;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getContent() {
        return content;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }
}
