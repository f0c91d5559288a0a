/*
 * Binds PicImageActivity's pager, counter text, two image views and ExpandableListView from the
 * root view. Clicks on the x and x1 views go to target.onClick through DebouncingOnClickListener,
 * which drops a second click that follows too closely. The two clickable views are also kept in
 * this object's own fields, so unbind can still detach their listeners after it has nulled the
 * activity's fields. A second unbind throws IllegalStateException.
 */
package com.telrirex.movie.module.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.PhotoViewPager;

public class PicImageActivity_ViewBinding implements Unbinder {
  private PicImageActivity target;

  private View viewImgMore;

  private View viewImgClose;

  @UiThread
  public PicImageActivity_ViewBinding(final PicImageActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", PhotoViewPager.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    // The view is found once and then cast, because it serves both the mImgMore field and the
    // onClick binding. The description names both so that a lookup failure reports both uses.
    view = Utils.findRequiredView(source, R.id.x, "field 'mImgMore' and method 'onClick'");
    target.mImgMore = Utils.castView(view, R.id.x, "field 'mImgMore'", ImageView.class);
    // Kept here because unbind sets target.mImgMore to null before it removes the listener.
    viewImgMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.x1, "field 'mImgClose' and method 'onClick'");
    target.mImgClose = Utils.castView(view, R.id.x1, "field 'mImgClose'", ImageView.class);
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mElv = Utils.findRequiredViewAsType(source, R.id.mElv, "field 'mElv'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTextView = null;
    target.mImgMore = null;
    target.mImgClose = null;
    target.mElv = null;

    // Uses the saved views rather than the target's fields, which are already null at this point.
    viewImgMore.setOnClickListener(null);
    viewImgMore = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}
