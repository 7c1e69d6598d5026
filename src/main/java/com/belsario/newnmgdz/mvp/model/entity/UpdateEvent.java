/*
 * Immutable event that carries one File, set at construction.
 */
package com.belsario.newnmgdz.mvp.model.entity;

import java.io.File;

public class UpdateEvent {
    private final File file;

    public UpdateEvent(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
