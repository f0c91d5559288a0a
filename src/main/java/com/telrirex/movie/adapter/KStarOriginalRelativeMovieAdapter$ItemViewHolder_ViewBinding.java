/*
 * Attaches an ItemViewHolder's cover image, movie id and number views by looking each one up by id
 * in the row view, and unbind nulls them again.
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

public class KStarOriginalRelativeMovieAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private KStarOriginalRelativeMovieAdapter.ItemViewHolder target;

  @UiThread
  public KStarOriginalRelativeMovieAdapter$ItemViewHolder_ViewBinding(KStarOriginalRelativeMovieAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so a layout lacking any of these three views fails when the holder is built,
    // not later during binding.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image_item, "field 'mImage'", ImageView.class);
    target.mMovieId = Utils.findRequiredViewAsType(source, R.id.text_movie_id, "field 'mMovieId'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'mNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KStarOriginalRelativeMovieAdapter.ItemViewHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mMovieId = null;
    target.mNumber = null;
  }
}
