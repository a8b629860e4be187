/*
 * Uploads this device's token to the server and reports the outcome through UserMessageCallback as
 * a status code and a text. Success gives 1 with a fixed message, and both a failure and an error
 * give 2 with the error text.
 */
package com.ralnozo.discernclint.request;

import android.content.Context;
import android.util.Log;

import com.ralnozo.discernclint.base.BaseRequest;
import com.ralnozo.discernclint.base.BaseValue;
import com.ralnozo.discernclint.request_callback.UserMessageCallback;

import java.util.LinkedHashMap;

public class DeviceMessageUpRequest extends BaseRequest {
    private Context context;
    private UserMessageCallback userMessageCallback;

    public DeviceMessageUpRequest(Context context, UserMessageCallback userMessageCallback) {
        super(context);
        this.userMessageCallback = userMessageCallback;
        this.context = context;
    }

    @Override
    public String getInstruction() {
        return "App.Device_Device.Upload_device";
    }

    /**
     * isloading is handed straight to postLoad as its third argument. The token is read from
     * BaseValue using the stored context.
     */
    public void getUpDeviceMessage(boolean isloading) {
        LinkedHashMap<String, String> mapParameter = getLinkedHashMap();
        //请求参数赋值
        mapParameter.put("device_token", BaseValue.getDeviceToken(context));
        //提交
        postLoad(getInstruction(), mapParameter, isloading, new RequestChange() {
            @Override
            public void onRequestSuccess(String result) {
                // The reply body is only logged; success is decided by postLoad choosing this
                // callback, not by the body's content.
                Log.e("++++++", "=" + result);
                userMessageCallback.onUserMessageCallback(1, "设备认证成功");
            }

            @Override
            public void onRequestFailed(String error) {
                userMessageCallback.onUserMessageCallback(2, error);
            }

            @Override
            public void onRequestError(String error) {
                userMessageCallback.onUserMessageCallback(2, error);
            }
        });
    }
}
