/*
 * Binds the ten view fields of a comment row's view holder to views found by id in the row layout,
 * and clears them again on unbind. The constructor fills every field in one pass. unbind first
 * checks that the binding is still live and drops its own reference to the holder, then nulls each
 * field so the holder no longer keeps the row's views.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;
import com.telrirex.movie.widget.ExpandTextView;

public class MessageCommentAdapter$CommentItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written; set to null by unbind, which is how a cleared binding is
   * recognised.
   */
  private MessageCommentAdapter.CommentItemViewHolder target;

  @UiThread
  public MessageCommentAdapter$CommentItemViewHolder_ViewBinding(MessageCommentAdapter.CommentItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the match to the given class; ButterKnife
    // throws with the quoted field name when a required view is absent, so a row layout lacking
    // any of these ids cannot be bound.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", CircleImageView.class);
    target.tv_other_name = Utils.findRequiredViewAsType(source, R.id.tv_other_name, "field 'tv_other_name'", TextView.class);
    target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tv_reply_content'", ExpandTextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply'", TextView.class);
    target.item_container = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'item_container'", ConstraintLayout.class);
    target.content_ll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'content_ll'", LinearLayout.class);
    // The divider stays a plain View, so no cast is applied.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.tv_black = Utils.findRequiredViewAsType(source, R.id.tv_black, "field 'tv_black'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCommentAdapter.CommentItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so after this call the binder holds no reference to
    // the holder.
    this.target = null;

    target.imageView = null;
    target.tv_other_name = null;
    target.tv_reply_content = null;
    target.tv_time = null;
    target.tv_reply = null;
    target.item_container = null;
    target.content_ll = null;
    target.mDivider = null;
    target.tv_black = null;
    target.iv_more = null;
  }
}
