/*
 * Signs the user in by account and password, by a phone captcha, or through WeChat, QQ or Weibo
 * authorization, then stores the user and routes to the invite code, nickname or main screen
 * before finishing. loginMode decides which fields onClick validates, usernameFilled and
 * passwordFilled gate the login button, and countryCode, changed by the country selection result,
 * feeds both validation and the captcha request. Weibo and QQ answers come back through
 * onActivityResult and WeChat's through CallbackRegistry. Codes -206 and -207, from a password
 * login reply or the auth_code launch extra, open the agreement and retrieve-password popups.
 */
package com.telrirex.movie.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.url.ApiUrls;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.QQ.QQAccessTokenEntity;
import com.telrirex.movie.entity.user.UserBindingInfo;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.CallbackRegistry;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.PreferenceUtils;
import com.telrirex.movie.util.ShareConfig;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.account.RetrievePasswordActivity;
import com.telrirex.movie.module.home.AppealActivity;
import com.telrirex.movie.widget.relation.LinkClickableSpan;
import com.telrirex.movie.widget.MessageDialog;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The screen comes from getLayoutId, initData sets up listeners and state, and initViews installs
 * the toolbar. Each server request is composed with bindToLifecycle, subscribed on the io
 * scheduler and observed on the main thread.
 */
public class LoginActivity extends RxBaseActivity {

    @BindView(R.id.tv_country_code)
    TextView mTvCountryCode;
    @BindView(R.id.layout_user_name)
    RelativeLayout mLayoutUserName;
    @BindView(R.id.edt_username)
    EditText mEdtUsername;
    @BindView(R.id.layout_password)
    RelativeLayout mLayoutPassword;
    @BindView(R.id.edt_password)
    EditText mEdtPassword;
    @BindView(R.id.layout_phone)
    RelativeLayout mLayoutPhone;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_wechat_login)
    ImageView mImgWechatLogin;
    @BindView(R.id.tv_old_login)
    TextView mTvOldLogin;
    @BindView(R.id.layout_hide_top)
    RelativeLayout mLayoutHideTop;
    @BindView(R.id.layout_hide_bottom)
    RelativeLayout mLayoutHideBottom;
    @BindView(R.id.img_wechat)
    ImageView mImgWechat;
    @BindView(R.id.tv_password_error)
    TextView tv_password_error;
    @BindView(R.id.tv_username_error)
    TextView tv_username_error;

    /**
     * Built in initData as a "refresh" broadcast carrying user_update=yes, and sent by
     * handleBindingInfo, so initData has to run before any third-party result arrives.
     */
    private Intent refreshIntent;
    /**
     * Set up in initData, registered with CallbackRegistry when the WeChat button is pressed, and
     * nulled in onDestroy.
     */
    private CallbackRegistry.BindingCallback wechatLoginCallback;
    /**
     * Dialing code without a plus sign, starting at 86 and replaced by the "countrycode" extra of
     * a successful request-100 result; it is passed to AppUtils validation and to
     * getPhoneAuthCode.
     */
    private String countryCode = "86";
    /**
     * Set only by the username and password watchers; in password mode the login button is enabled
     * only while both are true.
     */
    private boolean usernameFilled;
    private boolean passwordFilled;
    /**
     * Created lazily by initWeiboSdk; until then it is null and onActivityResult skips the Weibo
     * callback.
     */
    private SsoHandler weiboSsoHandler;
    /**
     * First read from AccessTokenKeeper, then replaced by the token that WeiboLoginCallback
     * receives.
     */
    private Oauth2AccessToken weiboToken;
    /**
     * Built on the first showAppealDialog call and reused on later calls.
     */
    private ActionSheetDialog optionsDialog;

    /**
     * Delivers the delayed popup messages that initData posts for the auth_code extra.
     */
    private LoginHandler loginHandler;
    @BindView(R.id.layout_host)
    LinearLayout mLayoutHost;
    @BindView(R.id.edt_host)
    EditText mEdtHost;
    @BindView(R.id.btn_ensure_host)
    ImageButton mBtnEnsureHost;
    @BindView(R.id.tog_btn_visible_switch)
    ToggleButton btn_tog_btn_visible_switch;

    @BindView(R.id.elv)
    ExpandableListView mElv;
    /**
     * 0 shows the username and password fields, 1 shows the phone field for a captcha;
     * tv_email_login and tv_phone_login switch it and the login button branch reads it.
     */
    private int loginMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        immersionEnabled = true;
        // The first launch, recorded under "app_first_login" with a default of true, shows the two
        // hint overlays once with white WeChat icons and writes false so later launches skip them;
        // btn_got_it hides them again.
        if (PreferenceUtils.getBoolean("app_first_login", true)) {
            mLayoutHideBottom.setVisibility(View.VISIBLE);
            mLayoutHideTop.setVisibility(View.VISIBLE);
            PreferenceUtils.putBoolean("app_first_login", false);
            mImgWechat.setImageResource(R.drawable.ic_wechat_white);
            mImgWechatLogin.setImageResource(R.drawable.ic_wechat_white);
        }

        int screenHeight = ImageUtils.getDisplayHeight(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvOldLogin.getLayoutParams();
        // Lifts the old-login text by a tenth of the display height, for example 192 px on a 1920
        // px high display.
        params.bottomMargin = screenHeight / 10;
        mTvOldLogin.setLayoutParams(params);
        refreshIntent = new Intent("refresh");
        refreshIntent.putExtra("user_update", "yes");

        // Starts disabled because the fields are empty; the text watchers below enable it.
        mBtnLogin.setEnabled(false);
        // Errors are checked when the username field loses focus and cleared when it gains focus,
        // so a message shows only after the user leaves the field. The checks match the ones
        // onClick runs before a password login.
        mEdtUsername.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                tv_username_error.setVisibility(View.INVISIBLE);
            } else {
                String username = mEdtUsername.getText().toString();
                if (username.isEmpty()) {
                    tv_username_error.setText(getString(R.string.prompt_account_cannot_be_null));
                    tv_username_error.setVisibility(View.VISIBLE);
                } else if (!AppUtils.isEmailOrPhone(username, countryCode)) {
                    tv_username_error.setText(getString(R.string.prompt_correct_account_format));
                    tv_username_error.setVisibility(View.VISIBLE);
                }
            }
        });

        mEdtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change recomputes the shared button state from both flags, so clearing the
                // username disables the button even with a password present, and refilling it
                // enables the button again.
                usernameFilled = !charSequence.toString().isEmpty();
                if (usernameFilled && passwordFilled) {
                    mBtnLogin.setEnabled(true);
                } else {
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mEdtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirrors the username watcher against the same two flags, so the order in which
                // the fields are filled does not matter.
                passwordFilled = !charSequence.toString().isEmpty();
                if (usernameFilled && passwordFilled) {
                    mBtnLogin.setEnabled(true);
                } else {
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // In phone mode the button depends only on the phone field being non-empty; the
                // number format is checked only on click.
                if (charSequence.toString().isEmpty()) {
                    mBtnLogin.setEnabled(false);
                } else {
                    mBtnLogin.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Unlike the username check, only emptiness is tested on blur; the 6 to 16 length rule is
        // applied on click.
        mEdtPassword.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                tv_password_error.setVisibility(View.INVISIBLE);
            } else {
                if (mEdtPassword.getText().toString().isEmpty()) {
                    tv_password_error.setText(getString(R.string.prompt_password_cannot_be_null));
                    tv_password_error.setVisibility(View.VISIBLE);
                }
            }
        });

        // if debug mode
        if (AppUtils.isDebuggable(this)) {
            // Only debuggable builds show the host field; a non-empty entry replaces the API base
            // URL through ApiUrls.updateBaseUrl, and an empty one is ignored.
            mLayoutHost.setVisibility(View.VISIBLE);
            mBtnEnsureHost.setOnClickListener((v) -> {
                String host = mEdtHost.getText().toString();
                if (!TextUtils.isEmpty(host)) {
                    ApiUrls.updateBaseUrl(host);
                }
            });
        }

        // Used by the WeChat flow: a code of 1 or more passes the returned binding info to
        // handleBindingInfo, while 0 or below only closes the loading dialog.
        wechatLoginCallback = (code, userInfo) -> {
            if (code >= 1) { // 成功
                handleBindingInfo(userInfo);
            } else { // 失败
                dismissLoadingDialog();
            }
        };
        loginHandler = new LoginHandler(this);

        // 判断登录跳转的code，若存在则显示对应的弹窗
        int authCode = getIntent().getIntExtra("auth_code", 0);
        // -207 posts message 1, which LoginHandler turns into the retrieve-password popup, and
        // -206 posts message 0 for the agreement popup; the default 0 and any other value post
        // nothing. The one-second delay lets the popup, which is shown on the decor view, open
        // after the activity window is up.
        if (authCode == -207) {
            loginHandler.sendEmptyMessageDelayed(1, 1000);
        } else if (authCode == -206) {
            loginHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Shows a centred popup half the screen wide, for example 540 px on a 1080 px wide screen,
     * with only the confirm button active. The agreement text is appended as a clickable span, so
     * tapping it closes the popup and opens AgreementActivity with request code 101.
     */
    private void showAgreementPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.tip_popup, null);
        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth((int) (ImageUtils.getScreenWidth() * 0.5));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_background));
        // With a background set, outside touches and focus let the popup close on a tap outside it
        // or on back.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        TextView tv_message = popupView.findViewById(R.id.tv_message);
        TextView tv_ensure = popupView.findViewById(R.id.tv_ensure);
        TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);
        tv_ensure.setOnClickListener((v) -> popupWindow.dismiss());
        // The cancel slot is hidden but keeps its space, because INVISIBLE views still take part
        // in layout.
        tv_cancel.setVisibility(View.INVISIBLE);
        tv_message.setText(R.string.popup_prompt) ;

        SpannableString ss = new SpannableString(getString(R.string.popup_prompt_agreement));
        // The span runs from 0 to the string's length, so a tap anywhere on the agreement text
        // counts.
        ss.setSpan(new LinkClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                popupWindow.dismiss();
                AgreementActivity.start(LoginActivity.this, 101);
            }
        }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_message.append(ss);
        // Without LinkMovementMethod the TextView would not pass taps on to the span's onClick.
        tv_message.setMovementMethod(LinkMovementMethod.getInstance());
        tv_message.setLongClickable(false);
    }

    /**
     * Uses the same layout and size as the agreement popup, but both buttons act: confirm opens
     * RetrievePasswordActivity with true and cancel dismisses.
     */
    private void showRetrievePasswordPopup() {

        View popupView = getLayoutInflater().inflate(R.layout.tip_popup, null);
        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth((int) (ImageUtils.getScreenWidth() * 0.5));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_background));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        TextView tv_message = popupView.findViewById(R.id.tv_message);
        TextView tv_ensure = popupView.findViewById(R.id.tv_ensure);
        TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);
        tv_ensure.setOnClickListener((v) -> RetrievePasswordActivity.start(this, true));
        tv_cancel.setOnClickListener((v) -> popupWindow.dismiss());

        tv_message.setText(R.string.popup_prompt_retrive_password);
    }

    /**
     * Reached from tv_message. The colour fields are set by reflection on every call, and the item
     * listener is set again on each show, replacing the previous one.
     */
    private void showAppealDialog() {
        // Built on first use. The order of the items fixes the positions handled in the item
        // listener below; reordering them means changing that listener too.
        if (optionsDialog == null) optionsDialog = new ActionSheetDialog(LoginActivity.this, new String[]{
                getString(R.string.dialog_retrieve_password), getString(R.string.dialog_appeal)}, mElv);
        // 通过反射修改对话框的颜色
        try {
            // Fields are looked up by name on ActionSheetDialog and written with the same red; any
            // reflection failure is caught and printed, and the sheet is still shown.
            Field titleColor = ActionSheetDialog.class.getDeclaredField("U");
            Field sTxtColor = ActionSheetDialog.class.getDeclaredField("U");
            Field sBtnColor = ActionSheetDialog.class.getDeclaredField("Z");
            titleColor.setAccessible(true);
            sTxtColor.setAccessible(true);
            sBtnColor.setAccessible(true);
            titleColor.set(optionsDialog, getResources().getColor(R.color.color_DF3B38));
            sTxtColor.set(optionsDialog, getResources().getColor(R.color.color_DF3B38));
            sBtnColor.set(optionsDialog, getResources().getColor(R.color.color_DF3B38));
        } catch (Exception e) {
            e.printStackTrace();
        }

        optionsDialog.isTitleShow(false);

        optionsDialog.show();
        // Positions follow the items the sheet was built with: 0 opens retrieve password, 1 opens
        // appeal, and any other position only dismisses.
        optionsDialog.setOnOperItemClickL((parent, view, position, id) -> {
            optionsDialog.dismiss();
            if (position == 0) {
                openRetrievePassword();
                MobclickAgent.onEvent(LoginActivity.this,"retrievePassword");
                return;
            }
            if (position == 1) {
                MobclickAgent.onEvent(LoginActivity.this,"appeal");
                AppealActivity.start(LoginActivity.this);
            }
        });
    }


    /**
     * Starts RetrievePasswordActivity with no extras, unlike the retrieve-password popup, which
     * goes through RetrievePasswordActivity.start with true.
     */
    private void openRetrievePassword() {
        // 跳转至找回密码页面
        startActivity(new Intent(LoginActivity.this, RetrievePasswordActivity.class));
    }

    @Override
    public void initViews() {
        // Clears the title before installing the toolbar as the action bar, so no title text
        // shows.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
    }

    /**
     * One handler for every bound click; each case either validates and starts a login, toggles a
     * view state, or opens another screen.
     */
    @OnClick({
            R.id.btn_login, R.id.tog_btn_visible_switch, R.id.tv_phone_register, R.id.img_wechat_login,
            R.id.img_qq, R.id.img_weibo, R.id.tv_skip, R.id.tv_message,
            R.id.tv_email_login, R.id.tv_phone_login, R.id.tv_country_code,
            R.id.btn_got_it
    })
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Without a network only the dialog is shown, so any earlier error labels stay as
                // they were.
                if (!AppUtils.isNetworkAvailable(this)) {
                    new MessageDialog(this, getString(R.string.prompt_whether_network_is_unavailable), getString(R.string.prompt_no_network)).show();
                    return;
                }
                // Old errors are hidden before revalidation so that only the current failure
                // shows.
                tv_username_error.setVisibility(View.INVISIBLE);
                tv_password_error.setVisibility(View.INVISIBLE);
                if (loginMode == 0) {
                    String username = mEdtUsername.getText().toString();
                    String password = mEdtPassword.getText().toString();

                    // Checks run in order and stop at the first failure: empty username, a
                    // username AppUtils rejects as neither email nor phone for countryCode, empty
                    // password, then a length outside 6 to 16. For example a 5-character password
                    // shows the format error, while 6 or 16 characters pass.
                    if (username.isEmpty()) {
                        tv_username_error.setText(getString(R.string.prompt_account_cannot_be_null));
                        tv_username_error.setVisibility(View.VISIBLE);
                        return;
                    } else if (!AppUtils.isEmailOrPhone(username, countryCode)) {
                        tv_username_error.setText(getString(R.string.prompt_correct_account_format));
                        tv_username_error.setVisibility(View.VISIBLE);
                        return;
                    }

                    if (password.isEmpty()) {
                        tv_password_error.setText(getString(R.string.prompt_password_cannot_be_null));
                        tv_password_error.setVisibility(View.VISIBLE);
                        return;
                    } else if (password.length() < 6 || password.length() > 16) {
                        tv_password_error.setText(getString(R.string.prompt_correct_password_format));
                        tv_password_error.setVisibility(View.VISIBLE);
                        return;
                    }
                    HashMap<String, String> map = new HashMap<>();
                    // Analytics record email when the username passes AppUtils.isEmailAddress and
                    // phone otherwise; the login request itself sends the username unchanged.
                    String loginType = AppUtils.isEmailAddress(username) ? "email" : "phone";
                    map.put("loginType", loginType);
                    MobclickAgent.onEvent(this, "passwordLogin", map);
                    loginWithPassword(username, password);
                } else {
                    String phone = mEdtPhone.getText().toString();
                    // Phone mode validates against the selected countryCode and, if the number is
                    // valid, requests a captcha; an invalid number only shows a toast.
                    if (AppUtils.isPhoneNumberValid(phone, countryCode)) {
                        MobclickAgent.onEvent(this, "captchaLogin");
                        loginWithCaptcha(countryCode, phone);
                    } else {
                        ToastUtils.showToast(LoginActivity.this, R.string.toast_input_correct_phone);
                    }
                }
                break;
            case R.id.tog_btn_visible_switch:
                // A checked toggle shows the password as plain text with the seen icon; unchecked
                // masks it again with the unseen icon.
                if (btn_tog_btn_visible_switch.isChecked()) {
                    btn_tog_btn_visible_switch.setBackgroundResource(R.drawable.ic_seen);
                    mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    btn_tog_btn_visible_switch.setBackgroundResource(R.drawable.ic_unseen);
                    mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end of the text after the transformation method is
                // swapped, so typing continues after the last character.
                mEdtPassword.setSelection(mEdtPassword.getText().toString().length());
                break;
            case R.id.tv_phone_register:
                Logger.i(getString(R.string.toast_toast_switch_phone_register));
                // Registration goes through PhoneActivity with the tourist login type and the
                // phone_register API type.
                Intent phoneLoginIntent = new Intent(LoginActivity.this, PhoneActivity.class);
                phoneLoginIntent.putExtra("login_type", "tourist");
                phoneLoginIntent.putExtra("api_type", "phone_register");
                startActivity(phoneLoginIntent);
                MobclickAgent.onEvent(this, "register");
                break;
            case R.id.img_wechat_login:
                // The app registers with WeChat before asking whether WeChat is installed; if it
                // is not, only a toast shows and no loading dialog is opened.
                MovieApp.getInstance().registerToWechat();
                boolean installed = ShareConfig.wechatApi.isWXAppInstalled();
                if (!installed) {
                    ToastUtils.showToast(getString(R.string.toast_wechat_not_installed));
                    return;
                }
                showLoadingDialog();
                ToastUtils.showToast(getString(R.string.toast_authorizing_wechat));
                HashMap<String, String> map = new HashMap<>();
                map.put("thirdPartyLoginType", "wechat");
                MobclickAgent.onEvent(this, "thirdPartyLogin", map);
                // The auth request asks for the snsapi_userinfo scope with a fixed state string.
                // Its answer arrives outside this method, so both callbacks are registered after
                // sendReq: the binding callback gets the result code and user info, and the action
                // callback only closes the loading dialog.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_login";
                ShareConfig.wechatApi.sendReq(req);

                CallbackRegistry.setBindingCallback(wechatLoginCallback);
                CallbackRegistry.setActionCallback(this::dismissLoadingDialog);
                break;
            case R.id.img_qq:
                // QQ login passes the scope "all" and a new QQLoginCallback; the SDK's answer can
                // also come back through onActivityResult.
                showLoadingDialog();
                ToastUtils.showToast(getString(R.string.toast_authorizing_qq));
                HashMap<String, String> qqMap = new HashMap<>();
                qqMap.put("thirdPartyLoginType", "QQ");
                MobclickAgent.onEvent(this, "thirdPartyLogin", qqMap);
                ShareConfig.tencentApi.login(this, "all", new QQLoginCallback(this));
                break;
            case R.id.img_weibo:
                // initWeiboSdk has to run first, because weiboSsoHandler stays null until it does.
                initWeiboSdk();
                showLoadingDialog();
                ToastUtils.showToast(getString(R.string.toast_authorizing_sina));
                HashMap<String, String> weiboMap = new HashMap<>();
                weiboMap.put("thirdPartyLoginType", "weibo");
                MobclickAgent.onEvent(this, "thirdPartyLogin", weiboMap);
                weiboSsoHandler.authorize(new WeiboLoginCallback());
                break;
            case R.id.tv_skip:
                // Skipping opens GuideActivity and finishes this screen, so back does not return
                // here.
                startActivity(new Intent(this, GuideActivity.class));
                finish();
                break;
            case R.id.tv_country_code:
                // The chosen code comes back through onActivityResult, which updates countryCode
                // and its label.
                SelectCountryCodeActivity.start(this);
                MobclickAgent.onEvent(this, "phoneAreaCodeSelect");
                break;
            case R.id.tv_phone_login:
                // Mode changes go through switchLoginMode, which resets the fields, error labels
                // and button.
                loginMode = 1;
                switchLoginMode();
                break;
            case R.id.tv_email_login:
                loginMode = 0;
                switchLoginMode();
                break;
            case R.id.tv_message:
                showAppealDialog();

                break;
            case R.id.btn_got_it:
                // Hides the first-launch overlays that initData shows.
                mLayoutHideTop.setVisibility(View.INVISIBLE);
                mLayoutHideBottom.setVisibility(View.INVISIBLE);
                break;
        }
    }

    // 显示密码登录还是手机登录
    private void switchLoginMode() {
        // Each branch hides the other mode's fields, clears both error labels, disables the button
        // and empties the other mode's inputs. Clearing through setText runs the text watchers, so
        // in phone mode usernameFilled and passwordFilled drop to false and a later switch back
        // starts with the button disabled until both fields are typed again.
        if (loginMode == 0) {
            mLayoutUserName.setVisibility(View.VISIBLE);
            mLayoutPassword.setVisibility(View.VISIBLE);
            mLayoutPhone.setVisibility(View.INVISIBLE);
            mBtnLogin.setText(R.string.title_login);
            tv_password_error.setVisibility(View.INVISIBLE);
            tv_username_error.setVisibility(View.INVISIBLE);
            mBtnLogin.setEnabled(false);
            mEdtPhone.setText("");
        } else {
            mLayoutUserName.setVisibility(View.INVISIBLE);
            mLayoutPassword.setVisibility(View.INVISIBLE);
            mLayoutPhone.setVisibility(View.VISIBLE);
            // In phone mode the same button requests a captcha, so its label changes to match.
            mBtnLogin.setText(R.string.hint_get_captcha);
            tv_password_error.setVisibility(View.INVISIBLE);
            tv_username_error.setVisibility(View.INVISIBLE);
            mBtnLogin.setEnabled(false);
            mEdtPassword.setText("");
            mEdtUsername.setText("");
        }
    }

    @Override
    public void onDestroy() {
        // Closes any open loading dialog and clears the CallbackRegistry callbacks that the WeChat
        // flow set, so a late WeChat answer no longer reaches this activity.
        super.onDestroy();
        dismissLoadingDialog();
        CallbackRegistry.clearBindingCallback();
        CallbackRegistry.clearActionCallback();
        wechatLoginCallback = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the "login" page record opened in onResume, in reverse order of how onResume starts
        // it.
        MobclickAgent.onPageEnd("login");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("login");
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this activity, with no other handling.
        finish();
    }

    /**
     * Used by the Weibo flow, which passes the raw Weibo user response body here. The loading
     * dialog opens on subscribe and closes after success or error; a 200 reply goes to
     * handleBindingInfo and any other code shows the server message.
     */
    private void loginByThirdParty(String accessToken) {
        ApiManager.getUserApi()
                .loginByWeibo(accessToken)
                .compose(bindToLifecycle())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (info.getCode() == 200) {
                        handleBindingInfo(info.getData());
                    } else {
                        ToastUtils.showToast(info.getMsg());
                    }
                }, this::showError);
    }

    /**
     * Shared end point of the WeChat, QQ and Weibo logins. After UserManager stores the user, an
     * internal beta user without invite status goes to the invite code screen, else an incomplete
     * profile goes to nickname setup, else MainActivity opens; both setup screens get 2. The
     * sign-in is recorded with login type and fans id, the refresh broadcast is sent and the
     * activity finishes.
     */
    private void handleBindingInfo(UserBindingInfo.DataBean info) {
        UserManager.getInstance().saveUser(info, user -> {
            Logger.d(getString(R.string.toast_binding_success));
            if (user.isInternal_beta_version() && !user.isInvite_status()) {
                InviteCodeActivity.start(LoginActivity.this, 2);
            } else if (!user.isImproveProfile()) {
                SetNickNameActivity.start(this, 2);
            } else {
                MainActivity.launch(LoginActivity.this, 0);
            }
            MobclickAgent.onProfileSignIn(info.getLogin_type(), String.valueOf(info.getFans_id()));
            LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(refreshIntent);
            finish();
        });
    }

    /**
     * Requests a login captcha for the number. On 200 it starts AuthenActivity with the auth code,
     * expiry, country code and phone, marks the call as a captcha login not tied to a third-party
     * binding, and calls onReload; other codes show the server message.
     */
    private void loginWithCaptcha(String countryCode, String phone) {
        ApiManager.getUserApi()
                .getPhoneAuthCode("login", countryCode, phone)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // The dialog is closed here as well as by doAfterTerminate, so it is already
                    // gone when AuthenActivity starts.
                    dismissLoadingDialog();
                    if (info.getCode() == 200) {
                        Intent intent = new Intent(LoginActivity.this, AuthenActivity.class);
                        intent.putExtra("auth_code", info.getData().getAuth_code());
                        intent.putExtra("expire_time", info.getData().getExpire_time());
                        intent.putExtra("countrycode", countryCode);
                        intent.putExtra("phone", phone);
                        intent.putExtra("api_type", "phone_verify_code_login");
                        intent.putExtra("login_type", "account");
                        intent.putExtra("bind_from_3rdLogin", false);
                        startActivity(intent);
                        onReload();
                    } else {
                        ToastUtils.showToast(info.getMsg());
                    }
                }, this::showError);
    }

    /**
     * On 200 the sign-in is recorded and the user stored, then routed; -206 and -207 open the same
     * popups as the auth_code launch extra, and other codes show the server message.
     */
    private void loginWithPassword(String username, String password) {
        ApiManager.getUserApi()
                .loginByPassword(username, password)
                .compose(bindToLifecycle())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (info.getCode() == 200) {
                        Logger.i(getString(R.string.toast_login_success));
                        MobclickAgent.onProfileSignIn(String.valueOf(info.getData().getFans_id()));
                        UserManager.getInstance().saveUser(info.getData(), data -> {
                            Intent intent = getIntent();
                            if (data.isInternal_beta_version() && !data.isInvite_status()) {
                                // The setup screens get 1 when the stored user has no phone and 0
                                // otherwise, unlike the 2 that third-party logins pass.
                                InviteCodeActivity.start(LoginActivity.this, TextUtils.isEmpty(data.getPhone()) ? 1 : 0);
                            } else if (!data.isImproveProfile()) {
                                SetNickNameActivity.start(this, TextUtils.isEmpty(data.getPhone()) ? 1 : 0);
                            } else if (intent.getStringExtra("require_account_login") != null) {
                                setResult(RESULT_OK, new Intent());
                                Intent freshDynamicIntent = new Intent("refresh_friend_dynamic");
                                freshDynamicIntent.putExtra("dynamic_update","yes");
                                LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(freshDynamicIntent);
                            } else if (intent.getStringExtra("settings_account_login") != null) {
                                MainActivity.launch(LoginActivity.this, 0);
                            } else {
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            }
                            finish();
                        });
                    } else if (info.getCode() == -206) {
                        showAgreementPopup();
                    } else if (info.getCode() == -207) {
                        showRetrievePasswordPopup();
                    } else {
                        ToastUtils.showToast(info.getMsg());
                    }
                }, this::showError);
    }

    /**
     * Static and holding the activity through a WeakReference, so a listener kept by the QQ SDK
     * does not keep a destroyed LoginActivity alive; each use of the activity checks the reference
     * first.
     */
    private static class QQLoginCallback implements IUiListener {

        private WeakReference<LoginActivity> activityRef;

        QQLoginCallback(LoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        private void dismissLoading() {
            LoginActivity activity = activityRef.get();
            if (activity != null) {
                activity.dismissLoadingDialog();
            }
        }

        @Override
        public void onComplete(Object response) {
            // The whole response text is kept as token and later sent to the server unchanged,
            // alongside the open id and access token parsed from it.
            final String token = response.toString();
            QQAccessTokenEntity entity = JSON.parseObject(token, QQAccessTokenEntity.class);
            // A response that parses to null ends the flow with a toast and closes the loading
            // dialog.
            if (entity == null) {
                ToastUtils.showToast(MovieApp.getInstance().getString(R.string.toast_failed_to_parse_authorization_information));
                dismissLoading();

                return;
            }
            // The open id and token are stored on the shared Tencent instance, with the expiry
            // turned into a string, before its QQToken is read for the user info request.
            ShareConfig.tencentApi.setOpenId(entity.getOpenid());
            ShareConfig.tencentApi.setAccessToken(entity.getAccess_token(), String.valueOf(entity.getExpires_in()));
            QQToken qqToken = ShareConfig.tencentApi.getQQToken();
            // Uses the application context, so the user info request does not hold the activity.
            UserInfo qqUserInfo = new UserInfo(MovieApp.getInstance().getApplicationContext(), qqToken);
            qqUserInfo.getUserInfo(new IUiListener() {

                @Override
                public void onComplete(Object response) {
                    // If the activity is gone by the time user info arrives, nothing is sent to
                    // the server.
                    LoginActivity activity = activityRef.get();
                    if (activity == null) {
                        return;
                    }
                    String userInfo = response.toString();
                    // The server receives the raw token response and the raw user info text
                    // together in one JSON object.
                    JSONObject param = new JSONObject();
                    param.put("token", token);
                    param.put("userinfo", userInfo);
                    ApiManager.getUserApi().loginByQq(param)
                            .compose(activity.bindToLifecycle())
                            .doOnSubscribe(activity::showLoadingDialog)
                            .doAfterTerminate(activity::dismissLoadingDialog)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(info -> {
                                if (info.getCode() == 200) {
                                    activity.handleBindingInfo(info.getData());
                                } else {
                                    ToastUtils.showToast(info.getMsg());
                                }
                            }, AppUtils::showNetworkErrorToast);
                }

                @Override
                public void onError(UiError error) {
                    Logger.d("authtest", "onError");
                    dismissLoading();
                }

                @Override
                public void onCancel() {
                    Logger.d("authtest", "onCancel");
                    dismissLoading();
                }
            });
        }

        /**
         * Cancel and error both close the loading dialog; error also shows the SDK's code, message
         * and detail in a toast.
         */
        @Override
        public void onCancel() {
            ToastUtils.showToast(MovieApp.getInstance().getString(R.string.toast_cancel_authorization));
            dismissLoading();
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showToast("code:" + uiError.errorCode + ", msg:"
                    + uiError.errorMessage + ", detail:" + uiError.errorDetail);
            dismissLoading();
        }
    }

    /**
     * Creates the handler and reads the stored token only on the first call; later calls keep
     * both.
     */
    private void initWeiboSdk() {
        if (weiboSsoHandler == null) {
            weiboSsoHandler = new SsoHandler(this);
            weiboToken = AccessTokenKeeper.readAccessToken(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to the Weibo handler first once it exists; results with request
        // code 11101 then go to the Tencent SDK with a new QQLoginCallback.
        if (weiboSsoHandler != null) {
            weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new QQLoginCallback(this));
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            countryCode = data.getStringExtra("countrycode");
            mTvCountryCode.setText(getString(R.string.hint_country_code, countryCode));
        }
    }

    /**
     * Inner class, so it uses this activity directly. On a valid session the token is saved, Weibo
     * user data is fetched with the token and uid, and its body goes to loginByThirdParty; an
     * invalid session only closes the dialog with a toast.
     */
    private class WeiboLoginCallback implements WbAuthListener {

        @Override
        public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
            // The work is posted to the UI thread because it touches fields, dialogs and toasts.
            runOnUiThread(() -> {
                LoginActivity.this.weiboToken = oauth2AccessToken;
                if (LoginActivity.this.weiboToken.isSessionValid()) {
                    AccessTokenKeeper.writeAccessToken(LoginActivity.this, weiboToken);
                    String uid = LoginActivity.this.weiboToken.getUid();
                    String accessToken = LoginActivity.this.weiboToken.getToken();
                    ApiManager.getWeiboApi()
                            .getWeiboUser(accessToken, uid)
                            .compose(bindToLifecycle())
                            .doOnSubscribe(LoginActivity.this::showLoadingDialog)
                            .doAfterTerminate(LoginActivity.this::dismissLoadingDialog)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(body -> {
                                // The body is read once and passed on unchanged. A read failure is
                                // printed and shown as an error, and no login follows.
                                try {
                                    String originText = body.string();
                                    loginByThirdParty(originText);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    showError(e);
                                }
                            }, LoginActivity.this::showError);
                } else {
                    dismissLoadingDialog();
                    ToastUtils.showToast(LoginActivity.this.getString(R.string.toast_failed_to_get_your_authorization_information));
                }
            });
        }

        /**
         * Cancel and failure both show a toast and close the loading dialog opened in onClick.
         */
        @Override
        public void cancel() {
            ToastUtils.showToast(LoginActivity.this.getString(R.string.toast_cancel_authorization_sina));
            dismissLoadingDialog();
        }

        @Override
        public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
            ToastUtils.showToast(wbConnectErrorMessage.getErrorMessage());
            dismissLoadingDialog();
        }
    }

    /**
     * Static with a WeakReference, so delayed messages do not keep the activity; once the
     * reference is cleared a message is dropped. what 0 shows the agreement popup and 1 the
     * retrieve-password popup, other values nothing.
     */
    static class LoginHandler extends Handler {
        WeakReference<LoginActivity> activityRef;

        LoginHandler(LoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == 0) {
                    activity.showAgreementPopup();
                } else if (msg.what == 1) {
                    activity.showRetrievePasswordPopup();
                }
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start it from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动login界面，根据auth_code显示对应弹窗
     */
    public static void startWithAuthCode(Context context, int authCode) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // -206 leads to the agreement popup and -207 to the retrieve-password popup once initData
        // runs; other values show nothing.
        intent.putExtra("auth_code", authCode);
        context.startActivity(intent);
    }
}
