/*
 * Attaches a HotMovieListAdapter.SingleItemViewHolder to its layout. The constructor finds six
 * views by id (cover frame, cover image, title, description, detail text and user image) and
 * writes them into the holder's fields. unbind drops the holder reference and nulls the same six
 * fields, so the holder no longer keeps the views alive.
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

public class HotMovieListAdapter$SingleItemViewHolder_ViewBinding implements Unbinder {
  private HotMovieListAdapter.SingleItemViewHolder target;

  @UiThread
  public HotMovieListAdapter$SingleItemViewHolder_ViewBinding(HotMovieListAdapter.SingleItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view is not of the expected class,
    // so an item layout lacking any of these six ids fails when the holder is created rather than
    // later during binding.
    target.mFLCover = Utils.findRequiredViewAsType(source, R.id.fl_cover, "field 'mFLCover'", FrameLayout.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'mImgUser'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotMovieListAdapter.SingleItemViewHolder target = this.target;
    // Checking and clearing target before touching the fields makes a repeated unbind fail fast
    // instead of nulling fields that may already be in use by a new binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFLCover = null;
    target.mImgCover = null;
    target.mTvTitle = null;
    target.mTvDes = null;
    target.mTvDetail = null;
    target.mImgUser = null;
  }
}
