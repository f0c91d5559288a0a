/*
 * Confirms the user with a code sent to the bound phone or email before a rebind or a revocation.
 * initData reads the contact details and api_type from the Intent and picks phone mode when a
 * phone is bound. The switch button toggles between modes, and the code button asks the server for
 * a code, storing the returned auth_code and expire_time. The toolbar submit item checks expiry
 * and compares the typed text with the stored code, then opens RebindPhoneActivity,
 * RebindEmailActivity or AccountRevokeActivity with that code. initViews dereferences apiType, so
 * it works only after initData has set it.
 */
package com.telrirex.movie.module.account.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.CountDownButton;
import com.telrirex.movie.util.ToastUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class AccountValidateActivity extends RxBaseActivity {

  @BindView(R.id.btn_switch)
  TextView mBtnSwtch;
  @BindView(R.id.tx_validation_phone_mail)
  TextView mTxValidationPhoneMail;
  @BindView(R.id.tx_phone_num_or_Email_add)
  TextView mTxPhoneNumOrEmailAdd;
  @BindView(R.id.btn_code)
  TextView mBtnCode;
  @BindView(R.id.et_code)
  EditText et_code;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.toolbar_title)
  TextView mToolbarTitle;

  /**
   * True while codes are requested by phone, false for email. It is set in initData and flipped
   * only by switchMode.
   */
  private boolean isPhoneMode;
  private String phone;
  private String email;
  private String authCode;
  private String apiType;

  private CountDownButton countdownTimer;

  /**
   * A seconds value from the server, compared against milliseconds in submitCode. It stays null
   * until the first successful request.
   */
  private Long expireTime;
  /**
   * Set true only by a successful code request and never reset in this class. Until then,
   * validateCode refuses every submission.
   */
  private boolean codeRequested;

  private void startCountdown() {
    countdownTimer.start();
  }

  private void requestAuthCode() {
    // The countdown starts before the request is sent, so the button is locked even when the
    // request later fails.
    startCountdown();
    if (isPhoneMode) {
      // Both branches handle the reply the same way. On 200 they store the code and its expiry and
      // set codeRequested; otherwise they show the server's message and keep any earlier code.
      ApiManager.getAccountBindService()
          .getAuthCodeForPhone(apiType, "", "")
          .compose(bindToLifecycle())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(userResponseInfo -> {
            if (userResponseInfo.getCode() == 200) {
              codeRequested = true;
              authCode = userResponseInfo.getData().getAuth_code();
              expireTime = userResponseInfo.getData().getExpire_time();
            } else {
              ToastUtils.showToast(userResponseInfo.getMsg());
            }
          }, this::showError);
    } else {
      ApiManager.getAccountBindService()
          .getAuthCodeForEmail(apiType, "")
          .compose(bindToLifecycle())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(userResponseInfo -> {
            if (userResponseInfo.getCode() == 200) {
              codeRequested = true;
              authCode = userResponseInfo.getData().getAuth_code();
              expireTime = userResponseInfo.getData().getExpire_time();
            } else {
              ToastUtils.showToast(userResponseInfo.getMsg());
            }
          }, this::showError);
    }
  }

  private void submitCode() {
    // Expiry is checked only once a code is stored. expireTime is in seconds: for example,
    // expire_time 1500 makes the code expire once currentTimeMillis passes 1,500,000.
    if (!authCode.isEmpty() && System.currentTimeMillis() > expireTime * 1000) {
      ToastUtils.showToast(this.getString(R.string.auth_code_expired));
      return;
    }

    if (validateCode()) {
      Intent intent = null;
      // rebind_for_old leads to the rebind screen for the current mode and passes only the code.
      // Any other apiType leads to revocation with type phone or email plus the code, which
      // AccountRevokeActivity reads as its type and auth_code extras.
      if (apiType.equals("rebind_for_old")) {
        if (isPhoneMode) {
          intent = new Intent(this, RebindPhoneActivity.class);
        } else {
          intent = new Intent(this, RebindEmailActivity.class);
        }
        intent.putExtra("auth_code", authCode);
      } else {
        intent = new Intent(this, AccountRevokeActivity.class);
        intent.putExtra("type", isPhoneMode ? "phone" : "email");
        intent.putExtra("auth_code", authCode);
      }
      startActivity(intent);
    }
  }

  /**
   * Resets the countdown and the button label so a lock from the other channel does not carry
   * over. The switch text then names the channel the user can switch back to, and the shown
   * address comes from the stored phone or email.
   */
  private void switchMode() {
    countdownTimer.reset();
    mBtnCode.setText(R.string.et_get_code);
    if (isPhoneMode) {
      mBtnSwtch.setText(R.string.btn_switch_phone);
      mTxValidationPhoneMail.setText(getString(R.string.tx_validation_mail));
      mTxPhoneNumOrEmailAdd.setText(email);
      isPhoneMode = false;
    } else {
      mBtnSwtch.setText(R.string.btn_switch_mail);
      mTxValidationPhoneMail.setText(getString(R.string.tx_validation_phone));
      mTxPhoneNumOrEmailAdd.setText(phone);
      isPhoneMode = true;
    }
  }

  /**
   * Returns true only when a code has been received and the typed text equals it exactly,
   * including case. Empty input or any mismatch shows login_error instead.
   */
  private boolean validateCode() {
    if (!codeRequested) {
      ToastUtils.showToast(getString(R.string.auth_code_expired_retry));
      return false;
    } else if (et_code.getText().length() > 0 && codeRequested && authCode.equals(et_code.getText().toString())) {
      return true;
    } else {
      ToastUtils.showToast(R.string.login_error);
      return false;
    }
  }

  @Override
  public void initViews() {
    mToolbar.setTitle("");
    if (apiType.equals("rebind_for_old")) {
      mToolbarTitle.setText(R.string.back_reset_phone_validation);
    } else {
      mToolbarTitle.setText(R.string.back_reset_account_validation);
    }
    setSupportActionBar(mToolbar);
    ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // authCode starts empty so the isEmpty check in submitCode skips the expiry test until a code
    // arrives.
    authCode = "";

    Intent thisIntent = getIntent();
    boolean hasemail = thisIntent.getBooleanExtra("has_email", false);
    boolean hasphone = thisIntent.getBooleanExtra("has_phone", false);
    email = thisIntent.getStringExtra("email");
    phone = thisIntent.getStringExtra("phone");
    apiType = thisIntent.getStringExtra("api_type");

    if (!hasemail && !hasphone) {
      // This only happens when the user has no email AND no phone bound.
      ToastUtils.showToast(getString(R.string.account_validate_no_contact));
      finish();
    }

    mBtnCode.setText(R.string.et_get_code);
    isPhoneMode = true; // “是否是手机号”，通过它可以判断现在是“从手机收取验证码”状态还是“从邮箱收取验证码”状态
    // The switch button stays visible only when both an email and a phone are bound. With no
    // phone, the screen starts in email mode and shows the email.
    if (!hasemail) {
      mBtnSwtch.setVisibility(View.GONE);
    }
    if (!hasphone) {
      mBtnSwtch.setVisibility(View.GONE);
      mTxValidationPhoneMail.setText(getString(R.string.tx_validation_mail));
      mTxPhoneNumOrEmailAdd.setText(email);
      isPhoneMode = false;
    } else {
      mTxPhoneNumOrEmailAdd.setText(phone);
    }
    codeRequested = false;
    countdownTimer = new CountDownButton(mBtnCode, getString(R.string.et_get_code), 60, 1);

    et_code.addTextChangedListener(new TextWatcher() {

      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_account_validate;
  }

  @OnClick({R.id.btn_switch, R.id.btn_code})
  void onClick(View view) {
    int id = view.getId();
    // The network check runs before either action, so with no connection neither a mode switch nor
    // a code request happens.
    if (!AppUtils.isNetworkAvailable(this)) {
      ToastUtils.showToast(getString(R.string.network_error));
      return;
    }

    switch (id) {
      case R.id.btn_switch:
        switchMode();
        break;
      case R.id.btn_code:
        requestAuthCode();
        break;
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_account_validate_submit, menu);
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels the countdown tied to mBtnCode when the activity goes away.
    countdownTimer.cancel();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    switch (itemId) {
      case android.R.id.home:
        onBackPressed();
        break;
      // Submission is reachable only through the toolbar menu inflated in onCreateOptionsMenu.
      // Both cases still pass the item on to super.
      case R.id.action_account_validate_submit:
        submitCode();
        break;
    }
    return super.onOptionsItemSelected(item);
  }
}
