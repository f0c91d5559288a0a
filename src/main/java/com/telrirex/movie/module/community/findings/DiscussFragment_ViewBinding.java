/*
 * Binds DiscussFragment's swipe-menu topic list, refresh layout, search row and network exception
 * view from the given root view, each by required id and type. unbind clears the same fields and
 * the stored target.
 */
package com.telrirex.movie.module.community.findings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class DiscussFragment_ViewBinding implements Unbinder {
  private DiscussFragment target;

  @UiThread
  public DiscussFragment_ViewBinding(DiscussFragment target, View source) {
    this.target = target;

    // Each lookup fails with the named field if its id is absent or the view has another type.
    target.mHotTopicsRv = Utils.findRequiredViewAsType(source, R.id.hot_topic_rv, "field 'mHotTopicsRv'", SwipeMenuRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mSearchll = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'mSearchll'", LinearLayout.class);
    target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.custom_network_exception_view, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussFragment target = this.target;
    // Unbinding twice throws, since the first call clears the target; the fields are nulled only
    // after that check passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHotTopicsRv = null;
    target.mRefreshLayout = null;
    target.mSearchll = null;
    target.mCustomNetworkExceptionView = null;
  }
}
