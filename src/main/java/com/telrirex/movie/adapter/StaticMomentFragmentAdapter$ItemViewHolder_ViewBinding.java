/*
 * Binds the five view fields of a moment card holder to their views by ID and clears them again on
 * unbind. The constructor fills the fields, and unbind may then run only once.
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

public class StaticMomentFragmentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private StaticMomentFragmentAdapter.ItemViewHolder target;

  @UiThread
  public StaticMomentFragmentAdapter$ItemViewHolder_ViewBinding(StaticMomentFragmentAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the ID is missing from the
    // layout or the view has another type.
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mImgCover'", ImageView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImgAvatar'", ImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mImgLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mImgLike'", ImageView.class);
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTvLikeNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaticMomentFragmentAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the bound views.
    target.mImgCover = null;
    target.mImgAvatar = null;
    target.mTvNickName = null;
    target.mImgLike = null;
    target.mTvLikeNum = null;
  }
}
