/*
 * Wires a DynamicDetailActivity to its layout. The constructor looks up the toolbar, title,
 * refresh layout, list and network-error view by id and stores them in the activity's fields, then
 * routes clicks on the comment button to the activity's onClick. unbind reverses this and may run
 * only once per binding. The stored comment view lets it detach the listener after the activity's
 * fields are cleared.
 */
package com.telrirex.movie.module.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  private DynamicDetailActivity target;

  /**
   * Kept so unbind can remove the click listener, since the activity has no field for this button.
   */
  private View viewComment;

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.custom_network_exception_view, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
    // The quoted text names the binding in the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.bt_comment, "method 'onClick'");
    viewComment = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mCustomNetworkExceptionView = null;

    // Clearing the listener drops the anonymous class's reference to the activity, which the view
    // would otherwise keep reachable.
    viewComment.setOnClickListener(null);
    viewComment = null;
  }
}
