/*
 * Mutable record for one recognised item; it is Serializable along with its BaikeInfo, so a whole
 * result list can be serialized at once.
 */
package com.ralnozo.discernclint.bean;

import java.io.Serializable;

/**
 * 识别结果项: type 0 names the item in root, the other types in name; year comes with type 2.
 */
public class DiscernItemResult implements Serializable {
    /**
     * Kept as a double; no range is enforced here.
     */
    private double score;
    private String root;
    private String name;
    private String year;
    private BaikeInfo baike_info;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public BaikeInfo getBaike_info() {
        return baike_info;
    }

    public void setBaike_info(BaikeInfo baike_info) {
        this.baike_info = baike_info;
    }
}
