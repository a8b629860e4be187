/*
 * Requests a portrait reward video ad as soon as the screen is created and plays it over this
 * activity. The activity closes itself when loading fails, the video errors or is skipped, the ad
 * is closed, or its bar is clicked. When the video plays to the end it creates a
 * DiscernCountAddRequest and calls getAddDiscernCount. Events for the ad's app download show
 * toasts, and the is_download flag limits the "downloading" toast to one per active run.
 */
package com.ralnozo.discernclint.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.base.BaseActivity;
import com.ralnozo.discernclint.request.DiscernCountAddRequest;
import com.ralnozo.discernclint.utils.DeviceMessageUtils;
import com.ralnozo.discernclint.utils.TTAdManagerHolder;
import com.ralnozo.discernclint.utils.ToastUtils;

public class LaunchAdvertisingActivity extends BaseActivity {
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_launch_advertising);
        ButterKnife.bind(this);
        initAdvManger();
    }

    private TTAdNative natives;
    @BindView(R.id.adv_page)
    FrameLayout adv_page;
    private TTRewardVideoAd rewardVideoAd;
    private boolean is_download;

    public void initAdvManger() {
        TTAdManager ttAdManager = TTAdManagerHolder.get(getApplication());
        // Asks the ad SDK for any permissions it needs before it creates the loader on the
        // application context.
        ttAdManager.requestPermissionIfNecessary(this);
        natives = ttAdManager.createAdNative(getApplication());

        // The accepted image size is the screen width and height reported by DeviceMessageUtils.
        int screenW = Integer.valueOf(DeviceMessageUtils.getDevice().getScreenWidth(getApplication()));
        int screenH = Integer.valueOf(DeviceMessageUtils.getDevice().getScreenHeight(getApplication()));
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_VIDEO_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(screenW, screenH)  //广告宽高
                .setUserID("")//用户id,必传参数
                .setOrientation(1)//必传参数,竖屏
                .build();

        //调用loadRewardVideoAd请求广告数据
        natives.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // Shows the SDK's error message as it is, then closes the activity because there
                // is nothing to play.
                ToastUtils.showContent(getApplication(), s);
                finish();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Both listeners are attached before showRewardVideoAd, so they are in place when
                // playback starts.
                rewardVideoAd = ttRewardVideoAd;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // A click on the ad's bar closes this screen, just as closing the ad does.
                        finish();
                    }

                    @Override
                    public void onAdClose() {
                        finish();
                    }

                    @Override
                    public void onVideoComplete() {
                        // Runs only when the video reaches its end, because skip and error finish
                        // the activity without sending anything. Each run makes a new request
                        // object and replaces the field.
                        discernCountAddRequest = new DiscernCountAddRequest(LaunchAdvertisingActivity.this);
                        discernCountAddRequest.getAddDiscernCount();
                    }

                    @Override
                    public void onVideoError() {
                        ToastUtils.showContent(getApplication(), "激励视频播放错误");
                        finish();
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {
                    }

                    @Override
                    public void onSkippedVideo() {
                        ToastUtils.showContent(getApplication(), "激励视频播放跳过");
                        finish();
                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Reset when the download goes idle, so the next active phase shows the
                        // toast again.
                        is_download = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // The flag limits the toast to the first active callback until onIdle
                        // clears it.
                        if (!is_download) {
                            is_download = true;
                            ToastUtils.showContent(getApplication(), "正在下载中");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        ToastUtils.showContent(getApplication(), "下载已暂停");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        ToastUtils.showContent(getApplication(), "下载失败");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        ToastUtils.showContent(getApplication(), "安装已完成,请点击打开");
                    }
                });
                rewardVideoAd.showRewardVideoAd(LaunchAdvertisingActivity.this);
                // The field is cleared right after showing, so this activity holds the ad only
                // during the load callback.
                rewardVideoAd = null;
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * Set only once a video completes, and it holds the most recent request made.
     */
    private DiscernCountAddRequest discernCountAddRequest;

}
