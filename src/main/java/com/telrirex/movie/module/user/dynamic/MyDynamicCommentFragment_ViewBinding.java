/*
 * Butter Knife binding for the fragment. The constructor finds the five annotated views in source
 * by id and assigns them to the fragment's fields. Utils.findRequiredViewAsType fails if a view is
 * missing or of the wrong type. unbind clears those fields and drops the fragment reference.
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

public class MyDynamicCommentFragment_ViewBinding implements Unbinder {
  private MyDynamicCommentFragment target;

  @UiThread
  public MyDynamicCommentFragment_ViewBinding(MyDynamicCommentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", RelativeLayout.class);
    target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.network_error_view, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDynamicCommentFragment target = this.target;
    // target is cleared after the first unbind, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmptyLayout = null;
    target.mCustomNetworkExceptionView = null;
    target.mEmptyText = null;
  }
}
