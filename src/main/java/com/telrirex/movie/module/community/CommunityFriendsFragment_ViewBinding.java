/*
 * Connects the views of the friends fragment's layout to that fragment's fields, and sends clicks
 * on the process button to the fragment's onclick method. The constructor looks up each view by id
 * in the source view. Butter Knife's Utils fails the lookup when a required view is missing or has
 * the wrong type. unbind undoes every assignment and detaches the click listener, and it may run
 * only once per binding.
 */
package com.telrirex.movie.module.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;

public class CommunityFriendsFragment_ViewBinding implements Unbinder {
  private CommunityFriendsFragment target;

  /**
   * Keeps the raw button view so unbind can still detach its listener after the fragment's
   * btn_process field has been set to null.
   */
  private View btnProcessView;

  @UiThread
  public CommunityFriendsFragment_ViewBinding(final CommunityFriendsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.community_friends_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.empty_data_ll = Utils.findRequiredViewAsType(source, R.id.empty_data_ll, "field 'empty_data_ll'", LinearLayout.class);
    target.other_login_ll = Utils.findRequiredViewAsType(source, R.id.other_login_ll, "field 'other_login_ll'", LinearLayout.class);
    target.mTvNothing = Utils.findRequiredViewAsType(source, R.id.tv_nothing, "field 'mTvNothing'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_friends_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.alert_text_1 = Utils.findRequiredViewAsType(source, R.id.alert_text_1, "field 'alert_text_1'", TextView.class);
    target.alert_text_2 = Utils.findRequiredViewAsType(source, R.id.alert_text_2, "field 'alert_text_2'", TextView.class);
    View view;
    // The view is found once as a plain View and then cast, so the fragment field and the click
    // listener share the same instance.
    view = Utils.findRequiredView(source, R.id.btn_process, "field 'btn_process' and method 'onclick'");
    target.btn_process = Utils.castView(view, R.id.btn_process, "field 'btn_process'", TextView.class);
    btnProcessView = view;
    // Butter Knife's debouncing listener filters out rapid repeated clicks before it calls
    // target.onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.ew, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFriendsFragment target = this.target;
    // The target reference also works as the "still bound" flag, so a second unbind throws instead
    // of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.empty_data_ll = null;
    target.other_login_ll = null;
    target.mTvNothing = null;
    target.mRefreshLayout = null;
    target.alert_text_1 = null;
    target.alert_text_2 = null;
    target.btn_process = null;
    target.mCustomNetworkExceptionView = null;

    // Clearing the listener drops the anonymous class's reference to the fragment, which the view
    // would otherwise keep.
    btnProcessView.setOnClickListener(null);
    btnProcessView = null;
  }
}
