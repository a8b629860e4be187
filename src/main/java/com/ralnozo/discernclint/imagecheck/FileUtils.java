/*
 * Returns the absolute path of the shared external storage root as a string.
 */
package com.ralnozo.discernclint.imagecheck;

import android.os.Environment;

public class FileUtils {

    /**
     * 外部存储根目录
     */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
