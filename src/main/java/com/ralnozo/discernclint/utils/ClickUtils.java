/*
 * Debounces clicks by storing, per interval value, the elapsed-realtime of the last call in one
 * shared static map.
 */
package com.ralnozo.discernclint.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class ClickUtils {

    private static final long CLICK_INTERVAL = 1000;
    // the last click for each interval, so that taps (1000 ms) and Back presses (1500 ms) are timed apart
    private static final Map<Long, Long> lastClickTimes = new HashMap<>();

    /**
     * True when the last click was longer ago than one second.
     */
    public static boolean onDoubleClick() {
        return onDoubleClick(CLICK_INTERVAL);
    }

    /**
     * True when the last click with this interval was longer ago than interval ms; every call counts as a click.
     */
    public static boolean onDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        // put records this click and returns the previous one, so a rejected call also restarts
        // the wait. With a 1000 ms interval, taps every 600 ms are all rejected after the first.
        Long last = lastClickTimes.put(interval, now);
        // The comparison is strict, so a click exactly interval ms later is rejected.
        return last == null || now - last > interval;
    }
}
