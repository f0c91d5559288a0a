/*
 * Binds AccountValidateActivity's views by id from the inflated layout and sends clicks on the
 * switch and code buttons to its onClick(View), which tells them apart by id. The two clickable
 * views are also kept here so unbind can remove their listeners. unbind nulls this.target first,
 * so a second call throws IllegalStateException.
 */
package com.telrirex.movie.module.account.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class AccountValidateActivity_ViewBinding implements Unbinder {
  private AccountValidateActivity target;

  /**
   * Both fields exist only for unbind. They hold the same views as target.mBtnSwtch and
   * target.mBtnCode, which unbind nulls before it detaches the listeners.
   */
  private View switchView;

  private View codeView;

  @UiThread
  public AccountValidateActivity_ViewBinding(final AccountValidateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'mBtnSwtch' and method 'onClick'");
    target.mBtnSwtch = Utils.castView(view, R.id.btn_switch, "field 'mBtnSwtch'", TextView.class);
    switchView = view;
    // Rapid repeated taps are debounced, so one tap leads to one onClick call. Each click passes
    // its view through so onClick can switch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxValidationPhoneMail = Utils.findRequiredViewAsType(source, R.id.tx_validation_phone_mail, "field 'mTxValidationPhoneMail'", TextView.class);
    target.mTxPhoneNumOrEmailAdd = Utils.findRequiredViewAsType(source, R.id.tx_phone_num_or_Email_add, "field 'mTxPhoneNumOrEmailAdd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'mBtnCode' and method 'onClick'");
    target.mBtnCode = Utils.castView(view, R.id.btn_code, "field 'mBtnCode'", TextView.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views are bound without listeners. A missing id or a wrong view type stops
    // binding with an exception that names the field.
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountValidateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSwtch = null;
    target.mTxValidationPhoneMail = null;
    target.mTxPhoneNumOrEmailAdd = null;
    target.mBtnCode = null;
    target.et_code = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;

    // Listeners are removed through the private copies because the activity's own fields were
    // already set to null above.
    switchView.setOnClickListener(null);
    switchView = null;
    codeView.setOnClickListener(null);
    codeView = null;
  }
}
