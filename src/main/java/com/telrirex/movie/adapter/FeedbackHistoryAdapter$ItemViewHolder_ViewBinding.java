/*
 * Fills a feedback history row holder with four views: the time and content TextViews, the
 * GridLayout for attached pictures and the RecyclerView for replies. The constructor finds each
 * one by id in the row view. unbind clears them after marking the binding as used up.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class FeedbackHistoryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FeedbackHistoryAdapter.ItemViewHolder target;

  @UiThread
  public FeedbackHistoryAdapter$ItemViewHolder_ViewBinding(
      FeedbackHistoryAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the row layout lacks the id or holds a different view class,
    // and the quoted field name appears in the error message.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mGlPic = Utils.findRequiredViewAsType(source, R.id.gl_pic, "field 'mGlPic'", GridLayout.class);
    target.mRvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'mRvReply'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackHistoryAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind throws at the check above.
    this.target = null;

    target.mTvTime = null;
    target.mTvContent = null;
    target.mGlPic = null;
    target.mRvReply = null;
  }
}
