/*
 * Connects the swipe refresh layout, the moment recycler view and the network exception view of
 * the moment fragment's layout to that fragment's fields. Butter Knife's Utils fails each lookup
 * if the view is missing or has the wrong type. No listeners are attached, so unbind only sets the
 * fields to null, and it may run only once.
 */
package com.telrirex.movie.module.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;

public class CommunityMomentFragment_ViewBinding implements Unbinder {
  private CommunityMomentFragment target;

  @UiThread
  public CommunityMomentFragment_ViewBinding(CommunityMomentFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.community_moment_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.ew, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityMomentFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mCustomNetworkExceptionView = null;
  }
}
