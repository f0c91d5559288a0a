/*
 * Binds SelectionFragment's recycler view, swipe refresh layout and network exception view from
 * the given root view, each looked up by required id and checked against its type. unbind nulls
 * all three and drops the target.
 */
package com.telrirex.movie.module.community.findings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;

public class SelectionFragment_ViewBinding implements Unbinder {
  private SelectionFragment target;

  @UiThread
  public SelectionFragment_ViewBinding(SelectionFragment target, View source) {
    this.target = target;

    target.mRvFindSelection = Utils.findRequiredViewAsType(source, R.id.rv_find_selection, "field 'mRvFindSelection'", RecyclerView.class);
    // The refresh layout id here is swipe_refresh_selection, not the swipe_refresh id used by
    // DiscussFragment.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_selection, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.custom_network_exception_view, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectionFragment target = this.target;
    // A cleared target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFindSelection = null;
    target.mRefreshLayout = null;
    target.mCustomNetworkExceptionView = null;
  }
}
