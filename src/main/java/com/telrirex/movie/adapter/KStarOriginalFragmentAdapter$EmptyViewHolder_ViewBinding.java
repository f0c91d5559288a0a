/*
 * Fills the image and text fields of an EmptyViewHolder from its view and clears them on unbind,
 * which may run only once.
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

public class KStarOriginalFragmentAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private KStarOriginalFragmentAdapter.EmptyViewHolder target;

  @UiThread
  public KStarOriginalFragmentAdapter$EmptyViewHolder_ViewBinding(
      KStarOriginalFragmentAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is missing from the layout or its view is not of the
    // expected type.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KStarOriginalFragmentAdapter.EmptyViewHolder target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mText = null;
  }
}
