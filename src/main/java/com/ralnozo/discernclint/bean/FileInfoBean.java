/*
 * Pairs a java.io.File with two string attributes through plain getters and setters. File is
 * itself Serializable, so the whole object can go through Java serialization.
 */
package com.ralnozo.discernclint.bean;

import java.io.File;
import java.io.Serializable;

/**
 * FileInfoBean
 */
public class FileInfoBean implements Serializable {
    private File file;
    /**
     * Size and time are stored as text exactly as set, with no conversion.
     */
    private String file_size;
    private String up_time;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getUp_time() {
        return up_time;
    }

    public void setUp_time(String up_time) {
        this.up_time = up_time;
    }
}
