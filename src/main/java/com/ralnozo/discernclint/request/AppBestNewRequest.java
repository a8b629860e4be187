/*
 * Sends the version-check instruction with only the shared params and folds BaseRequest's three
 * outcomes into a single callback. On a ret 200 answer it reads data as a string and maps it to
 * AppUpBean with GsonUtils. Every other path, parse failures included, ends in status 0 with a
 * message.
 */
package com.ralnozo.discernclint.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralnozo.discernclint.base.BaseRequest;
import com.ralnozo.discernclint.bean.AppUpBean;
import com.ralnozo.discernclint.request_callback.AppBestNewCallback;
import com.ralnozo.discernclint.utils.GsonUtils;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Fetches the latest app version info. The callback gets status 1 with the bean on success, or
 * status 0 with the error text on failure or error.
 */
public class AppBestNewRequest extends BaseRequest {
    private AppBestNewCallback appBestNewCallback;
    /**
     * Kept alongside the base class's private copy, which subclasses cannot reach.
     */
    private Context context;

    public AppBestNewRequest(Context context, AppBestNewCallback appBestNewCallback) {
        super(context);
        this.appBestNewCallback = appBestNewCallback;
        this.context = context;
    }

    @Override
    public String getInstruction() {
        return "App.Device_Device.Update_version";
    }

    public void getAppBestNewContent(boolean isLoading) {
        // No extra params are added, so the server gets only the login token and the device token.
        LinkedHashMap<String, String> mapParameter = getLinkedHashMap();
        postLoad(getInstruction(), mapParameter, isLoading, new RequestChange() {
            @Override
            public void onRequestSuccess(String result) {
                Log.e("++++", "=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // An empty "data" gives status 0 with the server's msg. A missing "data" key or
                    // unparsable JSON throws into the catch below, which gives status 0 too.
                    if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                        // getString returns an object value as its JSON text, which GsonUtils then
                        // maps onto AppUpBean.
                        AppUpBean appUpBean = GsonUtils.toEntity(jsonObject.getString("data"), AppUpBean.class);
                        appBestNewCallback.getAppBestNewContent(1, appUpBean, null);
                    } else {
                        appBestNewCallback.getAppBestNewContent(0, null, jsonObject.optString("msg"));
                    }
                } catch (Exception E) {
                    Log.e("+++++++", E.toString());
                    // The exception's toString, class name included, becomes the message the
                    // callback receives.
                    appBestNewCallback.getAppBestNewContent(0, null, E.toString());
                }
            }

            @Override
            public void onRequestFailed(String error) {
                // A non-200 ret and a transport or non-JSON error are reported the same way, so
                // the callback cannot tell them apart.
                appBestNewCallback.getAppBestNewContent(0, null, error);
            }

            @Override
            public void onRequestError(String error) {
                appBestNewCallback.getAppBestNewContent(0, null, error);
            }
        });
    }
}
