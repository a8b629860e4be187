/*
 * Fetches the list of VIP goods with only the base parameters and hands it to a
 * VipCheckTabContentCallback. The reply's "data" string is turned into a List of VipCheckBean by
 * GsonUtils.toList. The list is passed as type 1 with a null message. Every other outcome is type
 * 0 with a null list, and its text comes from msg, the exception, or the failure or error string.
 */
package com.ralnozo.discernclint.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralnozo.discernclint.base.BaseRequest;
import com.ralnozo.discernclint.bean.VipCheckBean;
import com.ralnozo.discernclint.request_callback.VipCheckTabContentCallback;
import com.ralnozo.discernclint.utils.GsonUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class VipGoodTabRequest extends BaseRequest {
    private Context context;
    private VipCheckTabContentCallback vipCheckTabContentCallback;

    public VipGoodTabRequest(Context context, VipCheckTabContentCallback vipCheckTabContentCallback) {
        super(context);
        this.vipCheckTabContentCallback = vipCheckTabContentCallback;
        this.context = context;
    }


    public void getVipGoodTabContent(boolean isLoading) {
        LinkedHashMap<String, String> params = getLinkedHashMap();
        postLoad(getInstruction(), params, isLoading, new RequestChange() {
            @Override
            public void onRequestSuccess(String result) {
                Log.e("+++++",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // "data" is parsed as a list. If it is empty, missing or not a list, type 0
                    // comes back with the server's msg or the exception's text.
                    if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                        List<VipCheckBean> vipCheckBeanList = GsonUtils.toList(jsonObject.getString("data") , VipCheckBean.class);
                        // An empty JSON array is not an empty string: "[]" has length 2. It
                        // therefore passes the check and arrives as type 1 with whatever list
                        // toList builds for it.
                        vipCheckTabContentCallback.getVipCheckTabContent(1,vipCheckBeanList,null);
                    }else{
                        // optString returns "" when msg is absent, so an empty data with no msg
                        // reaches the caller as type 0 with an empty string.
                        vipCheckTabContentCallback.getVipCheckTabContent(0,null,jsonObject.optString("msg"));
                    }
                }catch (Exception er){
                    Log.e("+++++",er.toString());
                    vipCheckTabContentCallback.getVipCheckTabContent(0,null,er.toString());
                }

            }

            @Override
            public void onRequestFailed(String result) {
                // Failure and error texts are passed through as the message with no change.
                vipCheckTabContentCallback.getVipCheckTabContent(0,null,result);
            }

            @Override
            public void onRequestError(String volleyError) {
                vipCheckTabContentCallback.getVipCheckTabContent(0,null,volleyError);
            }
        });
    }


    @Override
    public String getInstruction() {
        return "App.Goods_Goods.Good_list";
    }
}
