/*
 * Read-only product entry; money is kept as a string, so it must be parsed before any arithmetic,
 * while id is an int.
 */
package com.ralnozo.discernclint.bean;

/**
 * VIP商品bean
 */
public class VipCheckBean {
    private int id;
    private String title;
    private String describe;
    private String money;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getMoney() {
        return money;
    }
}
