/*
 * Read-only holder of a description and two URL strings with no setters; it is Serializable so it
 * can be serialized together with the DiscernItemResult that holds it.
 */
package com.ralnozo.discernclint.bean;

import java.io.Serializable;

/**
 * 百科信息bean
 */
public class BaikeInfo implements Serializable {
    private String description;
    private String image_url;
    private String baike_url;

    public String getDescription() {
        return description;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getBaike_url() {
        return baike_url;
    }
}
