/*
 * ImageView clipped to the vertical mirror of the ScoreDown outline: convex quadratic corners of
 * notchSize (12dp) at the top, and concave quarter-circle cut-outs of radius cd (10dp) at the
 * bottom. The size comes from onLayout, so before the first layout the image is drawn unclipped.
 */
package com.telrirex.movie.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telrirex.movie.util.ImageUtils;

public class ScoreUpImageView extends ImageView {

    private float cornerRadius;
    private float notchSize;

    private int viewWidth;
    private int viewHeight;

    public ScoreUpImageView(Context context) {
        this(context, null);
    }

    public ScoreUpImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreUpImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = ImageUtils.dpToPx(5.0F);
        notchSize = ImageUtils.dpToPx(12.0F);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {

        if (viewWidth > 0 && viewHeight > 0) {

            float cd = cornerRadius * 2;

            int w = viewWidth;
            int h = viewHeight;

            Path clip = new Path();
            clip.moveTo(notchSize, 0);
            clip.lineTo(w - notchSize, 0);
            clip.quadTo(w, 0, w, notchSize);
            clip.lineTo(w, h - cd);
            // The arc is centered on the bottom-right corner and sweeps from 270 to 180 degrees.
            // It runs inside the view from (w, h-cd) to (w-cd, h), so it carves a bite out of that
            // corner.
            clip.arcTo(new RectF(w - cd, h - cd, w + cd, h + cd), 270, -90);
            clip.lineTo(cd, h);
            // The bottom-left bite is centered on (0, h) and sweeps from (cd, h) to (0, h-cd),
            // after which the edge rises to the rounded top-left.
            clip.arcTo(new RectF(-cd, h - cd, cd, h + cd), 0, -90);
            clip.lineTo(0, notchSize);
            clip.quadTo(0, 0, notchSize, 0);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.clipPath(clip);

        }

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Width and height are cached after each layout so onDraw can skip clipping while either
        // is still zero.
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
