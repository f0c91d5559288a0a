/*
 * Connects a FlowListAdapter.TipsViewHolder to its row by finding the time and tips TextViews by
 * id in source and storing them in the holder. unbind nulls both fields and works only once.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class FlowListAdapter$TipsViewHolder_ViewBinding implements Unbinder {
  private FlowListAdapter.TipsViewHolder target;

  @UiThread
  public FlowListAdapter$TipsViewHolder_ViewBinding(FlowListAdapter.TipsViewHolder target, View source) {
    this.target = target;

    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, so the repeat call throws instead of clearing again.
    FlowListAdapter.TipsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mTvTips = null;
  }
}
