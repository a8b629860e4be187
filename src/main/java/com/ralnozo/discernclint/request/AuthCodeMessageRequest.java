/*
 * Asks the server to send a verification code to a phone number and runs a 60-second resend
 * countdown for the caller. getAuthCodeMessage posts the request and then queues message 1 on the
 * shared handler, which starts a new DownTimeListener. A failed or errored request queues message
 * 2 to cancel that timer before the error is reported. Ticks and the finish go to the
 * AuthCodeMessageCallback, and on finish message 3 drops the stored timer. downTimeListener is
 * only assigned inside handleMessage.
 */
package com.ralnozo.discernclint.request;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ralnozo.discernclint.base.BaseRequest;
import com.ralnozo.discernclint.request_callback.AuthCodeMessageCallback;
import com.ralnozo.discernclint.utils.ToastUtils;

import java.util.LinkedHashMap;

public class AuthCodeMessageRequest extends BaseRequest {
    private Context context;
    private AuthCodeMessageCallback authCodeMessageCallback;
    /**
     * Timer for the current countdown; null before the first start and after a cancel or a finish.
     */
    private DownTimeListener downTimeListener;

    public AuthCodeMessageRequest(Context context, AuthCodeMessageCallback authCodeMessageCallback) {
        super(context);
        this.authCodeMessageCallback = authCodeMessageCallback;
        this.context = context;
    }

    @Override
    public String getInstruction() {
        return "App.User_User.Get_verification_code";
    }

    /**
     * The countdown starts as soon as the request is sent, not when it succeeds. Success only
     * shows a toast and calls no callback method.
     */
    public void getAuthCodeMessage(String phone) {
        LinkedHashMap<String, String> mapParameter = getLinkedHashMap();
        //请求参数赋值
        mapParameter.put("phone", phone);
        //提交
        postLoad(getInstruction(), mapParameter, false, new RequestChange() {
            @Override
            public void onRequestSuccess(String result) {
                Log.e("++++++", "=" + result);
                ToastUtils.showContent(context, "验证码获取成功");
            }

            @Override
            public void onRequestFailed(String error) {
                handler.sendEmptyMessage(2);
                // Reported after message 2, so a tick already queued can't write over the button.
                handler.post(() -> authCodeMessageCallback.onAuthCodeError(error, "获取验证码"));
            }

            @Override
            public void onRequestError(String error) {
                handler.sendEmptyMessage(2);
                handler.post(() -> authCodeMessageCallback.onAuthCodeError(error, "获取验证码"));
            }
        });
        handler.sendEmptyMessage(1);
    }

    /**
     * Message 1 starts a new 60-second timer that ticks each second. Message 2 cancels and clears
     * a running timer. Message 3 only clears the reference, because the timer has already finished
     * on its own.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    downTimeListener = new DownTimeListener(60000, 1000);
                    downTimeListener.start();
                    break;
                case 2:
                    if (downTimeListener != null) {
                        downTimeListener.cancel();
                        downTimeListener = null;
                    }
                    break;
                case 3:
                    if (downTimeListener != null) {
                        downTimeListener = null;
                    }
                    break;
            }
        }
    };

    private class DownTimeListener extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public DownTimeListener(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, by integer division: 59,400 ms gives "59" and 999 ms gives "0".
            authCodeMessageCallback.onAuthCodeWait(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Passes the same label that the error path passes, so both endings hand the caller
            // the same text.
            authCodeMessageCallback.onAuthCodeFinish("获取验证码");
            handler.sendEmptyMessage(3);
        }
    }
}
