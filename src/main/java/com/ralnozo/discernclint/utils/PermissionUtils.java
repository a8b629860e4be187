/*
 * A lazily created singleton that checks one kind of access at a time and reports the result to a
 * PermissionChangeListener. Each public method works out whether access is granted and which
 * settings screen would grant it, then hands both to check. check calls onPermissionSuccess, shows
 * a dialog that can't be cancelled, or reports failure at once. Only the dialog's positive button
 * leaves the app, through startActivityForResult with the caller's requestCode. The outcome of a
 * settings visit therefore reaches the caller only in its onActivityResult.
 */
package com.ralnozo.discernclint.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * Checks a permission; when it is missing, explains why (custom_dialog) and sends the user to its
 * settings screen with the caller's request code, whose onActivityResult checks again without the
 * explanation. onPermissionFailed says whether a dialog was shown; onPermissionPadlock that the
 * settings screen can't be opened.
 */
public class PermissionUtils {

    private static PermissionUtils permissionUtils;

    public static PermissionUtils getPermission() {
        if (permissionUtils == null) {
            permissionUtils = new PermissionUtils();
        }
        return permissionUtils;
    }

    // 存储、相机、电话权限
    public void requestPermission(Activity activity, boolean custom_dialog, String[] permissions, int requestCode, PermissionChangeListener listener) {
        boolean granted = true;
        for (String permission : permissions) {
            // Every listed permission must be granted: &= keeps checking the rest, but a single
            // denial makes granted false. An empty array counts as granted.
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        // The message names storage, camera and phone whatever permissions were passed. The target
        // is the app's own details page, where runtime permissions are switched.
        check(activity, granted, custom_dialog, "应用需要存储、相机和电话权限才能识别图片,请在设置中开启", appSettings(activity), requestCode, listener);
    }

    // 悬浮窗权限
    public void floatingWindowPermission(Activity activity, boolean custom_dialog, int requestCode, PermissionChangeListener listener) {
        // Before API 23, drawing overlays needs no runtime grant, and canDrawOverlays doesn't
        // exist there, so the check is short-circuited to granted.
        boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
        // The package: Uri opens the overlay setting for this app rather than the list of all
        // apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        check(activity, granted, custom_dialog, "应用需要悬浮窗权限,请在设置中开启", intent, requestCode, listener);
    }

    // 通知权限
    public void notificationPermission(Activity activity, boolean custom_dialog, int requestCode, PermissionChangeListener listener) {
        // areNotificationsEnabled reflects the user's notification switch for the app.
        boolean granted = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // EXTRA_APP_PACKAGE selects this app's page on the notification settings screen.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        check(activity, granted, custom_dialog, "应用需要通知权限,请在设置中开启", intent, requestCode, listener);
    }

    // 安装应用权限
    public void installApkPermission(Activity activity, boolean custom_dialog, File apk, int requestCode, PermissionChangeListener listener) {
        if (!apk.exists()) {
            // A missing APK fails at once with dialog_status false, before any permission check or
            // dialog.
            listener.onPermissionFailed(false, "安装包不存在");
            return;
        }
        // Before API 26, installing from unknown sources is not a per-app grant, so it counts as
        // granted here.
        boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.getPackageManager().canRequestPackageInstalls();
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
        check(activity, granted, custom_dialog, "安装新版本需要允许安装未知应用,请在设置中开启", intent, requestCode, listener);
    }

    private Intent appSettings(Activity activity) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
    }

    private void check(Activity activity, boolean granted, boolean custom_dialog, String message, Intent settings, int requestCode, PermissionChangeListener listener) {
        if (granted) {
            listener.onPermissionSuccess();
        } else if (custom_dialog) {
            // With setCancelable(false) the dialog closes only through a button. "去设置" opens
            // settings and leaves the outcome to onActivityResult, or calls onPermissionPadlock
            // when no activity handles the intent. "取消" calls onPermissionFailed(true, message).
            new AlertDialog.Builder(activity)
                    .setTitle("权限申请")
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("去设置", (dialog, which) -> {
                        try {
                            activity.startActivityForResult(settings, requestCode);
                        } catch (ActivityNotFoundException e) {
                            listener.onPermissionPadlock("无法打开设置页面,请手动开启权限");
                        }
                    })
                    .setNegativeButton("取消", (dialog, which) -> listener.onPermissionFailed(true, message))
                    .show();
        } else {
            // Without custom_dialog, failure is reported at once with dialog_status false and the
            // same message.
            listener.onPermissionFailed(false, message);
        }
    }

    public interface PermissionChangeListener {
        void onPermissionSuccess();

        void onPermissionFailed(boolean dialog_status, String call_message);

        void onPermissionPadlock(String padlock_message);
    }
}
