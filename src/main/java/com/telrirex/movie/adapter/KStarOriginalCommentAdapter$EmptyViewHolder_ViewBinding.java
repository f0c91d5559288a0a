/*
 * Copies the image and text views of an empty-state row into the EmptyViewHolder fields when
 * constructed, and clears them on unbind. Both lookups are required, so construction fails if
 * either id is missing or has another view type, and unbind may run only once.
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

public class KStarOriginalCommentAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private KStarOriginalCommentAdapter.EmptyViewHolder target;

  @UiThread
  public KStarOriginalCommentAdapter$EmptyViewHolder_ViewBinding(
      KStarOriginalCommentAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KStarOriginalCommentAdapter.EmptyViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mText = null;
  }
}
