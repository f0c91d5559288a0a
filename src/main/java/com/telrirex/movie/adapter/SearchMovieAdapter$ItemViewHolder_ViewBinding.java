/*
 * Connects the fourteen view fields of a search-result movie card holder to views found by id in
 * the card's row. The constructor fills every field in one pass from the row view. Unbind copies
 * the target to a local, nulls the stored reference so a repeat call throws, and then nulls each
 * field so the holder stops pointing at the row's views.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.SearchMovieAdapter.ItemViewHolder;

public class SearchMovieAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ItemViewHolder target;

  @UiThread
  public SearchMovieAdapter$ItemViewHolder_ViewBinding(ItemViewHolder target, View source) {
    this.target = target;

    // The card layout must contain every one of these ids with the requested view class, or the
    // lookup throws an error that names the quoted field.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image_card_view_child, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_card_view_child, "field 'mTitle'", TextView.class);
    target.mImgOriginal = Utils.findRequiredViewAsType(source, R.id.img_original, "field 'mImgOriginal'", ImageView.class);
    target.mImgEdt = Utils.findRequiredViewAsType(source, R.id.img_edt, "field 'mImgEdt'", ImageView.class);
    target.mLayoutEdt = Utils.findRequiredViewAsType(source, R.id.layout_edt, "field 'mLayoutEdt'", LinearLayout.class);
    target.mImgCollect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'mImgCollect'", ImageView.class);
    target.mImgWatched = Utils.findRequiredViewAsType(source, R.id.img_watched, "field 'mImgWatched'", ImageView.class);
    target.mImgDislike = Utils.findRequiredViewAsType(source, R.id.img_dislike, "field 'mImgDislike'", ImageView.class);
    target.mTvWatched = Utils.findRequiredViewAsType(source, R.id.tv_watched, "field 'mTvWatched'", TextView.class);
    target.mTvDislike = Utils.findRequiredViewAsType(source, R.id.tv_dislike, "field 'mTvDislike'", TextView.class);
    target.mImgSource = Utils.findRequiredViewAsType(source, R.id.img_source, "field 'mImgSource'", ImageView.class);
    target.mLayoutCollect = Utils.findRequiredViewAsType(source, R.id.layout_collect, "field 'mLayoutCollect'", LinearLayout.class);
    target.mLayoutWatch = Utils.findRequiredViewAsType(source, R.id.layout_watch, "field 'mLayoutWatch'", LinearLayout.class);
    target.mLayoutDislike = Utils.findRequiredViewAsType(source, R.id.layout_dislike, "field 'mLayoutDislike'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so a second unbind hits the null check above
    // instead of running again.
    this.target = null;

    // After this, any use of these holder fields hits a null pointer until the holder is bound
    // again.
    target.mImage = null;
    target.mTitle = null;
    target.mImgOriginal = null;
    target.mImgEdt = null;
    target.mLayoutEdt = null;
    target.mImgCollect = null;
    target.mImgWatched = null;
    target.mImgDislike = null;
    target.mTvWatched = null;
    target.mTvDislike = null;
    target.mImgSource = null;
    target.mLayoutCollect = null;
    target.mLayoutWatch = null;
    target.mLayoutDislike = null;
  }
}
