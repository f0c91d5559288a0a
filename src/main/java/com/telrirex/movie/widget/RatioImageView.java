/*
 * ImageView whose height follows its measured width through a width-to-height ratio, and whose
 * drawable is tinted gray while a finger is down. Only the two-argument constructor reads the
 * ratio, from imageRatio; setRatio can change it later. A ratio of zero keeps normal ImageView
 * measuring.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.telrirex.movie.R;

public class RatioImageView extends ImageView {

    /**
     * Width divided by height; 0 turns the fixed ratio off.
     */
    private float ratio = 0; //宽高比

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        ratio = ta.getFloat(R.styleable.RatioImageView_imageRatio, 0);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Derive the height from the width and the ratio
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (ratio != 0) {
            // Example: a width of 300 with ratio 1.5 forces an exact height of 200. The cast drops
            // any fraction, and the width spec is passed on unchanged.
            height = (int) (width / ratio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // mutate() keeps the gray multiply filter from spreading to other views that share the
        // same drawable state. UP and CANCEL both clear it. Every event still reaches super, so
        // click handling is unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Drawable drawable = getDrawable();
                if (drawable != null) {
                    drawable.mutate()
                            .setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                Drawable drawable2 = getDrawable();
                if (drawable2 != null) {
                    drawable2.mutate()
                            .clearColorFilter();
                }
                break;
            case MotionEvent.ACTION_UP:
                Drawable drawable3 = getDrawable();
                if (drawable3 != null) {
                    drawable3.mutate()
                            .clearColorFilter();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Read by onMeasure, so the new ratio applies from the next measure pass.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
