/*
 * Draws a filled band across the view with a triangular notch rising to the top edge, marking one
 * of two positions at a quarter or three quarters of the width. setFindingIndex picks the position
 * and redraws. onDraw rebuilds the shape from the current size on every pass.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.telrirex.movie.R;
import com.telrirex.movie.util.ImageUtils;

public class FindingIndex extends View {
    private Context context;
    private Path path;
    private Paint paint;
    private int indicatorOffset;
    /**
     * 发现页Index，共两个。
     * 1和2，默认为1。
     * 位于View的1/4点和3/4点。默认是1/4，也就是左边那个
     */
    private int findingIndex = 1;

    public FindingIndex(Context context) {
        this(context, null);
    }

    public FindingIndex(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void initView() {
        // Unit for the band's heights: the notch tip is at 0, the band's top at twice this and its
        // bottom at three times this.
        indicatorOffset = context.getResources().getDimensionPixelOffset(R.dimen.view_finding_index_padding);
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.colorDarkPurple));
        paint.setAntiAlias(true);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        final int width = getWidth();
        int middlePointX;
        /*
        这是Index背景
         */
        if (findingIndex == 1) {
            // Any value other than 1 selects the right mark; e.g. width 400 gives x 100 for index
            // 1 and 300 otherwise.
            middlePointX = width / 4;
        } else {
            middlePointX = width / 4 * 3;
        }
        // The path is reused across draws, so it is cleared first.
        path.reset();
        path.moveTo(0, indicatorOffset * 2);
        // The notch base runs 10 dp to each side of the tip.
        path.lineTo(middlePointX - ImageUtils.dpToPx(context, 10.0F), indicatorOffset * 2);
        path.lineTo(middlePointX, 0);
        path.lineTo(middlePointX + ImageUtils.dpToPx(context, 10.0F), indicatorOffset * 2);
        path.lineTo(width, indicatorOffset * 2);
        path.lineTo(width, indicatorOffset * 3);
        path.lineTo(0, indicatorOffset * 3);
        path.lineTo(0, indicatorOffset * 2);
        canvas.drawPath(path, paint);
    }

    public void setFindingIndex(int findingIndex) {
        this.findingIndex = findingIndex;
        invalidate();
    }
}
