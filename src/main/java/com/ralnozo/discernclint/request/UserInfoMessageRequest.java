/*
 * Fetches the current user's profile through postLoad, using only the base parameters. The result
 * is stored in the shared DiscernApp.discern.userInfo rather than reported to a caller. On success
 * it copies phone, spot_number and vip_expired_time from the reply's "data" object into a fresh
 * UserInfoBean. Failures, errors and parse exceptions produce no notification and leave userInfo
 * as it was.
 */
package com.ralnozo.discernclint.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralnozo.discernclint.application.DiscernApp;
import com.ralnozo.discernclint.base.BaseRequest;
import com.ralnozo.discernclint.bean.UserInfoBean;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class UserInfoMessageRequest extends BaseRequest {
    private Context context;

    public UserInfoMessageRequest(Context context) {
        super(context);
        this.context = context;
    }

    public void getUserInfoMessage(boolean isLoading) {
        LinkedHashMap<String, String> params = getLinkedHashMap();
        postLoad(getInstruction(), params, isLoading, new RequestChange() {
            @Override
            public void onRequestSuccess(String result) {
                Log.e("+++++", "=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                        // The new bean is assigned to the shared field only after all three
                        // getString calls succeed. A reply that lacks any of the fields throws
                        // first, which leaves the previous userInfo in place.
                        UserInfoBean userInfoBean = new UserInfoBean();
                        userInfoBean.setPhone(jsonObject.getJSONObject("data").getString("phone"));
                        userInfoBean.setSpot_number(jsonObject.getJSONObject("data").getString("spot_number"));
                        userInfoBean.setVip_expired_time(jsonObject.getJSONObject("data").getString("vip_expired_time"));
                        DiscernApp.discern.userInfo = userInfoBean;
                    }
                } catch (Exception err) {

                }
            }

            @Override
            public void onRequestFailed(String result) {

            }

            @Override
            public void onRequestError(String volleyError) {

            }
        });
    }


    @Override
    public String getInstruction() {
        return "App.User_User.User_info";
    }
}
