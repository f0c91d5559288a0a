/*
 * Binds the related-group row holder: the constructor finds the title text, cover image and cover
 * frame in the inflated row by id, casting each to its widget type, and unbind nulls all three
 * after clearing target, so a repeated call throws.
 */
package com.telrirex.movie.module.user.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class RelativeMovieGroupAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RelativeMovieGroupAdapter.ItemViewHolder target;

  @UiThread
  public RelativeMovieGroupAdapter$ItemViewHolder_ViewBinding(RelativeMovieGroupAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mMoveName = Utils.findRequiredViewAsType(source, R.id.movie_name, "field 'mMoveName'", TextView.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    // The cover frame is the view the adapter resizes per row, so its id must exist in the row
    // layout or binding fails.
    target.mFLCover = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFLCover'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelativeMovieGroupAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoveName = null;
    target.mImgCover = null;
    target.mFLCover = null;
  }
}
