/*
 * Page transformer that shrinks pages as they move away from the centre and slides them inward, so
 * a scaled page's inner edge stays where layout put it. The position is first corrected by the
 * left padding. That correction and the width-based shift are cached on first use.
 */
package com.telrirex.movie.widget.mzbanner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

    /**
     *
     * cover mode transformer.
     */
    public class CoverModeTransformer implements ViewPager.PageTransformer {

        private ViewPager viewPager;
        private int coverTranslation;
        private float translationOffset = 0;
        private float pageWidth = 0;
        private float positionOffset = 0;
        private float maxScale = 1;
        private float minScale = 0.9f;

        public CoverModeTransformer(ViewPager pager) {
            viewPager = pager;
        }

        @Override
        public void transformPage(View view, float position) {
            // This is the padding's share of the content width, so a page aligned inside the left
            // padding gets position 0. For example, width 1080 with 100 padding on each side gives
            // 100 / 880 ≈ 0.114.
            if (positionOffset == 0f) {
                float leftPadding = viewPager.getPaddingLeft();
                float rightPadding = viewPager.getPaddingRight();
                positionOffset = leftPadding
                        / (viewPager.getMeasuredWidth() - leftPadding - rightPadding);
            }
            position = position - positionOffset;
            // This is half the width lost when scaling from maxScale to minScale: a page 880 wide
            // gives 880 × 0.1 / 2 = 44.
            if (pageWidth == 0) {
                pageWidth = view.getWidth();
                translationOffset = pageWidth * (2 - maxScale - minScale) / 2;
            }
            if (position <= -1.0f) {
                view.setTranslationX(translationOffset + coverTranslation);
                view.setScaleX(minScale);
                view.setScaleY(minScale);
            } else if (position <= 1.0f) {
                // [-1,1].
                float scaleFactor = (maxScale - minScale) * Math.abs(1 - Math.abs(position));
                // Scale runs from maxScale at 0 to minScale at ±1. Scaling about the centre moves
                // an edge by translationOffset × |position|, and this shift undoes that, e.g. 44
                // px left at position 1.
                float transition = -translationOffset * position;
                if (position <= -0.5f) {
                    transition += coverTranslation * Math.abs(Math.abs(position) - 0.5f) / 0.5f;//[0,coverTranslation]
                } else if (position <= 0f) {
                    transition += 0;
                } else if (position >= 0.5) {
                    // [0.5,1]
                    transition -= coverTranslation * Math.abs(Math.abs(position) - 0.5f) / 0.5f;//[0,coverTranslation]
                } else {
                    //(0,0.5)
                    transition += 0;
                }
                view.setTranslationX(transition);
                view.setScaleX(minScale + scaleFactor);
                view.setScaleY(minScale + scaleFactor);
            } else {
                // (1,+Infinity).
                view.setScaleX(minScale);
                view.setScaleY(minScale);
                view.setTranslationX(-translationOffset - coverTranslation);
            }

        }
    }
