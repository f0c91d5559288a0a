/*
 * Fills the sixteen view fields of a KStarOriginalReplyCommentAdapter.ItemViewHolder from one
 * inflated comment row, and releases them on unbind. The constructor runs on the UI thread, stores
 * the holder as the target and looks up each id under source. unbind takes the target, clears the
 * reference so a second call throws, and then sets the same sixteen fields to null.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;
import com.telrirex.movie.widget.ExpandTextView;

public class KStarOriginalReplyCommentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  private KStarOriginalReplyCommentAdapter.ItemViewHolder target;

  @UiThread
  public KStarOriginalReplyCommentAdapter$ItemViewHolder_ViewBinding(
      KStarOriginalReplyCommentAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each findRequiredViewAsType looks up the id under source and checks the view's class. The
    // layout must therefore contain every id below with a matching type, or construction fails
    // with a message naming the field.
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mCommentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'mCommentTime'", TextView.class);
    target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mCommentContent'", ExpandTextView.class);
    target.mTogLike = Utils.findRequiredViewAsType(source, R.id.tog_like, "field 'mTogLike'", ToggleButton.class);
    target.mImgForward = Utils.findRequiredViewAsType(source, R.id.img_forward, "field 'mImgForward'", ImageView.class);
    target.mImgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'mImgComment'", ImageView.class);
    target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.like_num, "field 'mLikeNum'", TextView.class);
    target.mForwardNum = Utils.findRequiredViewAsType(source, R.id.forward_num, "field 'mForwardNum'", TextView.class);
    target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'mCommentNum'", TextView.class);
    target.mCantainerForward = Utils.findRequiredViewAsType(source, R.id.cantainer_forward, "field 'mCantainerForward'", LinearLayout.class);
    target.mCantainerReply = Utils.findRequiredViewAsType(source, R.id.cantainer_reply, "field 'mCantainerReply'", LinearLayout.class);
    // The sub_comment container is stored as mListView; the adapter fills it with child-reply rows
    // and an optional see-all row.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.sub_comment, "field 'mListView'", LinearLayout.class);
    // mLineView is fetched without a type check, so any View with this id satisfies it.
    target.mLineView = Utils.findRequiredView(source, R.id.line_view, "field 'mLineView'");
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'mCommentLayout'", LinearLayout.class);
    target.tv_view_details = Utils.findRequiredViewAsType(source, R.id.tv_view_details, "field 'tv_view_details'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KStarOriginalReplyCommentAdapter.ItemViewHolder target = this.target;
    // Checked before any field is touched, so calling unbind a second time throws rather than
    // repeating the nulling.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserAvatar = null;
    target.mUserName = null;
    target.mCommentTime = null;
    target.mCommentContent = null;
    target.mTogLike = null;
    target.mImgForward = null;
    target.mImgComment = null;
    target.mLikeNum = null;
    target.mForwardNum = null;
    target.mCommentNum = null;
    target.mCantainerForward = null;
    target.mCantainerReply = null;
    target.mListView = null;
    target.mLineView = null;
    target.mCommentLayout = null;
    target.tv_view_details = null;
  }
}
