/*
 * Wires the activity's annotated view fields by looking up each view id in the given root view,
 * and clears them again on unbind. The lookup fails if a required view is missing or has the wrong
 * type, and each field description names the field in that error.
 */
package com.telrirex.movie.module.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.PhotoViewPager;

public class DynamicBigImgActivity_ViewBinding implements Unbinder {
  private DynamicBigImgActivity target;

  @UiThread
  public DynamicBigImgActivity_ViewBinding(DynamicBigImgActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", PhotoViewPager.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTextView'", TextView.class);
    target.mElv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'mElv'", ExpandableListView.class);
    target.mImgSave = Utils.findRequiredViewAsType(source, R.id.img_save, "field 'mImgSave'", ImageView.class);
    target.mImgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'mImgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicBigImgActivity target = this.target;
    // A second unbind is rejected; target is cleared before the fields are nulled, so any later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTextView = null;
    target.mElv = null;
    target.mImgSave = null;
    target.mImgClose = null;
  }
}
