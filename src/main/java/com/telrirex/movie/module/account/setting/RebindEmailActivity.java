/*
 * Binds a new email address to the account in two steps. sendEmailCode checks the typed address,
 * starts the countdown on the code button and asks the server to mail a code, storing the returned
 * code and its expiry. rebindEmail then checks that the typed code matches the stored one and has
 * not expired, and sends the address, the launching intent's auth_code and the new code. On
 * success it returns to AccountBindAndSafeActivity.
 */
package com.telrirex.movie.module.account.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 重新绑定邮箱页面
 */

public class RebindEmailActivity extends RxBaseActivity {

    @BindView(R.id.btn_bind_confirm)
    TextView mBtnFinish;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_code)
    TextView mBtnCode;
    @BindView(R.id.tv_email_error)
    TextView tv_email_error;
    @BindView(R.id.tv_code_error)
    TextView tv_code_error;

    private String email;
    private String authCode;
    /**
     * Passed in by the launching activity under "auth_code" and forwarded unchanged with the
     * rebind request.
     */
    private String intentAuthCode;
    private boolean emailSent;
    /**
     * Null until a code request succeeds; rebindEmail reads it only once authCode is non-empty,
     * which happens in the same callback that sets this.
     */
    private Long expireTime; // 到期时间
    private CountDownButton countdownHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rebind_email;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starting from an empty string lets rebindEmail call isEmpty and equals on authCode
        // before any code has been fetched.
        authCode = "";
        intentAuthCode = getIntent().getStringExtra("auth_code");
        emailSent = false;// 未发送邮件
        countdownHelper = new CountDownButton(mBtnCode, getString(R.string.auth_code), 60, 1);

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initViews() {

    }

    @OnClick({R.id.btn_bind_confirm, R.id.btn_code, R.id.back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }

        // Back is handled above, so leaving works offline; both buttons below make requests and
        // stop here when the network is down.
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(getString(R.string.network_error));
            return;
        }

        switch (view.getId()) {
            case R.id.btn_bind_confirm:
                rebindEmail();
                break;
            case R.id.btn_code:
                sendEmailCode();
                break;
        }
    }

    private void startCountdown() {
        countdownHelper.start();
    }

    private void rebindEmail() {
        // expireTime is multiplied by 1000 before comparison with the millisecond clock, so it is
        // read as seconds; for example, an expireTime of 1700 expires once currentTimeMillis
        // passes 1,700,000.
        if (!authCode.isEmpty() && (System.currentTimeMillis() > expireTime * 1000)) {
            ToastUtils.showToast(getString(R.string.auth_code_exprid));
            return;
        }
        if (isCodeValid()) {
            countdownHelper.cancel();
            tv_code_error.setVisibility(View.INVISIBLE);
            // email is the address stored when the code was requested, not the current field text,
            // so editing the field afterwards does not change the address that is bound.
            ApiManager.getAccountBindService()
                    .rebindEmail(email, intentAuthCode, authCode)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(userResponseInfo -> {
                        if (userResponseInfo.getCode() == 200) {
                            ToastUtils.showToast(RebindEmailActivity.this, getString(R.string.success_rebind_email));
                            Intent intent = new Intent(RebindEmailActivity.this, AccountBindAndSafeActivity.class);
                            // If AccountBindAndSafeActivity is already in the task, CLEAR_TOP
                            // finishes the activities above it, this one included, instead of
                            // stacking a new copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(RebindEmailActivity.this, userResponseInfo.getMsg());
                        }
                    }, this::showError);
        } else {
            tv_code_error.setVisibility(View.VISIBLE);
        }
    }

    // 获取邮箱验证码
    private void sendEmailCode() {
        email = et_email.getText().toString();
        if (AppUtils.isEmailAddress(email)) {
            tv_email_error.setVisibility(View.INVISIBLE);
            // The countdown starts before the response arrives; a non-200 reply resets it below.
            startCountdown();
            ApiManager.getAccountBindService()
                    .getAuthCodeForEmail("rebind_for_new", email)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(userResponseInfo -> {
                        if (userResponseInfo.getCode() == 200) {
                            // emailSent, expireTime and authCode are set together only on a 200
                            // reply, which rebindEmail and isCodeValid rely on.
                            emailSent = true;
                            expireTime = userResponseInfo.getData().getExpire_time();
                            authCode = userResponseInfo.getData().getAuth_code();
                        } else {
                            countdownHelper.reset();
                            ToastUtils.showToast(userResponseInfo.getMsg());
                        }
                    }, this::showError);
        } else {
            tv_email_error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false with a toast if no code has been received yet; otherwise the typed text must
     * be non-empty and exactly equal to the stored authCode, so a stored "123456" accepts only
     * "123456".
     */
    private boolean isCodeValid() {
        if (!emailSent) {
            ToastUtils.showToast(getString(R.string.have_not_send_email));
            return false;
        }

        return (et_code.getText().length() > 0) && emailSent && authCode.equals(et_code.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started in sendEmailCode once the screen is destroyed.
        countdownHelper.cancel();
    }
}
