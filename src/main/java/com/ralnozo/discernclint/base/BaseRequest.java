/*
 * Shared base for server calls. A subclass names an instruction, starts from getLinkedHashMap's
 * params and calls postLoad with a RequestChange. postLoad builds one process-wide Volley queue on
 * first use and may show a wait dialog. Both the response listener and the error listener remove
 * that dialog before they call back. Volley delivers these callbacks on the main thread.
 */
package com.ralnozo.discernclint.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralnozo.discernclint.ui.view.WaitDialog;
import com.ralnozo.discernclint.utils.SharePreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts one call to the server as form params and maps its answer {"ret", "data", "msg"}: ret 200
 * goes to onRequestSuccess with the whole body, any other ret to onRequestFailed with msg, and no
 * answer or a body that is not JSON to onRequestError.
 */
public abstract class BaseRequest {
    /**
     * Static, so all subclasses and instances share one queue; it is built on the first postLoad
     * from the application context, so the queue does not keep an Activity alive.
     */
    private static RequestQueue requestQueue;
    private final Context context;

    public BaseRequest(Context context) {
        this.context = context;
    }

    public abstract String getInstruction();

    /**
     * Every call carries the stored login token and the device token.
     */
    public LinkedHashMap<String, String> getLinkedHashMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("Authorization", SharePreferenceUtils.getContent(context).getString("Authorization"));
        map.put("device_token", BaseValue.getDeviceToken(context));
        return map;
    }

    public void postLoad(String instruction, LinkedHashMap<String, String> params, boolean isLoading, RequestChange requestChange) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        Dialog waitDialog = null;
        // Only a live Activity gets a dialog; an Application context gets none, so dismiss is
        // never handed a dialog whose context is not an Activity.
        if (isLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            waitDialog = new WaitDialog().createLoadingDialog(context);
            waitDialog.show();
        }
        // Effectively-final copy that the listener lambdas can capture.
        final Dialog loading = waitDialog;
        // The instruction goes in the query string, so "App.Device_Device.Update_version" posts to
        // server_url followed by "?s=App.Device_Device.Update_version".
        StringRequest request = new StringRequest(Request.Method.POST, BaseValue.server_url + "?s=" + instruction, body -> {
            dismiss(loading);
            JSONObject answer;
            try {
                answer = new JSONObject(body);
            } catch (JSONException e) {
                requestChange.onRequestError(body);
                return;
            }
            // optInt gives 0 when ret is missing or not a number, so such an answer counts as a
            // failure; its msg goes on, or an empty string when msg is absent.
            if (answer.optInt("ret") == 200) {
                requestChange.onRequestSuccess(body);
            } else {
                requestChange.onRequestFailed(answer.optString("msg"));
            }
        }, volleyError -> {
            dismiss(loading);
            // An error with no message is reported with a fixed text, so callers never get an
            // empty or null string.
            requestChange.onRequestError(TextUtils.isEmpty(volleyError.getMessage()) ? "网络请求失败" : volleyError.getMessage());
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // A retried call could spend a scan twice, so each call is sent once.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1));
        // Caching is off, so every call reaches the server.
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    private void dismiss(Dialog loading) {
        // The cast is reached only when a dialog exists, and postLoad creates one only for an
        // Activity; a destroyed Activity is skipped because its window is already gone.
        if (loading != null && loading.isShowing() && !((Activity) context).isDestroyed()) {
            loading.dismiss();
        }
    }

    /**
     * Exactly one of the three methods runs for each postLoad.
     */
    public interface RequestChange {
        void onRequestSuccess(String body);

        void onRequestFailed(String msg);

        void onRequestError(String error);
    }
}
