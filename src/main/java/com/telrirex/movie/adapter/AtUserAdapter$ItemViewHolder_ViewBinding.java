/*
 * Wires an AtUserAdapter.ItemViewHolder's avatar and name fields to views found in its row layout,
 * and clears those fields on unbind so the holder stops referencing the views.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;

public class AtUserAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AtUserAdapter.ItemViewHolder target;

  @UiThread
  public AtUserAdapter$ItemViewHolder_ViewBinding(AtUserAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing or the view has the wrong type, it throws
    // instead of leaving the field null.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.at_user_avatar, "field 'mAvatar'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtUserAdapter.ItemViewHolder target = this.target;
    // The first unbind sets target to null, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
  }
}
