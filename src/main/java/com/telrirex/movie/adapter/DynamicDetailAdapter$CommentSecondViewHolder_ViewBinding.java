/*
 * Connects each view field of a comment-row holder to its view in the row layout and later clears
 * them again. The constructor looks up every view by resource id under the given root and stores
 * it on the holder. unbind nulls the same fields and drops the holder reference, so it can succeed
 * only once per binding object.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;
import com.telrirex.movie.widget.ExpandTextView;

public class DynamicDetailAdapter$CommentSecondViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind call is detected.
   */
  private DynamicDetailAdapter.CommentSecondViewHolder target;

  @UiThread
  public DynamicDetailAdapter$CommentSecondViewHolder_ViewBinding(
      DynamicDetailAdapter.CommentSecondViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. If source has no view with the id, or the view has another type,
    // the call fails with an exception naming the quoted field instead of leaving the field null.
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_heart, "field 'mUserAvatar'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'mCommentTime'", TextView.class);
    target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mCommentContent'", ExpandTextView.class);
    target.mTogLike = Utils.findRequiredViewAsType(source, R.id.tog_like, "field 'mTogLike'", ImageView.class);
    target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.like_num, "field 'mLikeNum'", TextView.class);
    // Kept as a plain View, so no type check is made for this one.
    target.mLineView = Utils.findRequiredView(source, R.id.view_line, "field 'mLineView'");
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'mCommentLayout'", LinearLayout.class);
    target.mTopComment = Utils.findRequiredViewAsType(source, R.id.tv_top_comment, "field 'mTopComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailAdapter.CommentSecondViewHolder target = this.target;
    // A repeated unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserAvatar = null;
    target.mUserName = null;
    target.mCommentTime = null;
    target.mCommentContent = null;
    target.mTogLike = null;
    target.mLikeNum = null;
    target.mLineView = null;
    target.mCommentLayout = null;
    target.mTopComment = null;
  }
}
