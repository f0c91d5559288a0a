/*
 * Shows six one-character fields for a verification code sent to an email address or phone number,
 * checks the typed code against the one held locally, and sends the user onward according to the
 * api_type and login_type extras. initData reads the destination, code and expiry from the intent
 * and starts the resend countdown. The watchers and key listener set up in onCreate move focus
 * between the fields and call proceedToNext once all six are filled. proceedToNext then either
 * calls a bind or login endpoint, whose results are handled on the main thread, or opens the next
 * screen with the same extras forwarded. A resend through requestVerifyCode replaces authCode and
 * expireTime, so later checks compare against the newest code.
 */
package com.telrirex.movie.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.module.account.ChangePasswordActivity;
import com.telrirex.movie.module.account.setting.AccountBindAndSafeActivity;
import com.telrirex.movie.util.CountDownButton;
import com.telrirex.movie.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

public class AuthenActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_digit_group)
    LinearLayout ll_digit_group;
    /**
     * Not bound by annotation: onCreate looks these up itself and attaches the watchers and key
     * listener.
     */
    EditText digit1, digit2, digit3, digit4, digit5, digit6;
    @BindView(R.id.tv_phone_content)
    TextView textView;
    @BindView(R.id.retrieve_code)
    TextView mRetrieveCode;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    /**
     * Selects the flow. The values handled are email_register, email_bind, email_reset,
     * phone_register, phone_bind, phone_reset, phone_verify_code_login and phone_improve.
     */
    private String apiType;
    private String loginType;
    private CountDownButton countdown;
    private String inputCode;
    private String countryCode, phone, email;
    /**
     * Expiry in seconds, since proceedToNext multiplies it by 1000 before comparing it with
     * currentTimeMillis. A value of 0 turns the expiry check off.
     */
    private Long expireTime;
    /**
     * The code the input must match. It starts from the intent extra and is replaced by each
     * successful resend.
     */
    private String authCode;
    /**
     * Only read from the intent for phone_improve. It stays null in every other flow.
     */
    private Bundle extraData;
    /**
     * Read from the intent and defaults to false. It is forwarded to PasswordActivity and also
     * picks the phone_improve route.
     */
    private Boolean bindFrom3rdLogin;

    /**
     * Called when the screen opens and again before each resend request.
     */
    private void startCountdown() {
        countdown.start();
    }

    /**
     * Binds the email with authCode through the bind service. On code 200 it reloads, then returns
     * to AccountBindAndSafeActivity and finishes this screen. Any other code only shows the server
     * message, so the user stays here and can retry.
     */
    private void bindWithEmailCode() {
        ApiManager.getAccountBindService()
                .bindEmail(email, "", "", authCode)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // The loading dialog opened in doOnSubscribe is closed here when a response
                    // arrives.
                    dismissLoadingDialog();
                    if (info.getCode() == 200) {
                        ToastUtils.showToast(getString(R.string.bind_mail_success));
                        onReload();

                        Intent intent = new Intent(AuthenActivity.this, AccountBindAndSafeActivity.class);
                        // If the account screen is already in the back stack, the activities above
                        // it, this one included, are cleared and that screen is brought to the
                        // front.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.showToast(info.getMsg());
                    }
                }, this::showError);
    }

    // 重新发送验证码
    private void requestVerifyCode() {
        startCountdown();
        String scene;
        switch (apiType) {
            case "email_register":
            case "phone_register":
                scene = "register";
                break;
            case "email_bind":
            case "phone_bind":
            case "phone_improve":
                scene = "bind";
                break;
            case "phone_verify_code_login":
                scene = "login";
                break;
            case "email_reset":
            case "phone_reset":
                scene = "forgot_password";
                break;
            default:
                scene = "register";
                break;
        }
        // Email types request a mail code, and the listed phone types request an SMS code with the
        // country code. A type in neither list sends no request, although the countdown still
        // runs.
        if (apiType.equals("email_register") || apiType.equals("email_bind") || apiType.equals("email_reset")) {
            ApiManager.getUserApi()
                    .getEmailAuthCode(scene, email)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(info -> {
                        if (info.getCode() == 200) {
                            ToastUtils.showToast(this, getString(R.string.send_verify_code_success));
                            // Replacing the stored code means a code from an earlier message no
                            // longer matches in proceedToNext.
                            authCode = info.getData().getAuth_code();
                            expireTime = info.getData().getExpire_time();
                        } else {
                            ToastUtils.showToast(this, info.getMsg());
                        }
                    }, this::showError);
        } else if (apiType.equals("phone_register") || apiType.equals("phone_bind") || apiType.equals("phone_verify_code_login")
                || apiType.equals("phone_reset") || apiType.equals("phone_improve")) {
            ApiManager.getUserApi()
                    .getPhoneAuthCode(scene, countryCode, phone)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(info -> {
                        if (info.getCode() == 200) {
                            ToastUtils.showToast(this, getString(R.string.send_verify_code_success));
                            expireTime = info.getData().getExpire_time();
                            authCode = info.getData().getAuth_code();
                        } else {
                            ToastUtils.showToast(this, info.getMsg());
                        }
                    }, this::showError);
        }
    }

    // 校验输入的验证码，并按类型进入下一步
    private void proceedToNext() {
        mBtnNext.setEnabled(true);
        inputCode = digit1.getText().toString() + digit2.getText().toString() + digit3.getText().toString()
                + digit4.getText().toString() + digit5.getText().toString() + digit6.getText().toString();
        if (inputCode.isEmpty()) {
            ToastUtils.showToast(getString(R.string.please_enter_verify_code));
        } else if (authCode.isEmpty()) {
            ToastUtils.showToast(getString(R.string.authcode_invalid));
            clearDigits();
        } else if (authCode.equals(inputCode)) {
            // For example, expireTime 1000 gives a deadline of 1,000,000 ms. Once the clock passes
            // it, the code is refused even if it matches.
            if (expireTime > 0 && System.currentTimeMillis() > expireTime * 1000) {
                ToastUtils.showToast(getString(R.string.code_expire));
            } else {
                // For the "account" login type each api type is handled here. Any other login type
                // goes to PasswordActivity with the code and destination.
                if ("account".equals(loginType)) {
                    switch (apiType) {
                        case "email_register":
                        case "email_bind":
                            bindWithEmailCode();
                            break;
                        case "phone_register":
                        case "phone_bind":
                            bindWithPhoneCode();
                            break;
                        case "phone_verify_code_login":
                            verifyAccount(countryCode, phone, inputCode);
                            break;
                        // Forwards reset_range_boolean from the intent that opened this screen,
                        // defaulting to false, so ChangePasswordActivity receives the caller's
                        // setting.
                        case "phone_reset":
                            Intent intent = new Intent(this, ChangePasswordActivity.class);
                            intent.putExtra("countrycode", countryCode);
                            intent.putExtra("username", phone);
                            intent.putExtra("auth_code", authCode);
                            intent.putExtra("reset_range_boolean", getIntent().getBooleanExtra("reset_range_boolean", false));
                            startActivity(intent);
                            finish();
                            break;
                        case "email_reset":
                            Intent emailintent = new Intent(this, ChangePasswordActivity.class);
                            // An email reset has no country code, so an empty one is sent, with
                            // the email as the user name.
                            emailintent.putExtra("countrycode", "");
                            emailintent.putExtra("username", email);
                            emailintent.putExtra("auth_code", authCode);
                            emailintent.putExtra("reset_range_boolean", getIntent().getBooleanExtra("reset_range_boolean", false));
                            startActivity(emailintent);
                            finish();
                            break;
                        // When binding after a third-party login, the user goes to
                        // PasswordActivity with the extras bundle. Otherwise the code is added to
                        // that bundle and profile setup continues in SelectPersonTagActivity. Both
                        // routes finish this screen.
                        case "phone_improve":
                            if (bindFrom3rdLogin) {
                                Intent phoneImproveIntent = new Intent(this, PasswordActivity.class);
                                phoneImproveIntent.putExtra("countrycode", countryCode);
                                phoneImproveIntent.putExtra("phone", phone);
                                phoneImproveIntent.putExtra("auth_code", authCode);
                                phoneImproveIntent.putExtra("api_type", apiType);
                                phoneImproveIntent.putExtra("login_type", loginType);
                                phoneImproveIntent.putExtra("bind_from_3rdLogin", bindFrom3rdLogin);
                                phoneImproveIntent.putExtra("extra_data",extraData);
                                startActivity(phoneImproveIntent);
                            } else {
                                extraData.putString("auth_code", authCode);
                                SelectPersonTagActivity.start(this, extraData);
                            }
                            finish();
                            break;
                    }
                } else {
                    Intent intent = new Intent(this, PasswordActivity.class);
                    // Only the email types and the phone register or bind types add a destination.
                    // Other types pass just the code and flags. Unlike the account branch, this
                    // screen is not finished.
                    if (apiType.equals("email_register") || apiType.equals("email_bind")) {
                        intent.putExtra("email", email);
                    } else if (apiType.equals("phone_register") || apiType.equals("phone_bind")) {
                        intent.putExtra("countrycode", countryCode);
                        intent.putExtra("phone", phone);
                    }
                    intent.putExtra("auth_code", authCode);
                    intent.putExtra("api_type", apiType);
                    intent.putExtra("login_type", loginType);
                    intent.putExtra("bind_from_3rdLogin", bindFrom3rdLogin);
                    startActivity(intent);
                }
            }
        } else {
            ToastUtils.showToast(getString(R.string.verify_code_error));
            clearDigits();
        }
    }

    /**
     * Same flow as bindWithEmailCode, but binds the country code and phone number, then returns to
     * the account screen on success.
     */
    private void bindWithPhoneCode() {
        ApiManager.getAccountBindService()
                .bindPhone(countryCode, phone, "", "", authCode)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    dismissLoadingDialog();
                    if (info.getCode() == 200) {
                        ToastUtils.showToast(getString(R.string.change_phone_success));
                        onReload();

                        Intent intent = new Intent(AuthenActivity.this, AccountBindAndSafeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.showToast(info.getMsg());
                    }
                }, this::showError);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_authen;
    }

    @Override
    public void initViews() {
        // An empty title keeps the toolbar from showing a default label once it becomes the action
        // bar.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
    }

    /**
     * A resend clears the fields first, so a code typed for the old message is not checked against
     * the new one.
     */
    @OnClick({R.id.retrieve_code, R.id.iv_appbar_op_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.retrieve_code:
                clearDigits();
                requestVerifyCode();
                break;
            case R.id.iv_appbar_op_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<EditText> arrayList = new ArrayList();
        digit1 = findViewById(R.id.digit1);
        digit2 = findViewById(R.id.digit2);
        digit3 = findViewById(R.id.digit3);
        digit4 = findViewById(R.id.digit4);
        digit5 = findViewById(R.id.digit5);
        digit6 = findViewById(R.id.digit6);
        arrayList.add(digit1);
        arrayList.add(digit2);
        arrayList.add(digit3);
        arrayList.add(digit4);
        arrayList.add(digit5);
        arrayList.add(digit6);
        //删除按钮监听
        View.OnKeyListener onKeyListener = (v, keyCode, event) -> {
            if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (v.getId()) {
                    case R.id.digit1:
                        if(digit1.getText().length() > 0){
                            digit1.getText().clear();  //清空当前格输入
                        }
                        return true;
                    case R.id.digit2:
                        if(digit2.getText().length() > 0){
                            digit2.getText().clear();  //清空当前格输入
                        }else {
                            focusInput(digit1);
                        }
                        return true;
                    case R.id.digit3:
                        if(digit3.getText().length() > 0){
                            digit3.getText().clear();  //清空当前格输入
                        }else {
                            focusInput(digit2);
                        }
                        return true;
                    case R.id.digit4:
                        if(digit4.getText().length() > 0){
                            digit4.getText().clear();  //清空当前格输入
                        }else {
                            focusInput(digit3);
                        }
                        return true;
                    case R.id.digit5:
                        if(digit5.getText().length() > 0){
                            digit5.getText().clear();  //清空当前格输入
                        }else {
                            focusInput(digit4);
                        }
                        return true;
                    case R.id.digit6:
                        if(digit6.getText().length() > 0){
                            digit6.getText().clear();  //清空当前格输入
                        }else {
                            focusInput(digit5);
                        }
                        return true;
                    default:
                        break;
                }

            }
            return false;
        };

        // 为每个EditText设置监听事件
        for (EditText et : arrayList) {
            // Local class that captures the field it watches, so one class can serve all six
            // fields.
            class InputWatcher implements TextWatcher {
                private EditText input = null;

                InputWatcher(EditText input) {
                    this.input = input;
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text, such as after a clear or a delete, is ignored, so clearing a
                    // field does not move focus forward.
                    if (s.length() == 0){
                        return;
                    }
                    // Once all six fields have text, the code is checked. Otherwise focus moves to
                    // the next field; for example, typing into digit3 while digit5 is empty moves
                    // focus to digit4. digit6 has no next field.
                    switch (input.getId()) {
                        case R.id.digit1:
                            if (!digit1.getText().toString().equals("") && !digit2.getText().toString().equals("") && !digit3.getText().toString().equals("") && !digit4.getText().toString().equals("") && !digit5.getText().toString().equals("") && !digit6.getText().toString().equals("")) {
                                proceedToNext();
                            } else {
                                focusInput(digit2);
                            }
                            break;
                        case R.id.digit2:
                            if (!digit1.getText().toString().equals("") && !digit2.getText().toString().equals("") && !digit3.getText().toString().equals("") && !digit4.getText().toString().equals("") && !digit5.getText().toString().equals("") && !digit6.getText().toString().equals("")) {
                                proceedToNext();
                            } else {
                                focusInput(digit3);
                            }
                            break;
                        case R.id.digit3:
                            if (!digit1.getText().toString().equals("") && !digit2.getText().toString().equals("") && !digit3.getText().toString().equals("") && !digit4.getText().toString().equals("") && !digit5.getText().toString().equals("") && !digit6.getText().toString().equals("")) {
                                proceedToNext();
                            } else {
                                focusInput(digit4);
                            }
                            break;
                        case R.id.digit4:
                            if (!digit1.getText().toString().equals("") && !digit2.getText().toString().equals("") && !digit3.getText().toString().equals("") && !digit4.getText().toString().equals("") && !digit5.getText().toString().equals("") && !digit6.getText().toString().equals("")) {
                                proceedToNext();
                            } else {
                                focusInput(digit5);
                            }
                            break;
                        case R.id.digit5:
                            if (!digit1.getText().toString().equals("") && !digit2.getText().toString().equals("") && !digit3.getText().toString().equals("") && !digit4.getText().toString().equals("") && !digit5.getText().toString().equals("") && !digit6.getText().toString().equals("")) {
                                proceedToNext();
                            } else {
                                focusInput(digit6);
                            }
                            break;
                        case R.id.digit6:
                            if (!digit1.getText().toString().equals("") && !digit2.getText().toString().equals("") && !digit3.getText().toString().equals("") && !digit4.getText().toString().equals("") && !digit5.getText().toString().equals("") && !digit6.getText().toString().equals("")) {
                                proceedToNext();
                            }
                            break;
                    }
                }
            }
            // Each field gets its own watcher but shares the single delete-key listener.
            et.addTextChangedListener(new InputWatcher(et));
            et.setOnKeyListener(onKeyListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown created in initData is cancelled so it stops when the screen is destroyed.
        countdown.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking ends before the analytics agent is paused, mirroring the order in
        // onResume.
        MobclickAgent.onPageEnd("captchaInput");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("captchaInput");
    }

    // 清空全部输入框，并聚焦到第一格
    public void clearDigits() {
        digit1.setText("");
        digit2.setText("");
        digit3.setText("");
        digit4.setText("");
        digit5.setText("");
        digit6.setText("");
        digit1.requestFocus();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        immersionEnabled = true;
        countdown = new CountDownButton(mRetrieveCode, getString(R.string.retrieve_verify_code), 60, 1);
        startCountdown();
        Intent intent = getIntent();
        apiType = intent.getStringExtra("api_type");
        loginType = intent.getStringExtra("login_type");
        authCode = intent.getStringExtra("auth_code");
        // A missing expire_time extra gives 0, which disables the expiry check in proceedToNext.
        expireTime = intent.getLongExtra("expire_time", 0);
        // Only the destination type the flow uses is read. For example, country code "1" and phone
        // "5550100" display as "+1   5550100", with three spaces from the format and the extra " "
        // argument.
        switch (apiType) {
            case "email_register":
            case "email_bind":
            case "email_reset":
                email = intent.getStringExtra("email");
                textView.setText(email);
                break;
            case "phone_register":
            case "phone_bind":
            case "phone_reset":
            case "phone_verify_code_login":
                countryCode = intent.getStringExtra("countrycode");
                phone = intent.getStringExtra("phone");
                textView.setText(String.format("+%s %s %s", countryCode, " ", phone));
                break;
            case "phone_improve":
                countryCode = intent.getStringExtra("countrycode");
                phone = intent.getStringExtra("phone");
                textView.setText(String.format("+%s %s %s", countryCode, " ", phone));
                extraData = intent.getBundleExtra("extra_data");
                break;
        }
        bindFrom3rdLogin = intent.getBooleanExtra("bind_from_3rdLogin",false);
    }

    // 延迟50ms聚焦到指定输入框，并禁用下一步按钮
    private void focusInput(EditText input) {
        new Handler().postDelayed(() -> input.requestFocus(), 50);
        mBtnNext.setEnabled(false);
    }

    /**
     * Logs in with the SMS code. If the account has a password, the user is saved and then routed:
     * to the invite screen for a beta account without an invite, to nickname setup when the
     * profile is not complete (passing 1 if no phone is stored, else 0), or else to the main
     * screen. Otherwise the user goes on to set a password.
     */
    private void verifyAccount(String countryCode, String phone, String captcha) {
        ApiManager.getUserApi().loginByAuthCode(countryCode, phone, captcha)
                .compose(bindToLifecycle())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (info.getCode() != 200) {
                        ToastUtils.showToast(info.getMsg());
                        return;
                    }
                    if (info.getData().isHasPassword()) {
                        UserManager.getInstance()
                                .saveUser(info.getData(), bean -> {
                                    if (bean.isInternal_beta_version() && !bean.isInvite_status()) {
                                        InviteCodeActivity.start(this, 0);
                                    } else if (!bean.isImproveProfile()) {
                                        SetNickNameActivity.start(this, TextUtils.isEmpty(bean.getPhone()) ? 1 : 0);
                                    } else {
                                        MainActivity.launch(this, 0);
                                    }
                                    finish();
                                });
                    } else {
                        Intent intent = new Intent(this, PasswordActivity.class);
                        // The parameters shadow the fields, so "this." is needed to read the
                        // stored country code and phone.
                        intent.putExtra("countrycode", this.countryCode);
                        intent.putExtra("phone", this.phone);
                        intent.putExtra("auth_code", authCode);
                        intent.putExtra("api_type", apiType);
                        intent.putExtra("login_type", loginType);
                        intent.putExtra("bind_from_3rdLogin", bindFrom3rdLogin);
                        startActivity(intent);
                        finish();
                    }
                }, this::showError);
    }
}
