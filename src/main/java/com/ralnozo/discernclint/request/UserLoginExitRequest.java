/*
 * Sends the log-out instruction with the base parameters and reports the outcome to a
 * UserMessageCallback. Success gives type 1 with a fixed message, and a failure or error gives
 * type 0 with its text.
 */
package com.ralnozo.discernclint.request;

import android.content.Context;
import android.util.Log;

import com.ralnozo.discernclint.base.BaseRequest;
import com.ralnozo.discernclint.request_callback.UserMessageCallback;

import java.util.LinkedHashMap;

public class UserLoginExitRequest extends BaseRequest {
    private Context context;
    private UserMessageCallback userMessageCallback;

    public UserLoginExitRequest(Context context, UserMessageCallback userMessageCallback) {
        super(context);
        this.userMessageCallback = userMessageCallback;
        this.context = context;
    }

    public void getUserLoginExit(boolean isLoading) {
        LinkedHashMap<String, String> params = getLinkedHashMap();
        postLoad(getInstruction(), params, isLoading, new RequestChange() {
            @Override
            public void onRequestSuccess(String result) {
                // The reply body is only logged, not parsed, so its content does not change the
                // type passed on. Any body that reaches onRequestSuccess counts as type 1.
                Log.e("+++++","=" + result);
                userMessageCallback.onUserMessageCallback(1,"用户退出登录");
            }

            @Override
            public void onRequestFailed(String result) {
                userMessageCallback.onUserMessageCallback(0,result);
            }

            @Override
            public void onRequestError(String volleyError) {
                userMessageCallback.onUserMessageCallback(0,volleyError);
            }
        });
    }


    @Override
    public String getInstruction() {
        return "App.User_User.User_loginout";
    }
}
