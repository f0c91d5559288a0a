/*
 * Uses ButterKnife to attach the fragment's RecyclerView, SwipeRefreshLayout and network exception
 * view to its fields, and clears them in unbind.
 */
package com.telrirex.movie.module.home.kstar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;

public class KStarOriginalFragment_ViewBinding implements Unbinder {
    private KStarOriginalFragment target;

    @UiThread
    public KStarOriginalFragment_ViewBinding(KStarOriginalFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type, so the
        // fragment's layout must provide all three views.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.custom_network_exception_view, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KStarOriginalFragment target = this.target;
        // A second unbind throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so any code that uses them must not run
        // after unbind.
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mCustomNetworkExceptionView = null;
    }
}
