/*
 * Static settings and helpers shared by requests and views: the server address and app ids, a
 * conversion from sp to pixels, and the device token that is sent with every request.
 */
package com.ralnozo.discernclint.base;

import android.content.Context;
import android.text.TextUtils;

import com.ralnozo.discernclint.utils.SharePreferenceUtils;

import java.util.UUID;

public class BaseValue {

    /**
     * 服务器地址, every request is posted to server_url?s=instruction
     */
    public static String server_url = "http://127.0.0.1:8080/";
    //广告应用id
    public static String advert_id = "YOUR_APP_ID";
    //微信应用id, set from the order before each WeChat payment
    public static String wx_id = "";

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel: 15sp at a scale of 1.5 gives
        // 22.5 + 0.5 = 23.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * A token made once for this install and kept in the preferences.
     */
    public static String getDeviceToken(Context context) {
        SharePreferenceUtils preference = SharePreferenceUtils.getContent(context);
        String token = preference.getString("device_token");
        // A new token is made only when none is stored, so later calls return the same 32 hex
        // characters; clearing the preferences produces a new one.
        if (TextUtils.isEmpty(token)) {
            token = UUID.randomUUID().toString().replace("-", "");
            preference.setString("device_token", token);
        }
        return token;
    }
}
