// Stand-in for the ad SDK's reward video (com.bytedance.sdk.openadsdk): "plays" for PLAY_MILLIS
// (shown, then completed and rewarded, then closed); nothing is drawn.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public static final long PLAY_MILLIS = 2000;
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener played = listener;
        TTAdNative.MAIN.post(played::onAdShow);
        TTAdNative.MAIN.postDelayed(() -> {
            played.onVideoComplete();
            played.onRewardVerify(true, 1, "");
            played.onAdClose();
        }, PLAY_MILLIS);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name);

        void onSkippedVideo();
    }
}
