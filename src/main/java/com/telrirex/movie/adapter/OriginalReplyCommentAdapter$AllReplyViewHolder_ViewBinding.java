/*
 * Fills the header holder's title text and top line fields from a row view, and clears them again
 * on unbind. ButterKnife.bind in the holder's constructor creates this object. The constructor
 * looks up each id in the given view and throws if a view is missing or has the wrong type.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class OriginalReplyCommentAdapter$AllReplyViewHolder_ViewBinding implements Unbinder {
  private OriginalReplyCommentAdapter.AllReplyViewHolder target;

  @UiThread
  public OriginalReplyCommentAdapter$AllReplyViewHolder_ViewBinding(
      OriginalReplyCommentAdapter.AllReplyViewHolder target, View source) {
    this.target = target;

    target.mAllReplyTitle = Utils.findRequiredViewAsType(source, R.id.all_reply_title, "field 'mAllReplyTitle'", TextView.class);
    target.mLineTop = Utils.findRequiredView(source, R.id.line_top, "field 'mLineTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginalReplyCommentAdapter.AllReplyViewHolder target = this.target;
    // Because target is cleared first, unbind works only once; a second call throws and leaves the
    // already cleared holder untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllReplyTitle = null;
    target.mLineTop = null;
  }
}
