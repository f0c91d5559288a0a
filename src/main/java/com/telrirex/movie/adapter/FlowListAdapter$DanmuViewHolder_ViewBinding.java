/*
 * Connects a FlowListAdapter.DanmuViewHolder to its row by finding the time and content TextViews
 * by id in source and storing them in the holder. unbind nulls both fields and throws
 * IllegalStateException if it is called again.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class FlowListAdapter$DanmuViewHolder_ViewBinding implements Unbinder {
  private FlowListAdapter.DanmuViewHolder target;

  @UiThread
  public FlowListAdapter$DanmuViewHolder_ViewBinding(FlowListAdapter.DanmuViewHolder target, View source) {
    this.target = target;

    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowListAdapter.DanmuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind call fail the check above.
    this.target = null;

    target.mTvTime = null;
    target.mTvContent = null;
  }
}
