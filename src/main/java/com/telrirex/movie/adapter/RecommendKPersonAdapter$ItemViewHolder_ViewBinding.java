/*
 * Binds the avatar image and nickname text of a recommended-person row to the holder's fields, and
 * clears them again. The constructor looks up each view by id in source and casts it, and it
 * throws if a view is missing or has another type. unbind nulls both fields.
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

public class RecommendKPersonAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RecommendKPersonAdapter.ItemViewHolder target;

  @UiThread
  public RecommendKPersonAdapter$ItemViewHolder_ViewBinding(
      RecommendKPersonAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", ImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendKPersonAdapter.ItemViewHolder target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mTvNickName = null;
  }
}
