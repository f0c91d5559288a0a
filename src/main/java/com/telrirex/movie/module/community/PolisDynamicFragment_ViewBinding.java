/*
 * Binds PolisDynamicFragment's list, swipe-refresh layout and empty-state layout to their layout
 * views by id, and clears them on unbind. Each lookup uses Utils.findRequiredViewAsType, so a view
 * that is missing or of the wrong type fails at bind time. The fragment must not touch these
 * fields after unbind, since they are then null.
 */
package com.telrirex.movie.module.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telrirex.movie.R;

public class PolisDynamicFragment_ViewBinding implements Unbinder {
  private PolisDynamicFragment target;

  @UiThread
  public PolisDynamicFragment_ViewBinding(PolisDynamicFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.community_moment_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.polis_dynamic_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.polis_dynamic_empty_layout, "field 'mEmptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PolisDynamicFragment target = this.target;
    // Nulling the target on the first unbind makes a repeated call throw rather than clear the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyLayout = null;
  }
}
