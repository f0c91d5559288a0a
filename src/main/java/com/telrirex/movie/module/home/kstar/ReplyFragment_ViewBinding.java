/*
 * Binds the reply list, swipe refresh layout and close button of ReplyFragment from its layout by
 * id, routes close clicks to the fragment's onClick, and undoes all of this in unbind.
 */
package com.telrirex.movie.module.home.kstar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class ReplyFragment_ViewBinding implements Unbinder {
    private ReplyFragment target;

    private View closeView;

    @UiThread
    public ReplyFragment_ViewBinding(final ReplyFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its id is missing or the view has another type.
        target.mReplyRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mReplyRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        closeView = view;
        // DebouncingOnClickListener drops clicks that follow one another too quickly, so a burst
        // of taps on close is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplyFragment target = this.target;
        // Unbinding twice throws, since target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReplyRecyclerView = null;
        target.mSwipeRefreshLayout = null;

        // The click listener is removed so the button no longer refers to the fragment.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
