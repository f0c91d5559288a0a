/*
 * Connects a feedback reply row holder to its views: the time, content and nickname TextViews and
 * the avatar ImageView, each found by id in the row view. unbind sets the fields back to null and
 * can run once per binding.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class FeedbackReplyAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FeedbackReplyAdapter.ItemViewHolder target;

  @UiThread
  public FeedbackReplyAdapter$ItemViewHolder_ViewBinding(
      FeedbackReplyAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each id must exist in the reply row layout with the declared view class, or building the
    // holder throws.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackReplyAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.mTvTime = null;
    target.mTvContent = null;
    target.mTvNickname = null;
    target.mImgAvatar = null;
  }
}
