/*
 * Builds a uri that another app can read. From API 24 it is a content uri from the FileProvider
 * whose authority is the package name plus ".fileprovider", which must match the manifest entry;
 * earlier versions get a plain file uri.
 */
package com.ralnozo.discernclint.camera_view;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtil {

    /**
     * A uri that other apps may read: through the app's FileProvider from Android 7 on.
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
