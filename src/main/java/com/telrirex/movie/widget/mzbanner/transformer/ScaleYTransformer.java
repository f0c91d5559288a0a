package com.telrirex.movie.widget.mzbanner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

    /**
     * 按位置缩放页面的切换效果.
     */
    public class ScaleYTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            if (position < -1) { // [-Infinity, -1)
                // This page is way off-screen to the left.
                page.setScaleY(0.85f);
            } else if (position <= 1) { // [-1, 1]
                float scaleFactor = Math.max(0.85f, 1 - Math.abs(position * 0.15f));
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            } else { // (1, +Infinity]
                // This page is way off-screen to the right.
                page.setScaleY(0.85f);
            }
        }
    }
