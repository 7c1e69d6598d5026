/*
 * Holds a QR code's fixed type and a content string that can be set after construction.
 */
package com.belsario.newnmgdz.mvp.model.entity;

public class QrCodeData {
    private final int type;
    private String content;

    public QrCodeData(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
