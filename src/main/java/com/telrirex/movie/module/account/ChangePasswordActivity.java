/*
 * Runs the final step of a password reset: the user types a new password twice, and the save
 * button submits it with the country code, username and auth code that the launching intent
 * carried. Listeners on both password fields recompute the cached password strings and the
 * canSubmit flag on each edit, so the button is enabled only while both values pass
 * AppUtils.isPasswordValid and are equal. A successful reset then leads to one of two routes,
 * chosen by isResetMode: the new password is used to log in and the user lands on MainActivity, or
 * the app restarts at LoginActivity. Toggle buttons switch each field between masked and plain
 * text.
 */
package com.telrirex.movie.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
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
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.common.LoginActivity;
import com.telrirex.movie.module.common.MainActivity;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePasswordActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.et_password_1)
    EditText et_password1;
    @BindView(R.id.et_password_2)
    EditText et_password2;
    @BindView(R.id.tog_password_1)
    ToggleButton tog_password1;
    @BindView(R.id.tog_password_2)
    ToggleButton tog_password2;
    @BindView(R.id.tv_password_1_error)
    TextView tv_password1_error;
    @BindView(R.id.tv_password_2_error)
    TextView tv_password2_error;

    /**
     * Read once from the launching intent in initData and sent unchanged to the reset request; a
     * missing extra stays null.
     */
    private String countryCode;
    private String username;
    /**
     * Caches of the two fields' text, refreshed by the listeners; resetPassword and
     * navigateAfterReset read these instead of the views.
     */
    private String password1;
    private String password2;
    private String authCode;
    /**
     * Mirrors mBtnSave's enabled state; onClick checks it again before submitting.
     */
    private boolean canSubmit;
    /**
     * True sends the user through an automatic login after the reset; false, which is also the
     * value when the extra is absent, sends them to the login screen.
     */
    private boolean isResetMode;


    /**
     * Sends the reset request unless the device is offline, in which case it only shows a toast
     * and nothing is sent.
     */
    private void resetPassword() {
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(getString(R.string.network_unavailable));
            return;
        }
        // The loading dialog shows on subscribe and closes after success or error; the network
        // call runs on an io thread and the result is delivered on the main thread so the toasts
        // and navigation can touch the UI.
        ApiManager.getUserApi().resetPassword(countryCode, username, password1, password2, authCode)
                .compose(bindToLifecycle())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // Only code 200 counts as success; any other code shows the server's message
                    // and the user stays on this screen to retry.
                    if (info.getCode() == 200) {
                        ToastUtils.showToast(getString(R.string.reset_password_succeed_toast));
                        navigateAfterReset(username, password1);
                    } else {
                        ToastUtils.showToast(info.getMsg());
                    }
                }, this::showError);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        immersionEnabled = true;
        Intent intent = getIntent();
        countryCode = intent.getStringExtra("countrycode");
        username = intent.getStringExtra("username");
        authCode = intent.getStringExtra("auth_code");
        // Stored for navigateAfterReset, which decides where to go once the reset succeeds.
        isResetMode = intent.getBooleanExtra("reset_range_boolean", false);
        canSubmit = false;
        // Starts disabled because both fields are empty; only the text watchers can enable it.
        mBtnSave.setEnabled(false);
        // The text is cached on every focus change, but the error label is updated only when focus
        // leaves, so it does not flash while the user is still typing.
        et_password1.setOnFocusChangeListener((v, hasFocus) -> {
            password1 = et_password1.getText().toString();
            if (!hasFocus) {
                if (!AppUtils.isPasswordValid(password1)) {
                    tv_password1_error.setVisibility(View.VISIBLE);
                } else {
                    tv_password1_error.setVisibility(View.INVISIBLE);
                }
            }
        });
        et_password1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                password1 = et_password1.getText().toString();
                password2 = et_password2.getText().toString();
                // This watcher reads both fields fresh, so editing the first password after the
                // second can enable or disable the button correctly; tv_password2_error is left as
                // it is here.
                if (AppUtils.isPasswordValid(password1) && AppUtils.isPasswordValid(password2)
                        && password2.equals(password1)) {
                    canSubmit = true;
                    mBtnSave.setEnabled(true);
                } else {
                    canSubmit = false;
                    mBtnSave.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_password2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only password2 is re-read; password1 comes from the cache that the first field's
                // listeners keep up to date.
                password2 = et_password2.getText().toString();
                // Example, assuming both values pass isPasswordValid: "abc12345" and "abc1234"
                // fail equals, so the button is disabled and the error shows; typing the final "5"
                // makes them equal, which enables the button and hides the error.
                if (AppUtils.isPasswordValid(password1) && AppUtils.isPasswordValid(password2) && password2.equals(password1)) {
                    canSubmit = true;
                    mBtnSave.setEnabled(true);
                    tv_password2_error.setVisibility(View.INVISIBLE);
                } else {
                    canSubmit = false;
                    mBtnSave.setEnabled(false);
                    // The mismatch error appears on any failing state, including while the second
                    // password is still only partly typed.
                    tv_password2_error.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.btn_save, R.id.tog_password_1, R.id.tog_password_2, R.id.back_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // The extra check matters if a click lands after the fields changed and the button
                // state has not caught up.
                if (canSubmit) {
                    MobclickAgent.onEvent(this, "finishRegister");
                    resetPassword();
                }
                break;
            case R.id.tog_password_1:
                // Checked means masked: the field gets the password transformation and the
                // "visibility off" icon; unchecked shows plain text.
                if (tog_password1.isChecked()) {
                    tog_password1.setBackgroundResource(R.drawable.ic_visibility_off_black_48dp);
                    et_password1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    et_password1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    tog_password1.setBackgroundResource(R.drawable.ic_visibility_black_48dp);
                }
                // Moves the cursor back to the end of the text after the transformation change, so
                // the user keeps typing where they left off.
                et_password1.setSelection(et_password1.getText().toString().length());
                break;
            case R.id.tog_password_2:
                if (tog_password2.isChecked()) {
                    tog_password2.setBackgroundResource(R.drawable.ic_visibility_off_black_48dp);
                    et_password2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    et_password2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    tog_password2.setBackgroundResource(R.drawable.ic_visibility_black_48dp);
                }
                et_password2.setSelection(et_password2.getText().toString().length());
                break;
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the username and the new password so that reset mode can log in with the
     * credentials just set.
     */
    private void navigateAfterReset(String username, String pwd) {
        if (isResetMode) {
            // The login request uses the same loading-dialog and threading pattern as
            // resetPassword.
            ApiManager.getUserApi().loginByPassword(username, pwd)
                    .compose(bindToLifecycle())
                    .doOnSubscribe(this::showLoadingDialog)
                    .doAfterTerminate(this::dismissLoadingDialog)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(info -> {
                        if (info.getCode() == 200) {
                            // MainActivity starts only inside saveUser's callback, so the user
                            // data is saved before the main screen opens; this screen then
                            // finishes.
                            UserManager.getInstance().saveUser(info.getData(), bean -> {
                                startActivity(new Intent(this, MainActivity.class));
                                finish();
                            });
                        } else {
                            ToastUtils.showToast(info.getMsg());
                        }
                    }, this::showError);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back from
            // the login screen cannot return to the reset screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
