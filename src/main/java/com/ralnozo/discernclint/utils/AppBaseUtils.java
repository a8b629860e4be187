/*
 * A lazily created singleton that reads app details from the package manager. getAppInfoMessage
 * returns a new map holding only the "version_name" key.
 */
package com.ralnozo.discernclint.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;

public class AppBaseUtils {

    private static AppBaseUtils appBaseUtils;

    public static AppBaseUtils getAppBase() {
        if (appBaseUtils == null) {
            appBaseUtils = new AppBaseUtils();
        }
        return appBaseUtils;
    }

    /**
     * 应用信息: "version_name" from the manifest.
     */
    public HashMap<String, String> getAppInfoMessage(Context context) {
        HashMap<String, String> info = new HashMap<>();
        try {
            info.put("version_name", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // When the package can't be found, the key is still present with an empty value, so
            // callers always find it.
            info.put("version_name", "");
        }
        return info;
    }
}
