/*
 * Connects a FlowListAdapter.CollectViewHolder to the views of one collect row. The constructor
 * finds five child views of source by id and stores them in the holder's fields, and unbind sets
 * those same fields back to null. unbind may run only once: it clears target, and a second call
 * throws IllegalStateException.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class FlowListAdapter$CollectViewHolder_ViewBinding implements Unbinder {
  private FlowListAdapter.CollectViewHolder target;

  @UiThread
  public FlowListAdapter$CollectViewHolder_ViewBinding(FlowListAdapter.CollectViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so it fails with an error naming the quoted field if the id is
    // missing or the view has another type.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowListAdapter.CollectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mLayoutContent = null;
    target.mEdit = null;
    target.mIvPic = null;
    target.mTv = null;
  }
}
