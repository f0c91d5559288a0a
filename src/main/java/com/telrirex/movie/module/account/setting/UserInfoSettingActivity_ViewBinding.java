package com.telrirex.movie.module.account.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import com.telrirex.movie.widget.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

/** Binds the views of UserInfoSettingActivity, in the form ButterKnife generates. */
public class UserInfoSettingActivity_ViewBinding implements Unbinder {
  private UserInfoSettingActivity target;

  private View viewbtn_avatar_change;
  private View viewbtn_cover_change;
  private View viewbtn_nick_name_change;
  private View viewbtn_sex_change;
  private View viewbtn_birthday_change;
  private View viewbtn_area_change;

  @UiThread
  public UserInfoSettingActivity_ViewBinding(UserInfoSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoSettingActivity_ViewBinding(final UserInfoSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_avatar_change, "method 'onClick'");
    viewbtn_avatar_change = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cover_change, "method 'onClick'");
    viewbtn_cover_change = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nick_name_change, "method 'onClick'");
    viewbtn_nick_name_change = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sex_change, "method 'onClick'");
    viewbtn_sex_change = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_birthday_change, "method 'onClick'");
    viewbtn_birthday_change = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_area_change, "method 'onClick'");
    viewbtn_area_change = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.user_personal_sign = Utils.findRequiredViewAsType(source, R.id.user_personal_sign, "field 'user_personal_sign'", EditText.class);
    target.img_user_bg = Utils.findRequiredViewAsType(source, R.id.img_user_bg, "field 'img_user_bg'", ImageView.class);
    target.img_user_head = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'img_user_head'", CircleImageView.class);
    target.nick_name_text = Utils.findRequiredViewAsType(source, R.id.nick_name_text, "field 'nick_name_text'", TextView.class);
    target.sex_text = Utils.findRequiredViewAsType(source, R.id.sex_text, "field 'sex_text'", TextView.class);
    target.birthday_text = Utils.findRequiredViewAsType(source, R.id.birthday_text, "field 'birthday_text'", TextView.class);
    target.area_text = Utils.findRequiredViewAsType(source, R.id.area_text, "field 'area_text'", TextView.class);
    target.mElv = Utils.findRequiredViewAsType(source, R.id.mElv, "field 'mElv'", ExpandableListView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_personal_sign = null;
    target.img_user_bg = null;
    target.img_user_head = null;
    target.nick_name_text = null;
    target.sex_text = null;
    target.birthday_text = null;
    target.area_text = null;
    target.mElv = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;

    viewbtn_avatar_change.setOnClickListener(null);
    viewbtn_avatar_change = null;

    viewbtn_cover_change.setOnClickListener(null);
    viewbtn_cover_change = null;

    viewbtn_nick_name_change.setOnClickListener(null);
    viewbtn_nick_name_change = null;

    viewbtn_sex_change.setOnClickListener(null);
    viewbtn_sex_change = null;

    viewbtn_birthday_change.setOnClickListener(null);
    viewbtn_birthday_change = null;

    viewbtn_area_change.setOnClickListener(null);
    viewbtn_area_change = null;
  }
}
