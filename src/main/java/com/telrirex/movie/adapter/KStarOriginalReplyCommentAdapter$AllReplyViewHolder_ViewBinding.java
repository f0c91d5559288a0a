/*
 * Copies the reply-count header's two views from an inflated row into the AllReplyViewHolder
 * fields, and unbind clears those fields again. Each lookup fails with an error naming the field
 * if its id is missing from the row. unbind works only once, because it nulls its target first and
 * throws on a second call.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class KStarOriginalReplyCommentAdapter$AllReplyViewHolder_ViewBinding implements Unbinder {
  private KStarOriginalReplyCommentAdapter.AllReplyViewHolder target;

  @UiThread
  public KStarOriginalReplyCommentAdapter$AllReplyViewHolder_ViewBinding(
      KStarOriginalReplyCommentAdapter.AllReplyViewHolder target, View source) {
    this.target = target;

    target.mAllReplyTitle = Utils.findRequiredViewAsType(source, R.id.all_reply_title, "field 'mAllReplyTitle'", TextView.class);
    target.mLineTop = Utils.findRequiredView(source, R.id.line_top, "field 'mLineTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    KStarOriginalReplyCommentAdapter.AllReplyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllReplyTitle = null;
    target.mLineTop = null;
  }
}
