/*
 * Binds the retrieve-password screen's views into RetrievePasswordActivity's fields and sends
 * clicks on five views to the activity's single onClick method. The constructor looks up each
 * required view under the source view and casts it to its field type. It keeps every clickable
 * view in a private field so that unbind can later detach that view's listener. unbind works only
 * once after construction; it nulls the activity's fields, then clears each listener it set.
 */
package com.telrirex.movie.module.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telrirex.movie.R;

public class RetrievePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private RetrievePasswordActivity target;

  /**
   * Each of the five view fields keeps a clickable view only so that unbind can remove its
   * listener; none is read anywhere else.
   */
  private View view2131296387;

  private View view2131297847;

  private View view2131296910;

  private View view2131298120;

  private View view2131298119;

  @UiThread
  public RetrievePasswordActivity_ViewBinding(RetrievePasswordActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the id is absent from the
    // layout or the view has the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The view is looked up once and then cast, because the same view fills a field and also needs
    // a click listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    view2131296387 = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick, so the activity must tell the views apart by
        // their ids.
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.retrieve_password_tv_title, "field 'mTvTitle'", TextView.class);
    target.mLayoutEmail = Utils.findRequiredViewAsType(source, R.id.retrieve_password_layout_email, "field 'mLayoutEmail'", RelativeLayout.class);
    target.mLayoutPhone = Utils.findRequiredViewAsType(source, R.id.retrieve_password_layout_phone, "field 'mLayoutPhone'", RelativeLayout.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.retrieve_password_edt_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.retrieve_password_edt_email, "field 'mEdtEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode' and method 'onClick'");
    target.mTvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'mTvCountryCode'", TextView.class);
    view2131297847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets only a click listener and no activity field, so unbind has no field to null
    // for it.
    view = Utils.findRequiredView(source, R.id.chat_official_img_back, "method 'onClick'");
    view2131296910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_have_no_email, "method 'onClick'");
    view2131298120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_have_no_phone, "method 'onClick'");
    view2131298119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrievePasswordActivity target = this.target;
    // A second unbind call fails here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mBtnNext = null;
    target.mTvTitle = null;
    target.mLayoutEmail = null;
    target.mLayoutPhone = null;
    target.mEdtPhone = null;
    target.mEdtEmail = null;
    target.mTvCountryCode = null;

    // Removing the listeners drops the anonymous listeners, and with them the activity each one
    // captured.
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131297847.setOnClickListener(null);
    view2131297847 = null;
    view2131296910.setOnClickListener(null);
    view2131296910 = null;
    view2131298120.setOnClickListener(null);
    view2131298120 = null;
    view2131298119.setOnClickListener(null);
    view2131298119 = null;
  }
}
