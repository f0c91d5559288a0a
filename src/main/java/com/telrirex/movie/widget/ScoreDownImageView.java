/*
 * ImageView whose drawing is clipped to a custom outline with convex rounded bottom corners and
 * concave cut-outs at the top corners. The size comes from onLayout, so before the first layout
 * the image is drawn unclipped.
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

public class ScoreDownImageView extends ImageView {

    private float cornerRadius;
    private float notchSize;

    private int viewWidth;
    private int viewHeight;

    public ScoreDownImageView(Context context) {
        this(context, null);
    }

    public ScoreDownImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreDownImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = ImageUtils.dpToPx(5.0F);
        notchSize = ImageUtils.dpToPx(12.0F);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        if (viewWidth > 0 && viewHeight > 0) {
            // cd, twice cornerRadius (10dp), is the radius of the concave top cut-outs. notchSize
            // (12dp) sets the convex quadratic rounding at the bottom.
            float cd = cornerRadius * 2;

            Path clip = new Path();
            clip.moveTo(cd, 0);
            clip.lineTo(viewWidth - cd, 0);
            // The arc is centered on the top-right corner and sweeps from 180 to 90 degrees. It
            // runs through the inside of the view, from (w-cd, 0) down to (w, cd), so it carves a
            // quarter-circle bite out of the corner.
            clip.arcTo(new RectF(viewWidth - cd, -cd, viewWidth + cd, cd), 180, -90);
            clip.lineTo(viewWidth, viewHeight - notchSize);
            clip.quadTo(viewWidth, viewHeight, viewWidth - notchSize, viewHeight);
            clip.lineTo(notchSize, viewHeight);
            clip.quadTo(0, viewHeight, 0, viewHeight - notchSize);
            clip.lineTo(0, cornerRadius * 2);
            // The matching bite at the top-left is centered on (0,0) and sweeps from (0, cd) to
            // (cd, 0), which closes the outline at its starting point.
            clip.arcTo(new RectF(-cd, -cd, cd, cd), 90, -90);
            // The draw filter asks for antialiasing and bitmap filtering so the clipped image
            // edges draw more smoothly.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

}
