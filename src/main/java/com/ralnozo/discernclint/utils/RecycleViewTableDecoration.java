/*
 * Gives the cells of a vertical grid offsets so that their columns come out equally wide and
 * equally spaced. The column is the adapter position modulo spanCount, so every item is assumed to
 * fill one column.
 */
package com.ralnozo.discernclint.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing px between the cells of a grid of spanCount columns; includeEdge 1 spaces the
 * outer edges too.
 */
public class RecycleViewTableDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public RecycleViewTableDecoration(int spanCount, int spacing, int includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge == 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right offsets of 30/10,
            // 20/20 and 10/30. Every gap is then 10+20 = 30, the edges are 30, and each cell loses
            // 40.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // With edges, only the first row gets a top offset, and every row gets spacing below
            // it.
            outRect.top = position < spanCount ? spacing : 0;
        } else {
            // With spanCount 3 and spacing 30, columns get left/right offsets of 0/20, 10/10 and
            // 20/0. Gaps are still 30, the edges are 0, and each cell loses 20.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Without edges, every row but the first gets spacing above it and there is no bottom
            // offset.
            outRect.top = position >= spanCount ? spacing : 0;
        }
        outRect.bottom = includeEdge ? spacing : 0;
    }
}
