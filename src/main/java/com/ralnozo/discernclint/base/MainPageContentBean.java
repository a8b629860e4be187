/*
 * Has getters only, so its fields can only be filled reflectively, for example by a JSON parser;
 * because the counts stay strings, a caller doing arithmetic must parse them, and parsing fails on
 * an empty or non-numeric value.
 */
package com.ralnozo.discernclint.base;

import com.ralnozo.discernclint.bean.MainMenuBean;

import java.util.List;

/**
 * Main page content: the scan types and the counts left, each count a string of an integer.
 */
public class MainPageContentBean {
    private List<MainMenuBean> list;
    private String user_buy_number;
    private String user_free_num;
    private String device_free_num;

    public List<MainMenuBean> getList() {
        return list;
    }

    public String getUser_buy_number() {
        return user_buy_number;
    }

    public String getUser_free_num() {
        return user_free_num;
    }

    public String getDevice_free_num() {
        return device_free_num;
    }
}
