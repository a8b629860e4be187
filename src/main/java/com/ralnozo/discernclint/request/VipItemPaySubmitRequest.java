/*
 * Submits a purchase of one good with a chosen payment method and passes the server's payment data
 * to a VipItemPaySubmitCallback. The method string and the good id are added to the base
 * parameters. On a non-empty "data", data.result is routed by method: "wehchat" goes to
 * onWxPayResult as a WxPayBean, and "alipay" goes to onAliPayResult as a plain string. An empty
 * data, a parse exception, a request failure and an error each go to onPayFailed with a text.
 */
package com.ralnozo.discernclint.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralnozo.discernclint.base.BaseRequest;
import com.ralnozo.discernclint.base.BaseValue;
import com.ralnozo.discernclint.pay.WxPayBean;
import com.ralnozo.discernclint.request_callback.VipItemPaySubmitCallback;
import com.ralnozo.discernclint.utils.GsonUtils;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class VipItemPaySubmitRequest extends BaseRequest {
    private Context context;
    private VipItemPaySubmitCallback vipItemPaySubmitCallback;

    public VipItemPaySubmitRequest(Context context, VipItemPaySubmitCallback vipItemPaySubmitCallback) {
        super(context);
        this.vipItemPaySubmitCallback = vipItemPaySubmitCallback;
        this.context = context;
    }

    /**
     * method is read again inside the success handler, so it must stay effectively final. A null
     * method throws at the equals check and is reported through onPayFailed.
     */
    public void getVipItemPayContent(String method,String id,boolean isLoading) {
        LinkedHashMap<String, String> params = getLinkedHashMap();
        params.put("method",method);
        params.put("good_id",id);
        postLoad(getInstruction(), params, isLoading, new RequestChange() {
            @Override
            public void onRequestSuccess(String result) {
                Log.e("++++++","=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(!TextUtils.isEmpty(jsonObject.getString("data"))){

                        if(method.equals("wehchat")) {
                            // BaseValue.wx_id is set from result.appid before the bean is built,
                            // so it stays updated even if the conversion or the callback fails
                            // afterwards.
                            BaseValue.wx_id = jsonObject.getJSONObject("data").getJSONObject("result").getString("appid");
                            WxPayBean wxPayBean = GsonUtils.toEntity(jsonObject.getJSONObject("data").getString("result"), WxPayBean.class);
                            vipItemPaySubmitCallback.onWxPayResult(wxPayBean);
                        }else if(method.equals("alipay")){
                            String order_string = jsonObject.getJSONObject("data").getString("result");
                            vipItemPaySubmitCallback.onAliPayResult(order_string);
                        }

                    }else{
                        vipItemPaySubmitCallback.onPayFailed(jsonObject.optString("msg"));
                    }


                }catch (Exception err){
                    Log.e("+++++",err.toString());
                    vipItemPaySubmitCallback.onPayFailed(err.toString());
                }
            }

            @Override
            public void onRequestFailed(String result) {
                vipItemPaySubmitCallback.onPayFailed(result);
            }

            @Override
            public void onRequestError(String volleyError) {
                vipItemPaySubmitCallback.onPayFailed(volleyError);
            }
        });
    }


    @Override
    public String getInstruction() {
        return "App.Frequency_Frequency.Pay_buy";
    }
}
