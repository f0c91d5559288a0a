/*
 * Caps the width that RecyclerView measures by replacing the parent's width spec with an AT_MOST
 * spec of maxWidth.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.telrirex.movie.util.ImageUtils;

/**
 * 宽度最大为屏幕宽度减 52dp
 */
public class MaxWidthRecyclerView extends HorizontalRecyclerView {

    /**
     * Computed only by the two-argument constructor. While it stays 0, as after the one-argument
     * constructor, onMeasure passes the original spec through unchanged.
     */
    private int maxWidth;

    private void updateMaxWidth() {
        maxWidth = ImageUtils.getScreenWidth() - ImageUtils.dpToPx(52.0F);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxWidth > 0) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), heightSpec);
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    public MaxWidthRecyclerView(Context context) {
        super(context);
    }

    public MaxWidthRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        updateMaxWidth();
    }
}
