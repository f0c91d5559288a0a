package com.telrirex.movie.module.account.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

/** Binds the views of UserNickNameSettingActivity, in the form ButterKnife generates. */
public class UserNickNameSettingActivity_ViewBinding implements Unbinder {
  private UserNickNameSettingActivity target;


  @UiThread
  public UserNickNameSettingActivity_ViewBinding(UserNickNameSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserNickNameSettingActivity_ViewBinding(final UserNickNameSettingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mEtNickName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNickNameSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mEtNickName = null;
  }
}
