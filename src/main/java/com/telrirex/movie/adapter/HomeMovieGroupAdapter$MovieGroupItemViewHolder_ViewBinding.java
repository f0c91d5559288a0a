/*
 * Looks up the cover image and movie-name views in an inflated item view by id and stores them on
 * a MovieGroupItemViewHolder, then clears those references again in unbind().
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

public class HomeMovieGroupAdapter$MovieGroupItemViewHolder_ViewBinding implements Unbinder {
  private HomeMovieGroupAdapter.MovieGroupItemViewHolder target;

  @UiThread
  public HomeMovieGroupAdapter$MovieGroupItemViewHolder_ViewBinding(
      HomeMovieGroupAdapter.MovieGroupItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is missing from
    // the view or the view is not of the given class.
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMovieGroupAdapter.MovieGroupItemViewHolder target = this.target;
    // A second unbind() call fails here, instead of quietly nulling fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCover = null;
    target.mTvName = null;
  }
}
