/*
 * Gson model of the device-upload reply, which keeps only a numeric code.
 */
package com.belsario.newnmgdz.mvp.model.entity;

public class DeviceResponseInfo {
    private int code;

    public int getCode() {
        return code;
    }
}
