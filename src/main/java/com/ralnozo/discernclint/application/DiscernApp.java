/*
 * Publishes itself through the static discern field, sets isUserLogin from whether a token is
 * stored, registers the device with the server on every start, and asks for the user's details
 * only when already logged in. Both calls run without a wait dialog because no Activity exists
 * yet.
 */
package com.ralnozo.discernclint.application;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.ralnozo.discernclint.bean.UserInfoBean;
import com.ralnozo.discernclint.request.DeviceMessageUpRequest;
import com.ralnozo.discernclint.request.UserInfoMessageRequest;
import com.ralnozo.discernclint.utils.SharePreferenceUtils;

/**
 * Holds the login state: logged in while a token is stored under "Authorization".
 */
public class DiscernApp extends Application {

    public static DiscernApp discern;
    public UserInfoBean userInfo;
    public boolean isUserLogin;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so the static handle is in place before the requests below start.
        discern = this;
        isUserLogin = !TextUtils.isEmpty(SharePreferenceUtils.getContent(this).getString("Authorization"));
        // 设备注册
        new DeviceMessageUpRequest(this, (type, result) -> Log.e("+++++device", type + "=" + result)).getUpDeviceMessage(false);
        if (isUserLogin) {
            getUserInfoMessage(false);
        }
    }

    /**
     * 获取用户信息, stored in userInfo when it arrives
     */
    public void getUserInfoMessage(boolean isLoading) {
        new UserInfoMessageRequest(this).getUserInfoMessage(isLoading);
    }
}
