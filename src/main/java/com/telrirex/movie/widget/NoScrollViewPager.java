package com.telrirex.movie.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that is not swiped: pages change through its tabs only. It also carries the block
 * state between the current user and the page's owner (setBlackType) for its pages to read.
 */
public class NoScrollViewPager extends ViewPager {

    private int blackTypeToTa;
    private int blackTypeToMe;

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlackType(int blackTypeToTa, int blackTypeToMe) {
        this.blackTypeToTa = blackTypeToTa;
        this.blackTypeToMe = blackTypeToMe;
    }

    public int getBlackTypeToTa() {
        return blackTypeToTa;
    }

    public int getBlackTypeToMe() {
        return blackTypeToMe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
