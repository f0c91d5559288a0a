/*
 * PageTransformer that shrinks and fades pages by their distance from the centered position. Scale
 * runs from 1 down to 0.85 and alpha from 1 down to 0.5.
 */
package com.telrirex.movie.widget;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position < -1) {
            page.setAlpha(0.5f);
            page.setScaleX(0.85f);
            page.setScaleY(0.85f);
        } else if (position <= 0) {
            // Example: position -0.5 gives scale 0.925 and alpha 0.75. At 0 the page is full size
            // and opaque; at -1 or 1 it reaches 0.85 and 0.5, the same values used beyond that
            // range.
            float scale = 0.85F + (1 - Math.abs(position)) * (1 - 0.85F);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(0.5f + (scale - 0.85F) / (1 - 0.85F) * 0.5f);
        } else if (position <= 1) {
            float scale = 0.85F + (1 - Math.abs(position)) * (1 - 0.85F);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(0.5f + (scale - 0.85F) / (1 - 0.85F) * 0.5f);
        } else {
            page.setAlpha(0.5f);
            page.setScaleX(0.85f);
            page.setScaleY(0.85f);
        }
    }
}
