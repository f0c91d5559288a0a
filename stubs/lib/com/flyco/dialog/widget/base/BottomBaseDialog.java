// Stand-in for FlycoDialog 1.3 com.flyco.dialog.widget.base.BottomBaseDialog (no artifact
// served): a BaseDialog docked at the bottom of the screen that slides its content in from below
// and, while shown, scales the given view behind it down a little.
package com.flyco.dialog.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {
    protected View mAnimateView;
    private long mInnerAnimDuration = 350;
    private boolean mIsInnerDismissAnim;

    public BottomBaseDialog(Context context, View animateView) {
        super(context);
        mAnimateView = animateView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLlTop.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mLlTop.setGravity(Gravity.BOTTOM);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        slide(1f, 0f, null);
        scaleBehind(1f, 0.9f);
    }

    @Override
    public void dismiss() {
        if (mIsInnerDismissAnim || mLlControlHeight == null) {
            if (mLlControlHeight == null) {
                superDismiss();
            }
            return;
        }
        mIsInnerDismissAnim = true;
        scaleBehind(0.9f, 1f);
        slide(0f, 1f, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mIsInnerDismissAnim = false;
                superDismiss();
            }
        });
    }

    /** Moves the content between its place (0) and just below the screen edge (1). */
    private void slide(float from, float to, AnimatorListenerAdapter end) {
        final View view = mLlControlHeight;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(mInnerAnimDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            int height = view.getHeight() > 0 ? view.getHeight() : mDisplayMetrics.heightPixels;
            view.setTranslationY((float) a.getAnimatedValue() * height);
        });
        if (end != null) {
            animator.addListener(end);
        }
        animator.start();
    }

    private void scaleBehind(float from, float to) {
        if (mAnimateView == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(mAnimateView, "scaleX", from, to),
                ObjectAnimator.ofFloat(mAnimateView, "scaleY", from, to));
        set.setDuration(mInnerAnimDuration);
        set.start();
    }
}
