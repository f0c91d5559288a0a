/*
 * Connects the five view fields of an AttentionedAdapter.ItemViewHolder to views in its row layout
 * and drops those references on unbind. Each lookup checks that the view exists and has the right
 * type, so a layout missing one of these ids fails when the holder is built, not later at bind
 * time.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;

public class AttentionedAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AttentionedAdapter.ItemViewHolder target;

  @UiThread
  public AttentionedAdapter$ItemViewHolder_ViewBinding(AttentionedAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.at_user_avatar, "field 'mAvatar'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mCommon = Utils.findRequiredViewAsType(source, R.id.common, "field 'mCommon'", TextView.class);
    target.mBtnAttention = Utils.findRequiredViewAsType(source, R.id.btn_attention, "field 'mBtnAttention'", TextView.class);
    // mLayout is the row container; AttentionedAdapter uses it as a click target that opens the
    // user's page.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionedAdapter.ItemViewHolder target = this.target;
    // Because target is cleared before the fields, any later unbind fails fast with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.mCommon = null;
    target.mBtnAttention = null;
    target.mLayout = null;
  }
}
