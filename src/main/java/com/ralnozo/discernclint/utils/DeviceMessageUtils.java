/*
 * A lazily created singleton for device details and for handing an APK to the system installer.
 * The screen width and height come back as strings of the current display metrics in pixels.
 */
package com.ralnozo.discernclint.utils;

import android.content.Context;
import android.content.Intent;

import com.ralnozo.discernclint.camera_view.FileUtil;

import java.io.File;

public class DeviceMessageUtils {

    private static DeviceMessageUtils deviceMessageUtils;

    public static DeviceMessageUtils getDevice() {
        if (deviceMessageUtils == null) {
            deviceMessageUtils = new DeviceMessageUtils();
        }
        return deviceMessageUtils;
    }

    public String getScreenWidth(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().widthPixels);
    }

    public String getScreenHeight(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * 调起系统安装器安装apk
     */
    public void appInstall(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The APK's Uri comes from FileUtil.getFileUri. The MIME type is the standard Android
        // package type, which the system matches an installer against.
        intent.setDataAndType(FileUtil.getFileUri(context, new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an Activity start the installer, and the read grant
        // lets the installer open the Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
