package com.telrirex.movie.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

/**
 * Binds LoginActivity's views and sends the listed clicks to its click handler.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view_btn_login;
  private View view_tog_btn_visible_switch;
  private View view_tv_phone_register;
  private View view_img_wechat_login;
  private View view_img_qq;
  private View view_img_weibo;
  private View view_tv_skip;
  private View view_tv_message;
  private View view_tv_email_login;
  private View view_tv_phone_login;
  private View view_tv_country_code;
  private View view_btn_got_it;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutUserName = Utils.findRequiredViewAsType(source, R.id.layout_user_name, "field 'mLayoutUserName'", RelativeLayout.class);
    target.mEdtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'mEdtUsername'", EditText.class);
    target.mLayoutPassword = Utils.findRequiredViewAsType(source, R.id.layout_password, "field 'mLayoutPassword'", RelativeLayout.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
    target.mLayoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'mLayoutPhone'", RelativeLayout.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvOldLogin = Utils.findRequiredViewAsType(source, R.id.tv_old_login, "field 'mTvOldLogin'", TextView.class);
    target.mLayoutHideTop = Utils.findRequiredViewAsType(source, R.id.layout_hide_top, "field 'mLayoutHideTop'", RelativeLayout.class);
    target.mLayoutHideBottom = Utils.findRequiredViewAsType(source, R.id.layout_hide_bottom, "field 'mLayoutHideBottom'", RelativeLayout.class);
    target.mImgWechat = Utils.findRequiredViewAsType(source, R.id.img_wechat, "field 'mImgWechat'", ImageView.class);
    target.tv_password_error = Utils.findRequiredViewAsType(source, R.id.tv_password_error, "field 'tv_password_error'", TextView.class);
    target.tv_username_error = Utils.findRequiredViewAsType(source, R.id.tv_username_error, "field 'tv_username_error'", TextView.class);
    target.mLayoutHost = Utils.findRequiredViewAsType(source, R.id.layout_host, "field 'mLayoutHost'", LinearLayout.class);
    target.mEdtHost = Utils.findRequiredViewAsType(source, R.id.edt_host, "field 'mEdtHost'", EditText.class);
    target.mBtnEnsureHost = Utils.findRequiredViewAsType(source, R.id.btn_ensure_host, "field 'mBtnEnsureHost'", ImageButton.class);
    target.mElv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'mElv'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    view_btn_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tog_btn_visible_switch, "field 'btn_tog_btn_visible_switch' and method 'onClick'");
    target.btn_tog_btn_visible_switch = Utils.castView(view, R.id.tog_btn_visible_switch, "field 'btn_tog_btn_visible_switch'", ToggleButton.class);
    view_tog_btn_visible_switch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_register, "method 'onClick'");
    view_tv_phone_register = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_wechat_login, "field 'mImgWechatLogin' and method 'onClick'");
    target.mImgWechatLogin = Utils.castView(view, R.id.img_wechat_login, "field 'mImgWechatLogin'", ImageView.class);
    view_img_wechat_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_qq, "method 'onClick'");
    view_img_qq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_weibo, "method 'onClick'");
    view_img_weibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onClick'");
    view_tv_skip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onClick'");
    view_tv_message = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email_login, "method 'onClick'");
    view_tv_email_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "method 'onClick'");
    view_tv_phone_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode' and method 'onClick'");
    target.mTvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'mTvCountryCode'", TextView.class);
    view_tv_country_code = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_got_it, "method 'onClick'");
    view_btn_got_it = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCountryCode = null;
    target.mLayoutUserName = null;
    target.mEdtUsername = null;
    target.mLayoutPassword = null;
    target.mEdtPassword = null;
    target.mLayoutPhone = null;
    target.mEdtPhone = null;
    target.mBtnLogin = null;
    target.mToolbar = null;
    target.mImgWechatLogin = null;
    target.mTvOldLogin = null;
    target.mLayoutHideTop = null;
    target.mLayoutHideBottom = null;
    target.mImgWechat = null;
    target.tv_password_error = null;
    target.tv_username_error = null;
    target.mLayoutHost = null;
    target.mEdtHost = null;
    target.mBtnEnsureHost = null;
    target.btn_tog_btn_visible_switch = null;
    target.mElv = null;

    view_btn_login.setOnClickListener(null);
    view_btn_login = null;
    view_tog_btn_visible_switch.setOnClickListener(null);
    view_tog_btn_visible_switch = null;
    view_tv_phone_register.setOnClickListener(null);
    view_tv_phone_register = null;
    view_img_wechat_login.setOnClickListener(null);
    view_img_wechat_login = null;
    view_img_qq.setOnClickListener(null);
    view_img_qq = null;
    view_img_weibo.setOnClickListener(null);
    view_img_weibo = null;
    view_tv_skip.setOnClickListener(null);
    view_tv_skip = null;
    view_tv_message.setOnClickListener(null);
    view_tv_message = null;
    view_tv_email_login.setOnClickListener(null);
    view_tv_email_login = null;
    view_tv_phone_login.setOnClickListener(null);
    view_tv_phone_login = null;
    view_tv_country_code.setOnClickListener(null);
    view_tv_country_code = null;
    view_btn_got_it.setOnClickListener(null);
    view_btn_got_it = null;
  }
}
