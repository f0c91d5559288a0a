/*
 * ImageView that clips its content to a rectangle with separately sized corner radii. The radii
 * are read as pixel sizes from four attributes by the attribute-taking constructors. The defaults
 * are square top corners and 20 px bottom corners; the one-argument constructor leaves all four at
 * 0.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telrirex.movie.R;

public class RoundedImageView extends ImageView {

    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        topLeftRadius = a.getDimensionPixelSize(R.styleable.RoundedImageView_riv_leftTopRadius, 0);
        topRightRadius = a.getDimensionPixelSize(R.styleable.RoundedImageView_riv_rightTopRadius, 0);
        bottomLeftRadius = a.getDimensionPixelSize(R.styleable.RoundedImageView_riv_leftBottomRadius, 20);
        bottomRightRadius = a.getDimensionPixelSize(R.styleable.RoundedImageView_riv_rightBottomRadius, 20);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Path.addRoundRect reads x,y radius pairs clockwise from top-left. Giving each corner
        // equal x and y values makes every corner a circular arc.
        float[] roundedCorners = new float[]{topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius};

        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        RectF rectF = new RectF(0, 0, w, h);
        path.addRoundRect(rectF, roundedCorners, Path.Direction.CW);
        // The clip is set before super.onDraw, so the image drawing is confined to the rounded
        // outline.
        canvas.clipPath(path);

        super.onDraw(canvas);
    }
}
