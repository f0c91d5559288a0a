/*
 * A LinearLayout that draws a grid of 22 dp square cells behind its children, sized to the whole
 * screen rather than to the view. Each constructor turns on drawing and calls initGrid, which
 * fixes the cell and grid sizes once and asks for a redraw.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.telrirex.movie.R;
import com.telrirex.movie.util.ImageUtils;

public class GridLinearLayout extends LinearLayout {

    /**
     * 绘制网格的长宽距离，像素值
     */
    private int cellHeight;
    private int cellWidth;

    /**
     * 网格所占最大长宽，像素值
     */
    private int gridWidth;
    private int gridHeight;

    private boolean gridReady = false;

    public GridLinearLayout(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; this turns it on so the grid is drawn.
        setWillNotDraw(false);
        initGrid();
    }

    public GridLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        initGrid();
    }

    public GridLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        initGrid();
    }

    public void initGrid() {
        cellHeight = ImageUtils.dpToPx(22.0F);
        cellWidth = ImageUtils.dpToPx(22.0F);
        gridWidth = ImageUtils.getScreenWidth();
        gridHeight = ImageUtils.getScreenHeight();
        gridReady = true;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.texthint));
        paint.setStrokeWidth(3);
        // One line more than the whole cells that fit: screen height 1920 with 66 px cells gives
        // 1920/66+1 = 30 lines, the last at 1913.
        int numberOfHorizontalLines = gridHeight / cellHeight + 1;
        int numberOfVerticalLines = gridWidth / cellWidth + 1;
        if (gridReady) {
            for (int i = 0; i < numberOfHorizontalLines; i++) {
                // Each line sits one pixel above a multiple of the cell size, so the first is at
                // -1.
                canvas.drawLine(0, i * cellHeight - 1, gridWidth, i * cellHeight - 1, paint);
            }
            for (int i = 0; i < numberOfVerticalLines; i++) {
                canvas.drawLine(i * cellWidth - 1, 0, i * cellWidth - 1, gridHeight, paint);
            }
        }
    }
}
