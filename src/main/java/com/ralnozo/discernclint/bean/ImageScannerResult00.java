/*
 * Serializable pair of a picture path and its item list. Subclasses 01 to 05 add nothing, so code
 * written against this type handles all six alike.
 */
package com.ralnozo.discernclint.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 识别结果: the stored picture's path and the recognised items. Types 01 to 05 have the same shape.
 */
public class ImageScannerResult00 implements Serializable {
    private String path;
    private List<DiscernItemResult> result;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<DiscernItemResult> getResult() {
        return result;
    }

    public void setResult(List<DiscernItemResult> result) {
        this.result = result;
    }
}
