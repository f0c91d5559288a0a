/*
 * Rebinds the account to a new phone number in two steps. sendPhoneCode checks the number, starts
 * the countdown on mBtnCode and requests a "rebind_for_new" code, keeping the returned auth code
 * and expiry time. rebindPhone then checks the expiry and compares the typed code with the stored
 * one. It sends the country code, the phone, the auth code from the intent and the new code. The
 * country code can be replaced through SelectCountryCodeActivity and onActivityResult.
 */
package com.telrirex.movie.module.account.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.module.common.SelectCountryCodeActivity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.CountDownButton;
import com.telrirex.movie.util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 重新绑定手机页面. Reached from AccountValidateActivity with the "auth_code" of the old phone; a
 * code sent to the new phone completes Account/phone_rebind.
 */
public class RebindPhoneActivity extends RxBaseActivity {

    @BindView(R.id.btn_bind_confirm)
    TextView mBtnFinish;
    @BindView(R.id.tv_country_code)
    TextView mTvCountryCode;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_code)
    TextView mBtnCode;
    @BindView(R.id.tv_phone_error)
    TextView tv_phone_error;
    @BindView(R.id.tv_code_error)
    TextView tv_code_error;

    /**
     * Shown in the view and sent with both requests; only a result from SelectCountryCodeActivity
     * replaces it.
     */
    private String countryCode = "86";
    /**
     * Set by sendPhoneCode and reused by rebindPhone, so the rebind names the number the code went
     * to, even if et_phone was edited afterwards.
     */
    private String phone;
    /**
     * Stays empty until a send succeeds, then holds the code the server returned; isCodeValid
     * compares the typed code with it.
     */
    private String authCode;
    private String intentAuthCode;
    /**
     * Set only on a successful send; isCodeValid refuses to continue while it is false.
     */
    private boolean codeSent;
    /**
     * Treated as seconds: rebindPhone multiplies it by 1000 before comparing it with
     * currentTimeMillis.
     */
    private Long expireTime; // 到期时间
    private CountDownButton countdownHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rebind_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        authCode = "";
        intentAuthCode = getIntent().getStringExtra("auth_code");
        codeSent = false;
        // Built from mBtnCode, so the views must already be bound when initData runs.
        countdownHelper = new CountDownButton(mBtnCode, getString(R.string.auth_code), 60, 1);
    }

    @Override
    public void initViews() {
        mTvCountryCode.setText(getString(R.string.hint_country_code, countryCode));
    }

    @OnClick({R.id.btn_bind_confirm, R.id.btn_code, R.id.back, R.id.tv_country_code})
    void onClick(View view) {
        // Back and country-code selection work offline, so they return before the network check
        // that guards the two requests.
        switch (view.getId()) {
            case R.id.back:
                finish();
                return;
            case R.id.tv_country_code:
                SelectCountryCodeActivity.start(this);
                return;
        }

        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(getString(R.string.network_error));
            return;
        }

        switch (view.getId()) {
            case R.id.btn_bind_confirm:
                rebindPhone();
                break;
            case R.id.btn_code:
                sendPhoneCode();
                break;
        }
    }

    private void rebindPhone() {
        // authCode becomes non-empty only when a send succeeds, and that step also sets
        // expireTime, so the left test keeps a null expireTime from being unboxed. For example, an
        // expire_time of 1000 becomes 1000000 ms, and any click after that moment gets the expiry
        // toast.
        if (!authCode.isEmpty() && (System.currentTimeMillis() > expireTime * 1000)) {
            ToastUtils.showToast(getString(R.string.auth_code_exprid));
            return;
        }
        // A false result shows tv_code_error; when no code was sent, a toast is shown as well.
        if (isCodeValid()) {
            // The countdown stops once the code matches, before the request is sent.
            countdownHelper.cancel();
            tv_code_error.setVisibility(View.INVISIBLE);
            ApiManager.getAccountBindService()
                    .rebindPhone(countryCode, phone, intentAuthCode, authCode)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(userResponseInfo -> {
                        if (userResponseInfo.getCode() == 200) {
                            ToastUtils.showToast(RebindPhoneActivity.this, getString(R.string.change_phone_success));
                            Intent intent = new Intent(RebindPhoneActivity.this, AccountBindAndSafeActivity.class);
                            // If AccountBindAndSafeActivity is already in the task, this page and
                            // any others above it are closed and that activity comes back to the
                            // front.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(RebindPhoneActivity.this, userResponseInfo.getMsg());
                        }
                    }, this::showError);
        } else {
            tv_code_error.setVisibility(View.VISIBLE);
        }
    }

    // 获取手机验证码
    private void sendPhoneCode() {
        phone = et_phone.getText().toString().trim();
        // With an invalid number only the error label shows: nothing is sent and the countdown
        // does not start.
        if (AppUtils.isPhoneNumberValid(phone, countryCode)) {
            tv_phone_error.setVisibility(View.INVISIBLE);
            // The countdown starts before the reply arrives, and a reply without code 200 resets
            // it so the user can ask again.
            countdownHelper.start();
            ApiManager.getAccountBindService()
                    .getAuthCodeForPhone("rebind_for_new", countryCode, phone)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(userResponseInfo -> {
                        if (userResponseInfo.getCode() == 200) {
                            codeSent = true;
                            expireTime = userResponseInfo.getData().getExpire_time();
                            authCode = userResponseInfo.getData().getAuth_code();
                        } else {
                            countdownHelper.reset();
                            ToastUtils.showToast(userResponseInfo.getMsg());
                        }
                    }, this::showError);
        } else {
            tv_phone_error.setVisibility(View.VISIBLE);
        }
    }

    private boolean isCodeValid() {
        if (!codeSent) {
            ToastUtils.showToast(getString(R.string.auth_code_expired_retry));
            return false;
        }
        return et_code.getText().length() > 0 && authCode.equals(et_code.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectCountryCodeActivity answers request 100 with the "countrycode" extra.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            countryCode = data.getStringExtra("countrycode");
            mTvCountryCode.setText(getString(R.string.hint_country_code, countryCode));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started by sendPhoneCode when the page is destroyed.
        countdownHelper.cancel();
    }
}
