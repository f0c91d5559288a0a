/*
 * Attaches RollFilmActivity to its layout. The constructor looks up the three recycler views, the
 * expandable list and the title bar, and routes clicks on the close view to the activity's
 * onClick. unbind clears those fields and the listener, and throws if it is called twice. Each
 * lookup throws if its id is missing or the view has a different type.
 */
package com.telrirex.movie.module.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class RollFilmActivity_ViewBinding implements Unbinder {

    private RollFilmActivity target;

    private View closeView;

    @UiThread
    public RollFilmActivity_ViewBinding(RollFilmActivity target, View source) {
        this.target = target;

        // Each field is assigned directly on the activity from this separate class, so those
        // fields must not be private.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvCenter,
                "field 'mRecyclerView'", RecyclerView.class);
        target.mRvLeft = Utils.findRequiredViewAsType(source, R.id.rvLeft, "field 'mRvLeft'",
                RecyclerView.class);
        target.mRvRight = Utils.findRequiredViewAsType(source, R.id.rvRight, "field 'mRvRight'",
                RecyclerView.class);
        target.mElv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'mElv'",
                ExpandableListView.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title,
                "field 'layoutTitle'", RelativeLayout.class);
        closeView = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        // Clicks are debounced, so rapid repeat taps on close reach onClick as one.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RollFilmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRvLeft = null;
        target.mRvRight = null;
        target.mElv = null;
        target.layoutTitle = null;

        // The listener captures the activity, so it is removed before the reference is dropped;
        // after that the view no longer points at the activity.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
