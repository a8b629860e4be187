/*
 * Type 1 brings the VipCheckBean list and null text, and type 0 brings a null list and a message.
 */
package com.ralnozo.discernclint.request_callback;

import com.ralnozo.discernclint.bean.VipCheckBean;

import java.util.List;

public interface VipCheckTabContentCallback {
    void getVipCheckTabContent(int type , List<VipCheckBean> vipCheckBeanList , String result);
}
