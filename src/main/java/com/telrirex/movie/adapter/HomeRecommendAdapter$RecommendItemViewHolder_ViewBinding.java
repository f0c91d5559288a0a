/*
 * Resolves eleven views of a recommendation item layout by id, checks each against its expected
 * class, and assigns them to a RecommendItemViewHolder's fields. unbind() nulls the same eleven
 * fields and may run only once.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.RoundedImageView;

public class HomeRecommendAdapter$RecommendItemViewHolder_ViewBinding implements Unbinder {
  private HomeRecommendAdapter.RecommendItemViewHolder target;

  /**
   * This must finish before the holder is bound, because onBindViewHolder reads every one of these
   * fields without null checks.
   */
  @UiThread
  public HomeRecommendAdapter$RecommendItemViewHolder_ViewBinding(
      HomeRecommendAdapter.RecommendItemViewHolder target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    // The view with id img_movie must be the project's RoundedImageView, or this lookup fails.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img_movie, "field 'mImg'", RoundedImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mLayoutSetting = Utils.findRequiredViewAsType(source, R.id.layout_setting, "field 'mLayoutSetting'", LinearLayout.class);
    target.mLayoutCollect = Utils.findRequiredViewAsType(source, R.id.layout_collect, "field 'mLayoutCollect'", LinearLayout.class);
    target.mLayoutWatch = Utils.findRequiredViewAsType(source, R.id.layout_watch, "field 'mLayoutWatch'", LinearLayout.class);
    target.mLayoutDislike = Utils.findRequiredViewAsType(source, R.id.layout_dislike, "field 'mLayoutDislike'", LinearLayout.class);
    // layout_original is looked up as a RelativeLayout while the other panels are LinearLayouts;
    // changing its class in the layout means changing this type and the holder field together.
    target.mLayoutOriginal = Utils.findRequiredViewAsType(source, R.id.layout_original, "field 'mLayoutOriginal'", RelativeLayout.class);
    target.mImgWatch = Utils.findRequiredViewAsType(source, R.id.img_watch, "field 'mImgWatch'", ImageView.class);
    target.mImgOriginal = Utils.findRequiredViewAsType(source, R.id.img_original, "field 'mImgOriginal'", ImageView.class);
    target.mImgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'mImgEdit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecommendAdapter.RecommendItemViewHolder target = this.target;
    // A second unbind() fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so any bind code that still reads them would
    // throw.
    target.mContainer = null;
    target.mImg = null;
    target.mTitle = null;
    target.mLayoutSetting = null;
    target.mLayoutCollect = null;
    target.mLayoutWatch = null;
    target.mLayoutDislike = null;
    target.mLayoutOriginal = null;
    target.mImgWatch = null;
    target.mImgOriginal = null;
    target.mImgEdit = null;
  }
}
