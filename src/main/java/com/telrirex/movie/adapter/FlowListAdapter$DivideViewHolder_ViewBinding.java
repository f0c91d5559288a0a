/*
 * Connects a FlowListAdapter.DivideViewHolder to its row by finding the single tv_time TextView in
 * source. unbind nulls it and may run only once; a repeat call throws IllegalStateException.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class FlowListAdapter$DivideViewHolder_ViewBinding implements Unbinder {
  private FlowListAdapter.DivideViewHolder target;

  @UiThread
  public FlowListAdapter$DivideViewHolder_ViewBinding(FlowListAdapter.DivideViewHolder target, View source) {
    this.target = target;

    // Fails with an error naming mTvTime if the row has no TextView with this id.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowListAdapter.DivideViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
  }
}
