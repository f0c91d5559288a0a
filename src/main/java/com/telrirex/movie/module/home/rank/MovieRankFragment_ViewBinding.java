/*
 * Binds MovieRankFragment's list, swipe layout and error view from the inflated layout into its
 * package-visible fields, and clears them again on unbind.
 */
package com.telrirex.movie.module.home.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;

/**
 * 电影票房排行 Fragment 的 view 绑定
 */
public class MovieRankFragment_ViewBinding implements Unbinder {
    private MovieRankFragment target;

    @UiThread
    public MovieRankFragment_ViewBinding(MovieRankFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a wrong view type fails here with the quoted
        // field name in the error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.network_exception_view, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MovieRankFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call; the fragment's view
        // fields are then set to null so it no longer holds those views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mCustomNetworkExceptionView = null;
    }
}
