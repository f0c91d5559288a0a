/*
 * A ViewPager whose paging can be turned off with setScrollable, and which lets nested
 * MZBannerView and RecommendRecyclerView children keep horizontal drags. With paging off it
 * neither intercepts nor handles touches, so they reach the children. setCurrentItem(int) switches
 * pages without the slide animation.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrirex.movie.widget.mzbanner.MZBannerView;

public class CustomViewPager extends ViewPager {
    private boolean scrollable = true;


    public CustomViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Returning true tells ViewPager that a child can scroll, so it leaves the drag to the
        // banner or the recommendation list instead of paging.
        if (v != this && v instanceof MZBannerView) {
            return true;
        }
        if (v != this && v instanceof RecommendRecyclerView) {
            return true;
        }
        // With paging off every child is reported as scrollable, so ViewPager never starts a drag
        // of its own.
        if (!scrollable) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, so it passes back to the parent.
        if (!scrollable) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    // 不带平滑滑动的viewPager切换。
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Passes smoothScroll through, so callers can still get the animation by asking for it.
        super.setCurrentItem(item, smoothScroll);
    }
}
