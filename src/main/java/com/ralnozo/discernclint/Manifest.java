/*
 * Holds string constants for two Android permission names, so code can refer to them without
 * repeating the literal strings.
 */
package com.ralnozo.discernclint;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        public static final String MOUNT_UNMOUNT_FILESYSTEMS="android.permission.MOUNT_UNMOUNT_FILESYSTEMS";
        public static final String WRITE_SETTINGS="android.permission.WRITE_SETTINGS";
    }
}
