/*
 * Assigns RecentPicHolder's picture, select checkbox, order-number text and outer frame from the
 * item view by id, then nulls all four on unbind. RecentPicAdapter's bind logic reads the checkbox
 * and number views through these fields, so a missing id fails when the holder is created.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class RecentPicAdapter$RecentPicHolder_ViewBinding implements Unbinder {
  private RecentPicAdapter.RecentPicHolder target;

  @UiThread
  public RecentPicAdapter$RecentPicHolder_ViewBinding(RecentPicAdapter.RecentPicHolder target,
      View source) {
    this.target = target;

    // Each lookup checks both the id and the widget class; for example, if ck_select were not a
    // CheckBox the call would throw with "field 'mCheckBox'" in the message.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mImageView'", ImageView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.ck_select, "field 'mCheckBox'", CheckBox.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentPicAdapter.RecentPicHolder target = this.target;
    // Guards against unbinding twice; target is set to null before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mCheckBox = null;
    target.mTvNum = null;
    target.mLayout = null;
  }
}
