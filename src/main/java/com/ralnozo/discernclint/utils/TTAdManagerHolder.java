/*
 * Initializes the ad SDK once per process and hands out its manager. get runs doInit only while
 * the static flag is unset, and the flag is set only after init returns. A failed init is
 * therefore logged and retried on the next call, and the manager is still returned.
 */
package com.ralnozo.discernclint.utils;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.base.BaseValue;

public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager get(Context context) {
        try {
            if (!sInit) {
                doInit(context);
            }
        }catch (Exception e){
            Log.e("+++++",e.toString());
        }

        return TTAdSdk.getAdManager();
    }

    private static void doInit(Context context) throws Exception {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context));
            sInit = true;
        }
    }

    /**
     * Builds the SDK configuration from the app id in BaseValue and the app name resource. The
     * remaining switches are passed as literal values.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(BaseValue.advert_id)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(context.getResources().getString(R.string.app_name)) //必须填写
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(true) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 3, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build();
    }
}
