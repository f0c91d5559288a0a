/*
 * A Scroller that a ViewPager adopts through bindToViewPager, which uses reflection to put this
 * instance into the pager's private mScroller field. Page animations then last 100ms, or 0ms while
 * noDuration is set, whatever duration the pager asks for.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ViewPagerScroller extends Scroller {
    private boolean noDuration = false;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void setNoDuration(boolean noDuration) {
        this.noDuration = noDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        if (noDuration) {
            super.startScroll(startX, startY, dx, dy, 0);
        } else {
            super.startScroll(startX, startY, dx, dy, 100);
        }
    }

    public void bindToViewPager(ViewPager viewPager) {
        try {
            Class<?> clz = ViewPager.class;
            // If the field is missing or can't be set, the exception is printed and the pager
            // keeps its own scroller.
            Field mScroller = clz.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // This form is not forced to 100ms; it keeps Scroller's default duration.
        super.startScroll(startX, startY, dx, dy);
    }
}
