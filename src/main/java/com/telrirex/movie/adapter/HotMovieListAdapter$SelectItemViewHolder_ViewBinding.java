/*
 * Attaches a HotMovieListAdapter.SelectItemViewHolder to the views in its item layout and later
 * detaches it. The constructor looks up the cover frame, the cover image and the name text by id
 * and stores them on the holder, and unbind sets those fields back to null.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class HotMovieListAdapter$SelectItemViewHolder_ViewBinding implements Unbinder {
  private HotMovieListAdapter.SelectItemViewHolder target;

  @UiThread
  public HotMovieListAdapter$SelectItemViewHolder_ViewBinding(HotMovieListAdapter.SelectItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if source has no view with that id or
    // the view is of another class, so the layout must contain all three ids.
    target.mFLCover = Utils.findRequiredViewAsType(source, R.id.fl_cover, "field 'mFLCover'", FrameLayout.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mMovieName = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'mMovieName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotMovieListAdapter.SelectItemViewHolder target = this.target;
    // unbind works once: the first call sets target to null, so any later call ends here with an
    // exception instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFLCover = null;
    target.mImgCover = null;
    target.mMovieName = null;
  }
}
