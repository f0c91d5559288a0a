/*
 * Binds RecommendActivity's annotated view fields to a layout and forwards clicks on
 * recommend_click to its onClick. The constructor looks up each id and casts it to the field's
 * type. It keeps the clickable view so unbind can detach its listener. unbind clears the fields
 * and may run only once.
 */
package com.telrirex.movie.module.user.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;

public class RecommendActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind finds it null and throws.
     */
    private RecommendActivity target;

    private View clickView;

    @UiThread
    public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when an id is missing or the view is of another class, so
        // the layout must hold all eight field views and recommend_click.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_reminds, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.summaryTv = Utils.findRequiredViewAsType(source, R.id.summary_tv, "field 'summaryTv'", TextView.class);
        target.recommendText = Utils.findRequiredViewAsType(source, R.id.show_all_recommend_text, "field 'recommendText'", LinearLayout.class);
        target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.customNetworkException, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
        target.emptyDataLayout = Utils.findRequiredViewAsType(source, R.id.empty_data_layout, "field 'emptyDataLayout'", RelativeLayout.class);
        // recommend_click has no field; clickView is the only reference unbind has to it.
        view = Utils.findRequiredView(source, R.id.recommend_click, "method 'onClick'");
        clickView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before they reach onClick,
        // which opens KmailActivity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.summaryTv = null;
        target.recommendText = null;
        target.mCustomNetworkExceptionView = null;
        target.emptyDataLayout = null;

        // Removing the listener drops the anonymous class that holds the target.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
