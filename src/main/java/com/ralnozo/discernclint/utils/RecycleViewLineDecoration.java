/*
 * Draws a divider under each RecyclerView item. getItemOffsets reserves height px below every
 * child. onDraw paints a rectangle into that gap, and it runs before the items themselves are
 * drawn, so the line sits beneath them.
 */
package com.ralnozo.discernclint.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of height px and color under every item, inset px from both sides.
 */
public class RecycleViewLineDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final int inset;
    private final Paint paint = new Paint();

    public RecycleViewLineDecoration(Context context, int height, int inset, int color) {
        this.height = height;
        this.inset = inset;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets the gap, the last one included, so a line also appears under the last
        // item.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line spans the parent's padded width less inset on each side. For example, width
            // 1080, no padding and inset 30 give x from 30 to 1050, running from the child's
            // bottom down height px.
            c.drawRect(parent.getPaddingLeft() + inset, child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight() - inset, child.getBottom() + height, paint);
        }
    }
}
