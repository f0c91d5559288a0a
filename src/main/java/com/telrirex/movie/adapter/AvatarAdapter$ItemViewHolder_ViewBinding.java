/*
 * Attaches an AvatarAdapter.ItemViewHolder's banner, check and avatar image fields to views in its
 * row layout, and releases them on unbind.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class AvatarAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AvatarAdapter.ItemViewHolder target;

  @UiThread
  public AvatarAdapter$ItemViewHolder_ViewBinding(AvatarAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    // The avatar field maps to id avatar_avatar, so the row layout must use that id.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar_avatar, "field 'avatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarAdapter.ItemViewHolder target = this.target;
    // target is set to null first, so a repeated unbind throws IllegalStateException instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.check = null;
    target.avatar = null;
  }
}
