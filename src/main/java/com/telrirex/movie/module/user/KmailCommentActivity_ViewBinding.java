/*
 * Binds the six view fields of KmailCommentActivity by id and clears them on unbind. The
 * constructor must run before the activity touches those fields, and unbind can run only once per
 * binding.
 */
package com.telrirex.movie.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;

public class KmailCommentActivity_ViewBinding implements Unbinder {
  private KmailCommentActivity target;

  @UiThread
  public KmailCommentActivity_ViewBinding(KmailCommentActivity target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or of the wrong type; the quoted field name is used
    // in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.view_network, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
    target.emptyDataLayout = Utils.findRequiredViewAsType(source, R.id.empty_data_layout, "field 'emptyDataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KmailCommentActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mCustomNetworkExceptionView = null;
    target.emptyDataLayout = null;
  }
}
