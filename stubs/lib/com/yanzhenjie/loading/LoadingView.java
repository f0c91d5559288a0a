// Stands in for com.yanzhenjie:loading 1.0.2's LoadingView (not served; 1.0.0 lacks
// setCircleColors), which recyclerview-swipe's DefaultLoadMoreView shows while a page loads:
// a spinning arc in the colours given.
package com.yanzhenjie.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws three 90-degree arcs, one per colour, 120 degrees apart, and while visible and attached
 * redraws every 50 ms, turning them 12 degrees a frame.
 */
public class LoadingView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int[] colors = {0xFF9E9E9E, 0xFF757575, 0xFF616161};
    private int step;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        setMinimumWidth((int) (32 * context.getResources().getDisplayMetrics().density));
        setMinimumHeight(getMinimumWidth());
    }

    public void setCircleColors(int color1, int color2, int color3) {
        colors = new int[]{color1, color2, color3};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawArc(oval, step * 12 + i * 120, 90, false, paint);
        }
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            step++;
            postInvalidateDelayed(50);
        }
    }
}
