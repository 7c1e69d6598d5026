package com.belsario.newnmgdz.mvp.model.entity;

/**
 * The device upload's answer: code 0 when the device is stored.
 */
public class DeviceResponseInfo {
    private int code;

    public int getCode() {
        return code;
    }
}
