/*
 * Connects a MyDynamicCollectedFragment to its inflated layout: the constructor looks up the list,
 * the refresh layout, the empty-state layout, the network error view and the empty-state text
 * under source and stores them in the fragment's fields, throwing if any is missing or of another
 * type. unbind sets those fields back to null; no listeners are attached, so fields are all there
 * is to clear.
 */
package com.telrirex.movie.module.user.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;

public class MyDynamicCollectedFragment_ViewBinding implements Unbinder {
  private MyDynamicCollectedFragment target;

  @UiThread
  public MyDynamicCollectedFragment_ViewBinding(MyDynamicCollectedFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_dynamic, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mEmptyLayout'", RelativeLayout.class);
    target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.cnev_group, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDynamicCollectedFragment target = this.target;
    // A second unbind call throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmptyLayout = null;
    target.mCustomNetworkExceptionView = null;
    target.mEmptyText = null;
  }
}
