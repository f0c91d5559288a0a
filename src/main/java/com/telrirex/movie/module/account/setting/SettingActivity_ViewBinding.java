/*
 * Connects SettingActivity's toolbar, toolbar title and logout button fields to views found under
 * the given root view, and sends clicks on six views to the activity's single onClick(View), which
 * tells them apart by id. Each lookup throws if its id is missing from source, so a layout without
 * any of these views fails during construction. The click listeners are ButterKnife's debouncing
 * kind, which drops a repeat click arriving in the same frame. unbind reverses all of this and may
 * run only once, because a second call finds target already null and throws.
 */
package com.telrirex.movie.module.account.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

/** 设置页面, ButterKnife 自动生成 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept only so unbind can detach the listener; the five view fields below exist for the same
   * reason.
   */
  private View btnLogoutView;

  private View changeAvatarView;

  private View changePwdView;

  private View tvRemindView;

  private View llFeedbackView;

  private View llAboutUsView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // btn_logout is both a field and a click source, so it is looked up once as a plain View. That
    // same reference is cast to Button for the field and also receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.btn_logout, "field 'mButton'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining five views are click-only. They are never assigned to activity fields, only
    // remembered here for unbind.
    view = Utils.findRequiredView(source, R.id.change_avatar, "method 'onClick'");
    changeAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pwd, "method 'onClick'");
    changePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remind, "method 'onClick'");
    tvRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
    llFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "method 'onClick'");
    llAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before nulling the field lets this call still clear the activity's
    // fields, while any later call sees null and throws.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mButton = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which hold
    // the activity, so the views stop keeping it reachable.
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    changeAvatarView.setOnClickListener(null);
    changeAvatarView = null;
    changePwdView.setOnClickListener(null);
    changePwdView = null;
    tvRemindView.setOnClickListener(null);
    tvRemindView = null;
    llFeedbackView.setOnClickListener(null);
    llFeedbackView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;
  }
}
