/*
 * Carries four string values with a getter and setter for each and no other behaviour. It is
 * Serializable, so an instance can be written and read back through Java serialization.
 */
package com.ralnozo.discernclint.bean;

import java.io.Serializable;

/**
 * AppUpBean
 */
public class AppUpBean implements Serializable {
    /**
     * All four fields are raw strings. Nothing here parses or compares the version or update
     * values, so callers must interpret them.
     */
    private String android_version;
    private String android_update;
    private String android_update_content;
    private String android_url;

    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public String getAndroid_update() {
        return android_update;
    }

    public void setAndroid_update(String android_update) {
        this.android_update = android_update;
    }

    public String getAndroid_update_content() {
        return android_update_content;
    }

    public void setAndroid_update_content(String android_update_content) {
        this.android_update_content = android_update_content;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }
}
