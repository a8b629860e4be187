/*
 * One success method per payment route, taking a WxPayBean or an order string, plus a shared
 * failure method that takes a text.
 */
package com.ralnozo.discernclint.request_callback;

import com.ralnozo.discernclint.pay.WxPayBean;

public interface VipItemPaySubmitCallback {
    void onWxPayResult(WxPayBean wxPayBean);
    void onAliPayResult(String order_string);
    void onPayFailed(String result);
}
