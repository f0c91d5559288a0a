/*
 * Attaches an EmptyViewHolder to its row: the constructor looks up the image and text views by id
 * inside the source view and stores them in the holder, and unbind clears them again so the holder
 * drops its view references.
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

public class KStarOriginalRelativeMovieAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private KStarOriginalRelativeMovieAdapter.EmptyViewHolder target;

  @UiThread
  public KStarOriginalRelativeMovieAdapter$EmptyViewHolder_ViewBinding(KStarOriginalRelativeMovieAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image_expression, "field 'mImage'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text_alert, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KStarOriginalRelativeMovieAdapter.EmptyViewHolder target = this.target;
    // Because the first unbind nulls target, a second call ends here with an exception, so each
    // binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mText = null;
  }
}
