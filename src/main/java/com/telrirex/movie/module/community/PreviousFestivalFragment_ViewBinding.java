/*
 * Connects PreviousFestivalFragment to its inflated layout: the constructor fills mRecyclerView
 * and routes clicks on the cancel and confirm views to the fragment's onClick, and unbind reverses
 * all of it. Each required lookup throws if its id is missing from the layout.
 */
package com.telrirex.movie.module.community;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public final class PreviousFestivalFragment_ViewBinding implements Unbinder {

    private PreviousFestivalFragment target;

    private View cancelView;
    private View confirmView;

    @UiThread
    public PreviousFestivalFragment_ViewBinding(final PreviousFestivalFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview,
                "field 'mRecyclerView'", RecyclerView.class);
        cancelView = Utils.findRequiredView(source, R.id.ivCancel,
                "method 'onClick'");
        // The debouncing listener filters out rapid repeat clicks, so a double tap triggers a
        // single hide.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        confirmView = Utils.findRequiredView(source, R.id.tvConfirm,
                "method 'onClick'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PreviousFestivalFragment target = this.target;
        // A second unbind is an error, not a no-op; the listeners are detached afterwards so the
        // views no longer reach the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
