/*
 * Binds a SubscriptionTopicAdapter.ViewHolder to its item layout by finding the title, edit, star,
 * avatar and time views by ID and storing them in the holder's fields. unbind nulls the same five
 * fields and drops the target, so each binding can be unbound once.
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

public class SubscriptionTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubscriptionTopicAdapter.ViewHolder target;

  @UiThread
  public SubscriptionTopicAdapter$ViewHolder_ViewBinding(SubscriptionTopicAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required and type-checked. A layout that lacks any of these IDs, or holds a
    // different view type under one of them, fails during construction.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_movie_title, "field 'mTitle'", TextView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mEdit'", TextView.class);
    target.mStar = Utils.findRequiredViewAsType(source, R.id.star_top, "field 'mStar'", ImageView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mAvatar'", ImageView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_movie_date, "field 'mTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionTopicAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mEdit = null;
    target.mStar = null;
    target.mAvatar = null;
    target.mTime = null;
  }
}
