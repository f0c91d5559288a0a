/*
 * Connects the seven fields of MovieRankFragmentAdapter.ItemViewHolder to the views of one
 * inflated rank row, and lets them be released. Those fields are the rank badge, rank number,
 * cover, title, info line, comment and original marker. The constructor must run before the
 * holder's fields are used. unbind nulls them once and fails if it is called again.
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

public class MovieRankFragmentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MovieRankFragmentAdapter.ItemViewHolder target;

  @UiThread
  public MovieRankFragmentAdapter$ItemViewHolder_ViewBinding(
      MovieRankFragmentAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the row has no view with that id or the
    // view is not of the given class.
    target.mImgRank = Utils.findRequiredViewAsType(source, R.id.item_movie_rank_img_rank, "field 'mImgRank'", ImageView.class);
    target.mRank = Utils.findRequiredViewAsType(source, R.id.item_movie_rank_tv_rank, "field 'mRank'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.item_movie_rank_img_cover, "field 'mCover'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.item_movie_rank_tv_name, "field 'mName'", TextView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.item_movie_rank_tv_info, "field 'mInfo'", TextView.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.item_movie_rank_tv_comment, "field 'mComment'", TextView.class);
    target.mImgIsOriginal = Utils.findRequiredViewAsType(source, R.id.img_is_original, "field 'mImgIsOriginal'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieRankFragmentAdapter.ItemViewHolder target = this.target;
    // Guards against a second unbind, which the null assignment just below makes detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgRank = null;
    target.mRank = null;
    target.mCover = null;
    target.mName = null;
    target.mInfo = null;
    target.mComment = null;
    target.mImgIsOriginal = null;
  }
}
