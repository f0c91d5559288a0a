package com.telrirex.movie.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * AppBarLayout behaviour that stretches the header when the list is pulled down beyond its top:
 * the first child of the bar is scaled up with the pull and springs back on release.
 */
public class AppbarZoomBehavior extends AppBarLayout.Behavior {

    private static final float MAX_ZOOM_HEIGHT = 500f;

    private View zoomView;
    private int appBarHeight;
    private int zoomViewHeight;
    private float totalDy;
    private float scale = 1f;
    private boolean zooming;

    public AppbarZoomBehavior() {
    }

    public AppbarZoomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, abl, layoutDirection);
        if (zoomView == null && abl.getChildCount() > 0) {
            zoomView = abl.getChildAt(0);
            if (zoomView instanceof ViewGroup && ((ViewGroup) zoomView).getChildCount() > 0) {
                zoomView = ((ViewGroup) zoomView).getChildAt(0);
            }
            appBarHeight = abl.getHeight();
            zoomViewHeight = zoomView.getHeight();
        }
        return handled;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child,
                                       @NonNull View directTargetChild, View target, int nestedScrollAxes, int type) {
        return true;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                  int dx, int dy, int[] consumed, int type) {
        if (zoomView != null && child.getBottom() >= appBarHeight && dy < 0 || zooming && dy > 0) {
            zoom(child, dy);
            consumed[1] = dy;
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    private void zoom(AppBarLayout abl, int dy) {
        if (zoomView == null) {
            return;
        }
        totalDy = Math.max(0, Math.min(MAX_ZOOM_HEIGHT, totalDy - dy));
        zooming = totalDy > 0;
        scale = 1f + totalDy / MAX_ZOOM_HEIGHT;
        zoomView.setScaleX(scale);
        zoomView.setScaleY(scale);
        int height = appBarHeight + (int) (zoomViewHeight / 2f * (scale - 1));
        abl.setBottom(abl.getTop() + height);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        if (totalDy > 0 && zoomView != null) {
            totalDy = 0;
            zooming = false;
            ValueAnimator animator = ValueAnimator.ofFloat(scale, 1f).setDuration(200);
            animator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                zoomView.setScaleX(value);
                zoomView.setScaleY(value);
                abl.setBottom((int) (abl.getTop() + appBarHeight + zoomViewHeight / 2f * (value - 1)));
            });
            animator.start();
            scale = 1f;
        }
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }
}
