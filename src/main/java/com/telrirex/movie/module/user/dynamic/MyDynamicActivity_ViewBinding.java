/*
 * Connects a MyDynamicActivity to its layout: the constructor looks up the toolbar, its title,
 * four text tabs and a ViewPager under the given root view and stores them in the activity's
 * fields, and unbind later clears them. All four tabs send clicks to the activity's single onClick
 * method, so that method must tell them apart by the clicked view. Binding runs on the UI thread
 * and unbind may be called only once.
 */
package com.telrirex.movie.module.user.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class MyDynamicActivity_ViewBinding implements Unbinder {
  private MyDynamicActivity target;

  /**
   * The four clickable tab views are kept only so unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View publishView;

  private View fabulousView;

  private View collectedView;

  private View commentView;

  @UiThread
  public MyDynamicActivity_ViewBinding(final MyDynamicActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from source
    // or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onClick'");
    target.mTvPublish = Utils.castView(view, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
    publishView = view;
    // The debouncing listener ignores further clicks until the current one has been processed on
    // the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fabulous, "field 'mTvFabulous' and method 'onClick'");
    target.mTvFabulous = Utils.castView(view, R.id.tv_fabulous, "field 'mTvFabulous'", TextView.class);
    fabulousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collected, "field 'mTvCollected' and method 'onClick'");
    target.mTvCollected = Utils.castView(view, R.id.tv_collected, "field 'mTvCollected'", TextView.class);
    collectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onClick'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_my_thought, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDynamicActivity target = this.target;
    // A second unbind call fails here, because target is nulled before anything else is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mTvPublish = null;
    target.mTvFabulous = null;
    target.mTvCollected = null;
    target.mTvComment = null;
    target.mViewPager = null;

    // The anonymous listeners capture the activity, so they are detached from the held views
    // before those references are dropped.
    publishView.setOnClickListener(null);
    publishView = null;
    fabulousView.setOnClickListener(null);
    fabulousView = null;
    collectedView.setOnClickListener(null);
    collectedView = null;
    commentView.setOnClickListener(null);
    commentView = null;
  }
}
