// Stand-in for QuickSideBar 1.0 com.bigkoo.quicksidebar.QuickSideBarView (no artifact served): a
// vertical bar of letters (A-Z and # by default) spread over its height; touching it highlights the
// letter under the finger and reports it to OnQuickSideBarTouchListener.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuickSideBarView extends View {
    private OnQuickSideBarTouchListener listener;
    private List<String> mLetters = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize;
    private final int mTextColor = Color.GRAY;
    private final int mTextColorChoose = Color.BLACK;
    private float mItemHeight;

    public QuickSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size and colours are fixed here and attrs only goes on to View, whereas the library
        // reads them from its XML attributes.
        mTextSize = 12 * getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateItemHeight();
    }

    private void updateItemHeight() {
        int usable = getHeight() - getPaddingTop() - getPaddingBottom();
        mItemHeight = mLetters.isEmpty() ? 0 : usable / (float) mLetters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();
        for (int i = 0; i < mLetters.size(); i++) {
            String letter = mLetters.get(i);
            mPaint.setTextSize(mTextSize);
            mPaint.setColor(i == mChoose ? mTextColorChoose : mTextColor);
            mPaint.setFakeBoldText(i == mChoose);
            mPaint.getTextBounds(letter, 0, letter.length(), bounds);
            float x = (getWidth() - bounds.width()) / 2f;
            float y = getPaddingTop() + mItemHeight * i + (mItemHeight + bounds.height()) / 2f;
            canvas.drawText(letter, x, y, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int oldChoose = mChoose;
        final int newChoose = mItemHeight <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / mItemHeight);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (listener != null) {
                    listener.onLetterTouching(false);
                }
                invalidate();
                break;
            default:
                if (oldChoose != newChoose && newChoose >= 0 && newChoose < mLetters.size()) {
                    mChoose = newChoose;
                    if (listener != null) {
                        listener.onLetterChanged(mLetters.get(newChoose), newChoose,
                                getPaddingTop() + mItemHeight * newChoose + mItemHeight / 2);
                    }
                }
                invalidate();
                if (action == MotionEvent.ACTION_DOWN && listener != null) {
                    listener.onLetterTouching(true);
                }
                break;
        }
        return true;
    }

    public void setLetters(List<String> letters) {
        this.mLetters = letters;
        updateItemHeight();
        invalidate();
    }

    public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
        this.listener = listener;
    }
}
