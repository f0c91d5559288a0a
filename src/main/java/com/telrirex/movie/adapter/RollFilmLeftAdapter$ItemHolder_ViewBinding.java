/*
 * Looks up the single image view of a film-strip item by id, stores it in the holder and nulls it
 * on unbind. A missing view, or one that is not an ImageView, throws during construction.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class RollFilmLeftAdapter$ItemHolder_ViewBinding implements Unbinder {
  private RollFilmLeftAdapter.ItemHolder target;

  @UiThread
  public RollFilmLeftAdapter$ItemHolder_ViewBinding(RollFilmLeftAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RollFilmLeftAdapter.ItemHolder target = this.target;
    // Throws on a second unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
