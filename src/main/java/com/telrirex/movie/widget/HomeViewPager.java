/*
 * A ViewPager that keeps its parent from intercepting touches while a move is mostly horizontal,
 * and lets the parent take over when it is mostly vertical. Each move is judged against the raw
 * screen position of the previous event, kept in lastX and lastY.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Home页的ViewPager，水平滑动时不让父布局拦截触摸事件
 */

public class HomeViewPager extends ViewPager {
    private int lastX, lastY;

    public HomeViewPager(@NonNull Context context) {
        super(context);
    }

    public HomeViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        int deltaX = 0;
        int deltaY = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Blocks the parent from the start so it can't claim the gesture before the first
                // move is judged.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = Math.abs(x - lastX);
                deltaY = Math.abs(y - lastY);
                // A tie counts as horizontal, so a 5 by 5 move keeps the pager in control.
                if (deltaX + 0 >= deltaY + 0) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
