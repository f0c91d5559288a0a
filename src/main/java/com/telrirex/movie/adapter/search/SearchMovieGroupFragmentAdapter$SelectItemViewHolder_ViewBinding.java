/*
 * Stores the cover frame, cover image and movie name views of a movie group result row on its
 * holder, and clears all three on unbind so the holder stops referencing the row.
 */
package com.telrirex.movie.adapter.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class SearchMovieGroupFragmentAdapter$SelectItemViewHolder_ViewBinding implements Unbinder {
  private SearchMovieGroupFragmentAdapter.SelectItemViewHolder target;

  @UiThread
  public SearchMovieGroupFragmentAdapter$SelectItemViewHolder_ViewBinding(
      SearchMovieGroupFragmentAdapter.SelectItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, naming the field in
    // the message; the adapter later casts the layout params of fl_cover and tv_movie_name to
    // RelativeLayout ones.
    target.mFLCover = Utils.findRequiredViewAsType(source, R.id.fl_cover, "field 'mFLCover'", FrameLayout.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mMovieName = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'mMovieName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMovieGroupFragmentAdapter.SelectItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFLCover = null;
    target.mImgCover = null;
    target.mMovieName = null;
  }
}
