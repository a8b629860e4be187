/*
 * A lazily created singleton that adds up the bytes under the app's cache and files folders, using
 * FileManagerUtils, and formats the total for display.
 */
package com.ralnozo.discernclint.utils;

import android.content.Context;

import java.util.Locale;

public class DataCleanManageUtils {

    private static DataCleanManageUtils dataCleanManageUtils;

    public static DataCleanManageUtils getInstance() {
        if (dataCleanManageUtils == null) {
            dataCleanManageUtils = new DataCleanManageUtils();
        }
        return dataCleanManageUtils;
    }

    /**
     * Size of what "清除缓存" deletes (the cache and files folders), e.g. "0B", "12.50KB", "1.20MB".
     */
    public String getCacheSize(Context context) {
        FileManagerUtils manager = FileManagerUtils.getFileManager();
        double size = manager.getFolderSize(context.getCacheDir()) + manager.getFolderSize(context.getFilesDir());
        // Sizes under 1024 bytes are shown whole with "B", and larger ones enter the loop.
        if (size < 1024) {
            return (long) size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        int unit = -1;
        // The size is divided by 1024 per step, stopping at GB. For example, 12800 bytes becomes
        // 12.50 after one step, giving "12.50KB". Sizes past 1024 GB still show in GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot.
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }
}
