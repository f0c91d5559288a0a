/*
 * Gives every RecyclerView item the same four margins, with no regard to position or span. onDraw
 * only delegates to the base class.
 */
package com.telrirex.movie.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// For each item in grid set the item to a certain space
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int top;
    private int right;
    private int bottom;
    private int left;

    public SpacingItemDecoration(int top, int right, int bottom, int left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Neighbouring items add up. With left = right = 8, two items side by side sit 16 apart,
        // while the outer edges get 8.
        outRect.bottom = bottom;
        outRect.top = top;
        outRect.left = left;
        outRect.right = right;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
