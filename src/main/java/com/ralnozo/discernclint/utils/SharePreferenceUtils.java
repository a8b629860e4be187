/*
 * Wraps the private "discern_content" preferences file, and every getContent call builds a new
 * wrapper over that same file.
 */
package com.ralnozo.discernclint.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings; a missing key reads as "".
 */
public class SharePreferenceUtils {

    private final SharedPreferences preferences;

    private SharePreferenceUtils(Context context) {
        preferences = context.getSharedPreferences("discern_content", Context.MODE_PRIVATE);
    }

    public static SharePreferenceUtils getContent(Context context) {
        return new SharePreferenceUtils(context);
    }

    public void setString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getString right
        // after it already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
