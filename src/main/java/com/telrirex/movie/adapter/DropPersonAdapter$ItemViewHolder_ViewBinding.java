/*
 * Connects DropPersonAdapter.ItemViewHolder to its row: the avatar ImageView, the nickname
 * TextView and the share button TextView are found by id and cast, and a missing one throws.
 * unbind releases the holder and nulls the three fields, and throws IllegalStateException if the
 * bindings were already cleared.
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

public class DropPersonAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DropPersonAdapter.ItemViewHolder target;

  @UiThread
  public DropPersonAdapter$ItemViewHolder_ViewBinding(
      DropPersonAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'mImgUser'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DropPersonAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a later call fails at the check above.
    this.target = null;

    target.mImgUser = null;
    target.mTvUserName = null;
    target.mTvShare = null;
  }
}
