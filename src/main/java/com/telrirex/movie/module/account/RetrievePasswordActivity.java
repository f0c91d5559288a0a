/*
 * Starts password recovery. The user enters either a phone number, with a country code from a
 * picker, or an email address, and requests a verification code for the "forgot_password" purpose.
 * On a 200 response the returned auth code and expiry time, the contact value and the reset-mode
 * flag are passed to AuthenActivity. resetType chooses which input is visible and which API is
 * called, and the next button is enabled only while the field just edited is non-empty. The
 * reset-mode flag enters through the start helper and only passes through, changing nothing here
 * except the title.
 */
package com.telrirex.movie.module.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.common.AuthenActivity;
import com.telrirex.movie.module.common.SelectCountryCodeActivity;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RetrievePasswordActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.text_title)
    TextView mTvTitle;
    @BindView(R.id.tv_country_code)
    TextView mTvCountryCode;
    @BindView(R.id.email_layout)
    RelativeLayout mLayoutEmail;
    @BindView(R.id.phone_layout)
    RelativeLayout mLayoutPhone;
    @BindView(R.id.edt_email)
    EditText mEdtEmail;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;

    /**
     * Default country code, used until the picker returns another one through onActivityResult.
     */
    private String countryCode = "86";
    /**
     * 0 means phone recovery (the starting mode) and 1 means email recovery; requestAuthCode
     * branches on it.
     */
    private int resetType;
    /**
     * Both come from the send-code response and are handed straight to AuthenActivity.
     */
    private Long expireTime;
    private String authCode;
    private boolean isResetMode;


    @Override
    public int getLayoutId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        immersionEnabled = true;
        resetType = 0;
        mBtnNext.setEnabled(false);
        // Passed on unchanged to AuthenActivity; here it only swaps the title text.
        isResetMode = getIntent().getBooleanExtra("reset_range_boolean", false);
        if (isResetMode) {
            mTvTitle.setText(R.string.reset_password_mode);
        }
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers set the one shared button, so it follows whichever field changed
                // last. Example: typing "1" in the phone field enables it, and deleting that
                // character disables it again.
                if (!s.toString().isEmpty()) {
                    mBtnNext.setEnabled(true);
                } else {
                    mBtnNext.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    mBtnNext.setEnabled(true);
                } else {
                    mBtnNext.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
    }


    /**
     * Start this screen through this helper so the reset-mode extra is always set.
     */
    public static void start(Context context, boolean mode) {
        Intent starter = new Intent(context, RetrievePasswordActivity.class);
        starter.putExtra("reset_range_boolean", mode);
        context.startActivity(starter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 100 updates the code; its extra must be named
        // "countrycode".
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                countryCode = data.getStringExtra("countrycode");
                mTvCountryCode.setText(getString(R.string.country_code, countryCode));
            }
        }
    }

    @OnClick({R.id.btn_next, R.id.back_btn, R.id.btn_have_no_email, R.id.btn_have_no_phone, R.id.tv_country_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Checking the network before validating input means an offline user sees only the
                // network toast.
                if (!AppUtils.isNetworkAvailable(this)) {
                    ToastUtils.showToast(getString(R.string.network_unavailable));
                    return;
                }
                requestAuthCode();
                break;
            case R.id.chat_official_img_back:
                finish();
                break;
            case R.id.tv_country_code:
                SelectCountryCodeActivity.start(this);
                MobclickAgent.onEvent(this, "phoneAreaCodeSelect");
                break;
            case R.id.btn_have_no_phone:
                // Clearing the phone text fires its watcher, which disables the button; the
                // explicit disable makes sure the button is off even if the field was already
                // empty.
                resetType = 1;
                mEdtPhone.setText("");
                mLayoutEmail.setVisibility(View.VISIBLE);
                mLayoutPhone.setVisibility(View.INVISIBLE);
                mBtnNext.setEnabled(false);
                break;
            case R.id.btn_have_no_email:
                resetType = 0;
                mEdtEmail.setText("");
                mLayoutEmail.setVisibility(View.INVISIBLE);
                mLayoutPhone.setVisibility(View.VISIBLE);
                mBtnNext.setEnabled(false);
                break;
            default:
                break;
        }
    }

    private void requestAuthCode() {
        // resetType decides both which field is validated and which send-code API is called.
        if (resetType == 0) {
            String phone = mEdtPhone.getText().toString();
            if (!AppUtils.isPhoneNumberValid(phone, countryCode)) {
                // The button is enabled again so the user can correct the number and retry after
                // the toast.
                mBtnNext.setEnabled(true);
                ToastUtils.showToast(RetrievePasswordActivity.this, R.string.phone_number_invalid_toast);
                return;
            }
            ApiManager.getUserApi()
                    .getPhoneAuthCode("forgot_password", countryCode, phone)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(sendCodeBeanInfo -> {
                        if (sendCodeBeanInfo.getCode() == 200) {
                            // The response's data must not be null when the code is 200, because
                            // both fields are read from it.
                            expireTime = sendCodeBeanInfo.getData().getExpire_time();
                            authCode = sendCodeBeanInfo.getData().getAuth_code();

                            // AuthenActivity receives everything it needs to verify the code and
                            // continue the reset, including isResetMode so the later screens can
                            // choose their route.
                            Intent intent = new Intent(this, AuthenActivity.class);
                            intent.putExtra("auth_code", authCode);
                            intent.putExtra("expire_time", expireTime);
                            intent.putExtra("phone", phone);
                            intent.putExtra("countrycode", countryCode);
                            intent.putExtra("api_type", "phone_reset");
                            intent.putExtra("login_type", "account");
                            intent.putExtra("reset_range_boolean", isResetMode);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(sendCodeBeanInfo.getMsg());
                        }
                    }, this::showError);
        } else {
            // The email branch sends no country code; "email_reset" tells AuthenActivity which
            // kind of contact value it received.
            String email = mEdtEmail.getText().toString();
            if (!AppUtils.isEmailAddress(email)) {
                ToastUtils.showToast(RetrievePasswordActivity.this, R.string.email_invalid_toast);
                return;
            }
            ApiManager.getUserApi()
                    .getEmailAuthCode("forgot_password", email)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(sendCodeBeanInfo -> {
                        if (sendCodeBeanInfo.getCode() == 200) {

                            authCode = sendCodeBeanInfo.getData().getAuth_code();
                            expireTime = sendCodeBeanInfo.getData().getExpire_time();

                            Intent intent = new Intent(this, AuthenActivity.class);
                            intent.putExtra("auth_code", authCode);
                            intent.putExtra("expire_time", expireTime);
                            intent.putExtra("email", email);
                            intent.putExtra("api_type", "email_reset");
                            intent.putExtra("login_type", "account");
                            intent.putExtra("reset_range_boolean", isResetMode);

                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(sendCodeBeanInfo.getMsg());
                        }
                    }, this::showError);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so each visible period of this screen is counted as
        // one "retrievePassword" page view.
        MobclickAgent.onPageEnd("retrievePassword");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("retrievePassword");
    }
}
