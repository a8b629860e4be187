/*
 * Logs a user in by posting phone and captach on top of the base parameters, and reports the
 * result to a UserMessageCallback. On success the reply is read as JSON. Either data.Authorization
 * goes back as type 1, or the server's msg goes back as type 0. Parse exceptions, request failures
 * and transport errors also end as type 0, each with its own text.
 */
package com.ralnozo.discernclint.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralnozo.discernclint.base.BaseRequest;
import com.ralnozo.discernclint.request_callback.UserMessageCallback;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class UserLoginRequest extends BaseRequest {
    private Context context;
    private UserMessageCallback userMessageCallback;

    public UserLoginRequest(Context context, UserMessageCallback userMessageCallback) {
        super(context);
        this.userMessageCallback = userMessageCallback;
        this.context = context;
    }

    public void getUserLogin(String phone,String captach,boolean isLoading) {
        LinkedHashMap<String, String> params = getLinkedHashMap();
        // The two keys are added after the base map's entries, so they come last in the
        // LinkedHashMap's insertion order.
        params.put("phone",phone);
        params.put("captach",captach);
        postLoad(getInstruction(), params, isLoading, new RequestChange() {
            @Override
            public void onRequestSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(!TextUtils.isEmpty(jsonObject.getString("data"))) {
                        // Type 1 passes data.Authorization. A missing field throws and is caught,
                        // and then type 0 passes the exception's text.
                        userMessageCallback.onUserMessageCallback(1,jsonObject.getJSONObject("data").getString("Authorization"));
                    }else{
                        // optString gives an empty string when msg is missing, so the caller can
                        // get type 0 with an empty message.
                        userMessageCallback.onUserMessageCallback(0,jsonObject.optString("msg"));
                    }
                }catch (Exception err){
                    Log.e("++++++",err.toString());
                    userMessageCallback.onUserMessageCallback(0,err.toString());
                }
            }

            @Override
            public void onRequestFailed(String result) {
                // Failure and error strings reach the caller unchanged, in the same type 0 shape
                // as a server-side refusal.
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
        return "App.User_User.User_dologin";
    }
}
