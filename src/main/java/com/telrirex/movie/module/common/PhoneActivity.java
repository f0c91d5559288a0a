/*
 * Collects a phone number or email address and asks the server for a verification code, either to
 * register a new account or to bind one, then hands off to AuthenActivity. The mode comes from the
 * "api_type" extra read in initData. The toggle in onClick swaps between the email and phone
 * variants of the same purpose, and updateViewsByType redraws the form to match. The next button
 * sends control to one of four submit methods. Each one checks the input locally, calls the server
 * on an IO thread, and on code 200 forwards the returned auth code, expiry, address and mode
 * extras to AuthenActivity. The selected country code lives in a field that phone validation and
 * both phone requests share, and onActivityResult updates it.
 */
package com.telrirex.movie.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.output.core.Printer;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 输入手机号或邮箱，用于注册或绑定账号
 */
public class PhoneActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_email_login)
    TextView mTvEmailLogin;
    @BindView(R.id.layout_phone)
    RelativeLayout mLayoutPhone;
    @BindView(R.id.layout_email)
    RelativeLayout mLayoutEmail;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.edt_email)
    EditText mEdtEmail;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.tv_country_code)
    TextView mTvCountryCode;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_has_account)
    TextView mTvHasAccount;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    /**
     * Holds one of "email_register", "phone_register", "email_bind" or "phone_bind". It selects
     * both the layout in updateViewsByType and the submit method in onClick. Any other non-null
     * value leaves the form as inflated and makes the next button do nothing. initData needs the
     * extra to be present, since switching on a null String throws.
     */
    private String apiType;
    /**
     * Defaults to "86" and is replaced only in onActivityResult. The same value goes to the phone
     * number check and to both phone code requests, so validation and the request always use one
     * code.
     */
    private String countryCode = "86";
    private String loginType; // 标记是什么登录方式进来的
    /**
     * Read with a false default in initData, so it is not null afterwards; every submit method
     * forwards it unchanged to AuthenActivity.
     */
    private Boolean bindFrom3rdLogin; // 标记是不是从第三方登录流程进入绑定

    // 绑邮箱
    private void submitEmailBind() {
        // The address is captured once, so the value sent to the server and to AuthenActivity is
        // the one that passed the check, even if the field changes while the request runs.
        String email = mEdtEmail.getText().toString();
        if (!AppUtils.isEmailAddress(email)) {
            ToastUtils.showToast(this, R.string.email_no_valid);
        } else {
            // Binding uses the account-bind service, not the user API used by the register paths.
            // bindToLifecycle ties the subscription to this activity, and the loading dialog shows
            // on subscribe and is dismissed when the stream ends, whether it succeeds or fails.
            ApiManager.getAccountBindService().getAuthCodeForEmail("bind", email)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(this::showLoadingDialog)
                    .doAfterTerminate(this::dismissLoadingDialog)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(info -> {
                        // Only code 200 moves on; any other code shows the server's message and
                        // keeps the user on this screen to retry.
                        if (info.getCode() == 200) {
                            Printer.print(getString(R.string.code_send_success));
                            Intent intent = new Intent(this, AuthenActivity.class);
                            intent.putExtra("auth_code", info.getData().getAuth_code());
                            intent.putExtra("expire_time", info.getData().getExpire_time());
                            intent.putExtra("email", email);
                            intent.putExtra("api_type", "email_bind");
                            intent.putExtra("login_type", loginType);
                            intent.putExtra("bind_from_3rdLogin", bindFrom3rdLogin);
                            startActivity(intent);
                            onReload();
                        } else {
                            ToastUtils.showToast(info.getMsg());
                        }
                    }, this::showError);
        }
    }

    /**
     * Same flow as submitEmailBind, with two differences. It first logs a "registerType" analytics
     * event with loginType "email". It then asks getUserApi for a "register" code.
     */
    private void submitEmailRegister() {
        String email = mEdtEmail.getText().toString();
        if (!AppUtils.isEmailAddress(email)) {
            ToastUtils.showToast(this, R.string.email_no_valid);
        } else {
            // The analytics event is logged only after the address passes the check and before the
            // request, so it counts register attempts whatever the server answers.
            HashMap<String, String> map = new HashMap<>();
            map.put("loginType", "email");
            MobclickAgent.onEvent(this, "registerType", map);
            ApiManager.getUserApi().getEmailAuthCode("register", email)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(this::showLoadingDialog)
                    .doAfterTerminate(this::dismissLoadingDialog)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(info -> {
                        if (info.getCode() == 200) {
                            Printer.print(getString(R.string.code_send_success));
                            Intent intent = new Intent(this, AuthenActivity.class);
                            intent.putExtra("auth_code", info.getData().getAuth_code());
                            intent.putExtra("expire_time", info.getData().getExpire_time());
                            intent.putExtra("email", email);
                            intent.putExtra("api_type", "email_register");
                            intent.putExtra("bind_from_3rdLogin", bindFrom3rdLogin);
                            intent.putExtra("login_type", loginType);
                            startActivity(intent);
                            onReload();
                        } else {
                            ToastUtils.showToast(info.getMsg());
                        }
                    }, this::showError);
        }
    }

    // 绑手机
    private void submitPhoneBind() {
        String phone = mEdtPhone.getText().toString();
        // The check takes the current countryCode, so the selected code is part of deciding
        // whether the digits are acceptable.
        if (!AppUtils.isPhoneNumberValid(phone, countryCode)) {
            ToastUtils.showToast(this, R.string.phone_error_hint);
        } else {
            ApiManager.getAccountBindService().getAuthCodeForPhone("bind", countryCode, phone)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(this::showLoadingDialog)
                    .doAfterTerminate(this::dismissLoadingDialog)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(info -> {
                        // Unlike the email paths, no success message is printed here; the country
                        // code is forwarded under "countrycode" next to the phone number.
                        if (info.getCode() == 200) {
                            Intent intent = new Intent(this, AuthenActivity.class);
                            intent.putExtra("auth_code", info.getData().getAuth_code());
                            intent.putExtra("expire_time", info.getData().getExpire_time());
                            intent.putExtra("countrycode", countryCode);
                            intent.putExtra("phone", phone);
                            intent.putExtra("login_type", loginType);
                            intent.putExtra("api_type", "phone_bind");
                            intent.putExtra("bind_from_3rdLogin", bindFrom3rdLogin);
                            startActivity(intent);
                            onReload();
                        } else {
                            ToastUtils.showToast(info.getMsg());
                        }
                    }, this::showError);
        }
    }

    /**
     * Register counterpart of submitPhoneBind. It logs a "registerType" event with loginType
     * "phone", then requests a "register" code from the user API with the current countryCode.
     */
    private void submitPhoneRegister() {
        String phone = mEdtPhone.getText().toString();
        if (!AppUtils.isPhoneNumberValid(phone, countryCode)) {
            ToastUtils.showToast(this, R.string.phone_error_hint);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("loginType", "phone");
            MobclickAgent.onEvent(this, "registerType", map);
            ApiManager.getUserApi().getPhoneAuthCode("register", countryCode, phone)
                    .compose(bindToLifecycle())
                    .doOnSubscribe(this::showLoadingDialog)
                    .doAfterTerminate(this::dismissLoadingDialog)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(info -> {
                        // The dialog is dismissed here as soon as a response arrives, in addition
                        // to the doAfterTerminate dismissal.
                        dismissLoadingDialog();
                        if (info.getCode() == 200) {
                            Printer.print(getString(R.string.code_send_success));
                            Intent intent = new Intent(this, AuthenActivity.class);
                            intent.putExtra("auth_code", info.getData().getAuth_code());
                            intent.putExtra("expire_time", info.getData().getExpire_time());
                            intent.putExtra("countrycode", countryCode);
                            intent.putExtra("phone", phone);
                            intent.putExtra("login_type", loginType);
                            intent.putExtra("api_type", "phone_register");
                            intent.putExtra("bind_from_3rdLogin", bindFrom3rdLogin);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(info.getMsg());
                        }
                    }, this::showError);
        }
    }

    /**
     * Redraws the form for the current apiType. It shows one input layout, sets the title and
     * toggle label, and recomputes the next button from the visible field only. For example, with
     * "abc" in the email field and the phone field empty, switching to phone_register disables the
     * button. Bind modes also hide the toggle, the login link and the has-account text.
     */
    private void updateViewsByType() {
        String email = mEdtEmail.getText().toString();
        String phone = mEdtPhone.getText().toString();
        switch (apiType) {
            case "email_register":
                mTvTitle.setText(R.string.login);
                mLayoutEmail.setVisibility(View.VISIBLE);
                mLayoutPhone.setVisibility(View.INVISIBLE);
                mTvEmailLogin.setText(R.string.phone_regaister);
                mBtnNext.setEnabled(!TextUtils.isEmpty(email));
                break;
            case "phone_register":
                mTvTitle.setText(R.string.login);
                mLayoutEmail.setVisibility(View.INVISIBLE);
                mLayoutPhone.setVisibility(View.VISIBLE);
                mTvEmailLogin.setText(R.string.email_regaister);
                mBtnNext.setEnabled(!TextUtils.isEmpty(phone));
                break;
            case "email_bind":
                // 绑邮箱
                mTvTitle.setText(R.string.bind_phone);
                mLayoutEmail.setVisibility(View.VISIBLE);
                mLayoutPhone.setVisibility(View.INVISIBLE);
                mTvEmailLogin.setVisibility(View.INVISIBLE);
                mTvLogin.setVisibility(View.INVISIBLE);
                mTvHasAccount.setVisibility(View.INVISIBLE);
                mBtnNext.setEnabled(!TextUtils.isEmpty(email));
                break;
            case "phone_bind":
                // 绑手机
                mTvTitle.setText(R.string.bind_phone);
                mLayoutEmail.setVisibility(View.INVISIBLE);
                mLayoutPhone.setVisibility(View.VISIBLE);
                mTvEmailLogin.setVisibility(View.INVISIBLE);
                mTvLogin.setVisibility(View.INVISIBLE);
                mTvHasAccount.setVisibility(View.INVISIBLE);
                mBtnNext.setEnabled(!TextUtils.isEmpty(phone));
                break;
            default:
                break;
        }
    }

    /**
     * Receives clicks from the five views that PhoneActivity_ViewBinding wires to this method.
     */
    @OnClick({R.id.tv_email_login, R.id.btn_next, R.id.tv_login, R.id.ib_back, R.id.tv_country_code})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_email_login:
                // Register modes swap with each other and bind modes swap with each other, so the
                // toggle changes the channel but never the purpose; for example "email_register"
                // becomes "phone_register".
                switch (apiType) {
                    case "email_register":
                        apiType = "phone_register";
                        break;
                    case "phone_register":
                        apiType = "email_register";
                        break;
                    case "email_bind":
                        apiType = "phone_bind";
                        break;
                    case "phone_bind":
                        apiType = "email_bind";
                        break;
                    default:
                        break;
                }
                //更新
                updateViewsByType();
                break;
            // Delegates to the submit method for the current mode; the submit methods do their own
            // validation, so an enabled button does not guarantee a request.
            case R.id.btn_next:
                switch (apiType) {
                    case "email_register":
                        submitEmailRegister();
                        break;
                    case "phone_register":
                        submitPhoneRegister();
                        break;
                    case "email_bind":
                        submitEmailBind();
                        break;
                    case "phone_bind":
                        submitPhoneBind();
                        break;
                    default:
                        break;
                }
                break;
            // Back and login both just close this screen, returning to whatever started it.
            case R.id.ib_back:
            case R.id.tv_login:
                finish();
                break;
            case R.id.tv_country_code:
                SelectCountryCodeActivity.start(this);
                MobclickAgent.onEvent(this, "phoneAreaCodeSelect");
                break;
            default:
                break;
        }
    }

    /**
     * Reads the mode, the login type and the third-party flag from the starting intent, then
     * attaches watchers before the first redraw.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        immersionEnabled = true;
        Intent intent = getIntent();
        apiType = intent.getStringExtra("api_type");
        loginType = intent.getStringExtra("login_type");
        bindFrom3rdLogin = intent.getBooleanExtra("bind_from_3rdLogin", false);
        // Both watchers enable the button when the edited field is non-empty and disable it when
        // it becomes empty; only one input layout is visible at a time, so in practice the field
        // being typed into decides.
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //是否为空
                if (!charSequence.toString().isEmpty()) {
                    mBtnNext.setEnabled(true);
                } else {
                    mBtnNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mEdtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //是否为空
                if (!charSequence.toString().isEmpty()) {
                    mBtnNext.setEnabled(true);
                } else {
                    mBtnNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Runs after apiType is read and the watchers are attached, so the initial layout and
        // button state reflect the requested mode and any text already present.
        updateViewsByType();

    }

    @Override
    public void initViews() {
        // The toolbar's own title is blanked; the visible title is set on mTvTitle by
        // updateViewsByType.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK changes the code; a cancelled pick keeps the
        // previous value, starting from "86".
        if (requestCode == 100 && resultCode == RESULT_OK) {
            countryCode = data.getStringExtra("countrycode");
            // A number already typed is not checked again here; the new code takes effect at the
            // next submit.
            mTvCountryCode.setText(getString(R.string.country_code, countryCode));
        }
    }

    /**
     * The "register" page timing ends here and starts again in onResume, so each visible period is
     * one page view, in both register and bind modes.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("register");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("register");

    }

    /**
     * The layout must contain every id looked up by PhoneActivity_ViewBinding, because required
     * lookups fail when a view is missing.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_phone;
    }
}
