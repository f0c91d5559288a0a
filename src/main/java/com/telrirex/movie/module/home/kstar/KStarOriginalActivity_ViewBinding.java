/*
 * Uses ButterKnife to attach the activity's toolbar, title view, pager and tab layout to its
 * fields, and detaches them in unbind.
 */
package com.telrirex.movie.module.home.kstar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomViewPager;

public class KStarOriginalActivity_ViewBinding implements Unbinder {
    private KStarOriginalActivity target;

    @UiThread
    public KStarOriginalActivity_ViewBinding(KStarOriginalActivity target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or the view is of another type, so the
        // layout must provide all four views.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'mSlidingTab'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KStarOriginalActivity target = this.target;
        // Unbinding twice throws; target is cleared first so a later call fails on this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from using views it no longer owns after unbind.
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mViewPager = null;
        target.mSlidingTab = null;
    }
}
