/*
 * Binds the recycler, swipe-refresh and network error views of a RecommendRankFragment layout to
 * its fields, and releases them through ButterKnife's Unbinder. The constructor looks up each view
 * by id in the source view, and unbind nulls the same three fields.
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

public class RecommendRankFragment_ViewBinding implements Unbinder {
  private RecommendRankFragment target;

  @UiThread
  public RecommendRankFragment_ViewBinding(RecommendRankFragment target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, instead of leaving the field null when the id is
    // missing or the view is of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.network_exception_view, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw.
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mCustomNetworkExceptionView = null;
  }
}
