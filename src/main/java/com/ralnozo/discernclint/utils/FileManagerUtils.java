/*
 * A lazily created singleton with two recursive walks over a folder tree: one deletes its contents
 * and the other sums file lengths.
 */
package com.ralnozo.discernclint.utils;

import java.io.File;

public class FileManagerUtils {

    private static FileManagerUtils fileManagerUtils;

    public static FileManagerUtils getFileManager() {
        if (fileManagerUtils == null) {
            fileManagerUtils = new FileManagerUtils();
        }
        return fileManagerUtils;
    }

    /**
     * Deletes everything inside folder; the folder itself stays.
     */
    public void deleteFolder(File folder) {
        File[] files = folder.listFiles();
        // listFiles gives null for a plain file, a missing path or an unreadable folder, and then
        // nothing is deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A folder's children are removed first, because File.delete only removes empty
                // folders.
                deleteFolder(file);
            }
            file.delete();
        }
    }

    /**
     * Bytes of every file under file.
     */
    public long getFolderSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            // A path that can't be listed, normally a plain file, counts as its own length, and
            // the recursion stops here.
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }
}
