/*
 * Holds one result entry and extends SimpleBannerInfo so it can be used directly as an XBanner
 * item. Its fields are plain get/set pairs, and the banner override is the only logic.
 */
package com.ralnozo.discernclint.bean;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.io.Serializable;

/**
 * 扫码结果bean
 */
public class ScannerResultBean extends SimpleBannerInfo implements Serializable {
    /**
     * Typed Object, so whatever image value is stored here is handed unchanged to the banner
     * through getXBannerUrl.
     */
    private Object img_res;
    private String title;
    private String click_url;
    private String similarity;
    /**
     * The accessors are isOpen/setOpen, so under JavaBeans naming the property is open, not
     * isOpen.
     */
    private boolean isOpen;
    private String str;

    @Override
    public Object getXBannerUrl() {
        return img_res;
    }
    public Object getImg_res() {
        return img_res;
    }

    public void setImg_res(Object img_res) {
        this.img_res = img_res;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getSimilarity() {
        return similarity;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
