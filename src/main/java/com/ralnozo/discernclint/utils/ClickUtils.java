package com.ralnozo.discernclint.utils;

import android.os.SystemClock;

public class ClickUtils {

    private static final long CLICK_INTERVAL = 1000;
    // no click yet
    private static long lastClickTime = Long.MIN_VALUE / 2;

    /**
     * True when the last click was longer ago than one second.
     */
    public static boolean onDoubleClick() {
        return onDoubleClick(CLICK_INTERVAL);
    }

    /**
     * True when the last click was longer ago than interval ms; every call counts as a click.
     */
    public static boolean onDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        boolean passed = now - lastClickTime > interval;
        lastClickTime = now;
        return passed;
    }
}
