/*
 * Holds three string values with a getter and setter each and no other behaviour. It is
 * Serializable, so instances can pass through Java serialization.
 */
package com.ralnozo.discernclint.bean;

import java.io.Serializable;

/**
 * 个人信息bean
 */
public class UserInfoBean implements Serializable {

    private String spot_number;
    private String phone;
    /**
     * The expiry is kept as a string, so this class does no date parsing or comparison.
     */
    private String vip_expired_time;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVip_expired_time() {
        return vip_expired_time;
    }

    public void setVip_expired_time(String vip_expired_time) {
        this.vip_expired_time = vip_expired_time;
    }

    public String getSpot_number() {
        return spot_number;
    }

    public void setSpot_number(String spot_number) {
        this.spot_number = spot_number;
    }
}
