/*
 * Measures an image view so that its height follows from the given width and the drawable's aspect
 * ratio. FIT_XY then stretches the picture to fill exactly that box.
 */
package com.ralnozo.discernclint.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView as wide as its layout gives it, whose height follows its picture's aspect.
 */
public class AutoZoomHeightView extends AppCompatImageView {

    public AutoZoomHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // With no drawable, or one with no intrinsic width (a plain color gives -1), normal
        // measuring applies, which also avoids dividing by zero.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, width 1080 and a 400×200 picture give 1080*200/400 = 540 px, and integer
        // division drops any remainder.
        setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
    }
}
