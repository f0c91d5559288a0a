/*
 * Holds the frame's height in its layout params: setExpanded jumps to the stored full height or to
 * 0, and collapse animates from the current height down to 0 over 300 ms. Every change goes
 * through setHeight, which does nothing while the view has no layout params.
 */
package com.telrirex.movie.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Box shown at its full height (viewHeight) or closed to 0; collapse() closes it animated.
 */
public class ExpandLayout extends FrameLayout {

    private static final long DURATION = 300;

    private Integer viewHeight = 0;

    public ExpandLayout(Context context) {
        super(context);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Integer getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(Integer viewHeight) {
        // Null is stored as 0, so a later setExpanded(true) sets a height of 0.
        this.viewHeight = viewHeight == null ? 0 : viewHeight;
    }

    /** Sets the state at once, without animation. */
    public void setExpanded(boolean expanded) {
        setHeight(expanded ? viewHeight : 0);
    }

    public void collapse() {
        animateTo(0);
    }

    private void animateTo(int target) {
        // MATCH_PARENT and WRAP_CONTENT are negative, so the measured height is used instead; e.g.
        // wrap_content with 240 px drawn animates 240 to 0.
        int from = getLayoutParams() != null && getLayoutParams().height >= 0 ? getLayoutParams().height : getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(from, target).setDuration(DURATION);
        animator.addUpdateListener(animation -> setHeight((int) animation.getAnimatedValue()));
        animator.start();
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            // Without layout params, which come from the parent, the height change is dropped.
            return;
        }
        lp.height = height;
        // Setting the params again requests a new layout at the new height.
        setLayoutParams(lp);
    }
}
