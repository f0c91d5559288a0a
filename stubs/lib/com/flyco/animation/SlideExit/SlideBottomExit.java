// Stand-in for FlycoAnimation 1.0 com.flyco.animation.SlideExit.SlideBottomExit (the app's
// obfuscated c.c.a.c.a_2): slides the view down and fades it out.
package com.flyco.animation.SlideExit;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideBottomExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, 250 * dm.density),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
    }
}
