/*
 * Collects a password and acts on it according to the "api_type" extra: it registers by email or
 * phone, resets the password through the phone-code path, binds an email or phone, or passes the
 * password on in a bundle. initData reads the extras and disables the finish button until the text
 * watcher sees input. initViews picks the title from apiType, so it needs initData to have read
 * the extra. onClick validates the password, then dispatches. Each request shows a loading dialog,
 * runs on the io scheduler, is delivered on the main thread and is tied to the activity lifecycle;
 * only response code 200 counts as success.
 */
package com.telrirex.movie.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.module.account.setting.AccountBindAndSafeActivity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PasswordActivity extends RxBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_register_and_forget_password)
    EditText mEdtPassword;
    @BindView(R.id.tog_btn_visible_switch)
    ToggleButton btn_tog_btn_visible_switch;
    @BindView(R.id.btn_register_and_forget_finish)
    Button mBtnFinish;
    @BindView(R.id.tv_toolbar_non_migration)
    TextView mToolbarTitle;

    private String apiType;
    private String email;
    private String countryCode;
    private String phone;
    private String authCode;
    /**
     * Decides where a successful bind goes next: the main screen when true, the account
     * bind-and-safety screen otherwise.
     */
    private Boolean bindFrom3rdLogin;
    /**
     * Read only in the phone_improve case, which requires the extra_data bundle to be present.
     */
    private Bundle extraData;




    @Override
    public int getLayoutId() {
        return R.layout.activity_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        immersionEnabled = true;

        Intent intent = getIntent();
        apiType = intent.getStringExtra("api_type");
        authCode = intent.getStringExtra("auth_code");
        // Falls back to false when the extra is missing.
        bindFrom3rdLogin = intent.getBooleanExtra("bind_from_3rdLogin", false);
        email = intent.getStringExtra("email");
        countryCode = intent.getStringExtra("countrycode");
        phone = intent.getStringExtra("phone");
        extraData = intent.getBundleExtra("extra_data");

        // Starts disabled; the watcher added next enables it once the field holds any text.
        mBtnFinish.setEnabled(false);
        addPasswordWatcher();
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        // A switch on a null String throws NullPointerException, so api_type must be set. Two
        // types get the user_password title, and every other value gets
        // register_and_forget_password.
        switch (apiType) {
            case "phone_verify_code_login":
            case "phone_improve":
                mToolbarTitle.setText(R.string.user_password);
                break;
            default:
                mToolbarTitle.setText(R.string.register_and_forget_password);
                break;
        }
        setSupportActionBar(mToolbar);
    }

    @OnClick({R.id.btn_register_and_forget_finish, R.id.iv_toolbar_back, R.id.tog_btn_visible_switch})
    void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.btn_register_and_forget_finish:
                String password = mEdtPassword.getText().toString();
                // Checks run in order: empty shows password_hint, a password rejected by AppUtils
                // shows password_hint_2, and only a valid one logs the analytics event and
                // dispatches.
                if (password.isEmpty()) {
                    ToastUtils.showToast(this, R.string.password_hint);
                } else if (!AppUtils.isPasswordValid(password)) {
                    ToastUtils.showToast(this, R.string.password_hint_2);
                } else {
                    MobclickAgent.onEvent(PasswordActivity.this, "finishRegister");
                    // An apiType that matches no case still logs the event but does nothing else.
                    switch (apiType) {
                        case "email_register": {
                            registerByEmail(password);
                            break;
                        }
                        case "phone_register": {
                            registerByPhone(password);
                            break;
                        }
                        case "email_bind": {
                            bindEmail();
                            break;
                        }
                        case "phone_bind": {
                            bindPhone();
                            break;
                        }
                        case "phone_verify_code_login": {
                            loginWithPhoneCode(password);
                            break;
                        }
                        // phone_improve sends no request. It adds the auth code and the password
                        // under two keys to the incoming bundle, hands the bundle to
                        // SelectPersonTagActivity and closes this screen.
                        case "phone_improve": {
                            extraData.putString("auth_code", authCode);
                            extraData.putString("password", mEdtPassword.getText().toString());
                            extraData.putString("another_password", mEdtPassword.getText().toString());
                            SelectPersonTagActivity.start(PasswordActivity.this, extraData);
                            finish();
                            break;
                        }
                    }
                }
                break;
            case R.id.tog_btn_visible_switch:
                // Checked shows the password as plain text and unchecked masks it, with the lock
                // icon matching each state.
                if (btn_tog_btn_visible_switch.isChecked()) {
                    btn_tog_btn_visible_switch.setBackgroundResource(R.drawable.ic_lock_displayed);
                    mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    btn_tog_btn_visible_switch.setBackgroundResource(R.drawable.ic_lock_hidden);
                    mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the caret back at the end of the text after the transformation is swapped.
                mEdtPassword.setSelection(mEdtPassword.getText().toString().length());
                break;
        }
    }

    /**
     * The same password is passed twice, so both password arguments always match. bindToLifecycle
     * ties the subscription to the activity lifecycle, and doAfterTerminate dismisses the dialog
     * after either success or error.
     */
    private void registerByEmail(String password) {
        ApiManager.getUserApi().registerByEmail(email, password, password, authCode)
                .compose(bindToLifecycle())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonResponseInfo -> {
                    if (commonResponseInfo.getCode() == 200) {
                        // On success the user is reloaded before routing. The second callback
                        // toasts a load failure and the third shows an error.
                        UserManager.getInstance().loadUser(bean -> {
                            // A beta user without an invite goes to the invite-code screen, and
                            // everyone else goes to nickname setup. Email registration passes 1 to
                            // both, and the phone paths pass 0.
                            if (bean.isInternal_beta_version() && !bean.isInvite_status()) {
                                InviteCodeActivity.start(this, 1);
                            } else {
                                SetNickNameActivity.start(this,1);
                            }
                            hideKeyboard();
                            finish();
                        }, s -> ToastUtils.showToast(getString(R.string.user_get_fail_hint)), this::showError);
                    } else {
                        // Any code other than 200 shows the server's message and keeps the user on
                        // this screen to retry.
                        ToastUtils.showToast(this, commonResponseInfo.getMsg());
                    }
                }, this::showError);
    }

    private void registerByPhone(String password) {
        ApiManager.getUserApi().registerByPhone(countryCode, phone, password, password, authCode)
                .compose(bindToLifecycle())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonResponseInfo -> {
                    if (commonResponseInfo.getCode() == 200) {
                        UserManager.getInstance().loadUser(bean -> {
                            if (bean.isInternal_beta_version() && !bean.isInvite_status()) {
                                InviteCodeActivity.start(this, 0);
                            } else {
                                SetNickNameActivity.start(this, 0);
                            }
                            hideKeyboard();
                            finish();
                        }, s -> ToastUtils.showToast(getString(R.string.user_get_fail_hint)), this::showError);
                    } else {
                        ToastUtils.showToast(this, commonResponseInfo.getMsg());
                    }
                }, this::showError);
    }

    /**
     * Despite its name, this calls resetPassword, then routes exactly like phone registration,
     * passing 0 to the next screen.
     */
    private void loginWithPhoneCode(String password) {
        ApiManager.getUserApi().resetPassword(countryCode, phone, password, password, authCode)
                .compose(bindToLifecycle())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonResponseInfo -> {
                    if (commonResponseInfo.getCode() == 200) {
                        UserManager.getInstance().loadUser(bean -> {
                            if (bean.isInternal_beta_version() && !bean.isInvite_status()) {
                                InviteCodeActivity.start(this, 0);
                            } else {
                                SetNickNameActivity.start(this,0);
                            }
                            hideKeyboard();
                            finish();
                        }, s -> ToastUtils.showToast(getString(R.string.user_get_fail_hint)), this::showError);
                    } else {
                        ToastUtils.showToast(commonResponseInfo.getMsg());
                    }
                }, this::showError);
    }

    private void bindEmail() {
        // Reads the password from the field instead of taking a parameter and sends it twice, just
        // as the register calls do.
        ApiManager.getAccountBindService().bindEmail(email, mEdtPassword.getText().toString(), mEdtPassword.getText().toString(), authCode)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonResponseInfo -> {
                    if (commonResponseInfo.getCode() == 200) {
                        ToastUtils.showToast(getString(R.string.bind_email_success));
                        onReload();
                        // After a third-party login the user goes to the main screen with argument
                        // 2. Otherwise FLAG_ACTIVITY_CLEAR_TOP brings an existing bind-and-safety
                        // screen to the front and removes the activities above it. Either way this
                        // screen finishes.
                        if (bindFrom3rdLogin) {
                            MainActivity.launch(this, 2);
                            hideKeyboard();
                        } else {
                            Intent intent = new Intent(PasswordActivity.this, AccountBindAndSafeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        ToastUtils.showToast(commonResponseInfo.getMsg());
                    }
                }, this::showError);
    }

    private void bindPhone() {
        ApiManager.getAccountBindService().bindPhone(countryCode, phone, mEdtPassword.getText().toString(), mEdtPassword.getText().toString(), authCode)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonResponseInfo -> {
                    // Same outcome handling as bindEmail, except that onReload is not called here.
                    if (commonResponseInfo.getCode() == 200) {
                        ToastUtils.showToast(getString(R.string.bind_phone_success));
                        if (bindFrom3rdLogin) {
                            MainActivity.launch(this, 2);
                            hideKeyboard();
                        } else {
                            Intent intent = new Intent(PasswordActivity.this, AccountBindAndSafeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        ToastUtils.showToast(commonResponseInfo.getMsg());
                    }
                }, this::showError);
    }


    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Each link in the chain is checked, because the manager, the focused view or its window
        // token can be missing, and the keyboard is hidden only when all are present.
        if (imm != null && imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Runs on every edit, so the finish button tracks the field: enabled for one or more
     * characters and disabled again once the field is cleared.
     */
    private void addPasswordWatcher() {
        mEdtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    mBtnFinish.setEnabled(true);
                } else {
                    mBtnFinish.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Starts the "registerPasswordInput" analytics page. onPause ends it in the reverse order
        // of these two calls.
        MobclickAgent.onPageStart("registerPasswordInput");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("registerPasswordInput");
        MobclickAgent.onPause(this);
    }
}
