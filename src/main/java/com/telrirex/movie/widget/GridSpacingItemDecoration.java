/*
 * Gives each grid item left and right offsets so that neighbouring columns end up exactly spacing
 * apart, and puts topOffset between rows. The column is the adapter position modulo spanCount, so
 * the math matches items that each take one span.
 */
package com.telrirex.movie.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int topOffset;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, int topOffset, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topOffset = topOffset;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Each column's left plus the previous column's right equals spacing, and the outer
            // edges get spacing too: spanCount 3 and spacing 30 give left/right 30/10, 20/20,
            // 10/30.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // The first row also gets topOffset above it; every item gets it below.
            if (position < spanCount) { // top edge
                outRect.top = topOffset;
            }
            outRect.bottom = topOffset; // item bottom
        } else {
            // Without edges the outer sides get 0: 0/20, 10/10, 20/0 for the same numbers.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = topOffset; // item top
            }
        }
    }
}
