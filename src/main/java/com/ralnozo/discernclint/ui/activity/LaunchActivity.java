/*
 * Shows a splash screen that requests a full-screen splash ad and then opens MainActivity.
 * initView inflates and binds the layout, posts a 1200 ms delayed message and starts the ad
 * request. Several paths call getMainPage: the ad error and timeout callbacks, a null ad, the ad's
 * skip or time-over events, the delayed message once an ad callback has arrived, and a return
 * after onStop. getMainPage navigates on the first call and ignores the rest by nulling
 * launch_adv.
 */
package com.ralnozo.discernclint.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.base.BaseActivity;
import com.ralnozo.discernclint.utils.DeviceMessageUtils;
import com.ralnozo.discernclint.utils.TTAdManagerHolder;
import com.ralnozo.discernclint.utils.ToastUtils;
import com.ralnozo.discernclint.utils.WeakHandler;

/**
 * 描述:开屏界面
 */
public class LaunchActivity extends BaseActivity implements WeakHandler.IHandler {
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);
        initAdvMessage();
    }

    private void initAdvMessage() {
        // The handler must exist before loadSplashAd runs, since onSplashAdLoad cancels its
        // pending messages.
        weakHandler = new WeakHandler(this);
        natives = TTAdManagerHolder.get(this).createAdNative(this);
        weakHandler.sendEmptyMessageDelayed(1, 1200);
        loadSplashAd();
    }

    private WeakHandler weakHandler;

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case 1:
                // Before any ad callback this flag is false, so the message is dropped and
                // navigation waits for the SDK.
                if (isLaunchAdv) {
                    getMainPage();
                }
                break;
            default:
                break;
        }
    }

    private boolean forceGoMain;

    @Override
    protected void onResume() {
        super.onResume();
        // This is true only after onStop, so coming back to a stopped splash screen drops pending
        // messages and goes straight to the main page.
        if (forceGoMain) {
            weakHandler.removeCallbacksAndMessages(null);
            getMainPage();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        forceGoMain = true;
    }

    private boolean isLaunchAdv;
    @BindView(R.id.launch_adv)
    FrameLayout launch_adv;
    @BindView(R.id.launch_img)
    RelativeLayout launch_img;

    private TTAdNative natives;

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        int screenW = Integer.valueOf(DeviceMessageUtils.getDevice().getScreenWidth(getApplication()));
        int screenH = Integer.valueOf(DeviceMessageUtils.getDevice().getScreenHeight(getApplication()));
        // The ad is requested at the screen width and height reported by DeviceMessageUtils.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setSupportDeepLink(true) //是否支持DeepLink跳转
                .setImageAcceptedSize(screenW, screenH)//开屏的宽高尺寸
                .build();
        natives.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                isLaunchAdv = true;
                getMainPage();
            }

            @Override
            @MainThread
            public void onTimeout() {
                // Only the timeout path shows a toast. Both failure paths mark that a callback
                // arrived and then leave.
                ToastUtils.showContent(getApplication(), "开屏广告加载失败");
                isLaunchAdv = true;
                getMainPage();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                isLaunchAdv = true;
                if (ad != null) {
                    // Hides the launch image and empties the container so the ad's own view is its
                    // only child.
                    launch_img.setVisibility(View.GONE);
                    // isLaunchAdv is already true here, so without removing the pending message,
                    // handleMsg would leave in the middle of the ad.
                    weakHandler.removeCallbacksAndMessages(null);
                    View view = ad.getSplashView();
                    launch_adv.removeAllViews();
                    launch_adv.addView(view);
                } else {
                    // A null ad is handled like a failure, and returning skips attaching the
                    // interaction listener.
                    getMainPage();
                    return;
                }
                //设置广告互动监听回调
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdSkip() {
                        getMainPage();
                    }

                    @Override
                    public void onAdTimeOver() {
                        getMainPage();
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                    }
                });
            }
        });
    }


    private void getMainPage() {
        // 已经跳转过主页时不再重复跳转
        if (launch_adv == null) {
            return;
        }
        // Nulling the field after clearing it makes every later call return early.
        launch_adv.removeAllViews();
        launch_adv = null;
        Intent intent = new Intent();
        intent.setClass(getApplication(), MainActivity.class);
        startActivity(intent);
        // Calling finish keeps the splash screen out of the back stack.
        finish();
    }

}
