// Stand-in for the ad SDK's entry point (com.bytedance.sdk.openadsdk), which no registry serves.
// It serves blank placeholder ads so that the app's own ad code runs its whole course.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager manager;

    public static void init(Context context, TTAdConfig config) {
        manager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
