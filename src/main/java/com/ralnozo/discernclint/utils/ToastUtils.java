/*
 * Shows a short custom toast, a white-text TextView on a background drawable, that replaces any
 * toast still on screen.
 */
package com.ralnozo.discernclint.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnozo.discernclint.R;
import com.ralnozo.discernclint.base.BaseValue;

public class ToastUtils extends Toast {

    private static ToastUtils toastUtils;
    private static TextView text;

    public ToastUtils(Context context) {
        super(context);
    }


    public static void showContent(Context context, String content) {
        // Null or empty content shows nothing and leaves any earlier toast in place.
        if (!TextUtils.isEmpty(content)) {
            if (toastUtils != null) {
                // Cancelling the last toast makes the new message replace it instead of queuing
                // behind it.
                toastUtils.cancel();
            }
            // the application's context, so that the static toast and view hold no screen
            context = context.getApplicationContext();
            toastUtils = new ToastUtils(context);
            text = new TextView(context);
            text.setBackgroundResource(R.drawable.toast_background);
            // The size is already converted from 16sp to pixels, so it is applied with the pixel
            // unit to avoid scaling it twice.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseValue.sp2px(context, 16.0F));
            text.setTextColor(Color.WHITE);
            text.setText(content);
            toastUtils.setView(text);
            toastUtils.setDuration(Toast.LENGTH_SHORT);
            toastUtils.show();
        }
    }

}
