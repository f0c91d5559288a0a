/*
 * Takes an invitation code, enables the next button once at least six characters are typed, and
 * submits the code only when it is exactly six characters long. On success it opens the main
 * screen if the stored user has both a nickname and a phone, and otherwise opens nickname setup
 * with the login type received in the intent. Back returns to the login screen.
 */
package com.telrirex.movie.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteCodeActivity extends RxBaseActivity {

    @BindView(R.id.edt_input)
    EditText mEdtInput;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    /**
     * Read from the intent with a default of 0 and passed to SetNickNameActivity.
     */
    private int loginType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_code;
    }

    @Override
    public void initViews() {
    }

    // 校验并提交邀请码
    private void verifyInviteCode() {
        String inviteCode = mEdtInput.getText().toString();
        // The button enables at six or more characters, so a seven-character entry reaches this
        // check and is rejected without a request.
        if (inviteCode.length() != 6) {
            ToastUtils.showToast(this, R.string.invalid_invite_code);
        } else {
            // The loading dialog opens on subscribe and closes after the request ends, whether it
            // succeeds or fails.
            ApiManager.getAccountBindService().verifyInvitationCode(inviteCode)
                    .compose(bindToLifecycle())
                    .doOnSubscribe(this::showLoadingDialog)
                    .doAfterTerminate(this::dismissLoadingDialog)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> {
                        if (entity.code == 200) {
                            // Both the nickname and the phone must be non-empty to skip nickname
                            // setup.
                            if (!TextUtils.isEmpty(UserManager.getNickName()) && !TextUtils.isEmpty(UserManager.getPhone())) {
                                MainActivity.launch(this, 0);
                            } else {
                                SetNickNameActivity.start(this, loginType);
                            }
                            finish();
                        } else {
                            showToast(entity.msg);
                        }
                    }, this::showError);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        immersionEnabled = true;
        loginType = getIntent().getIntExtra("login_type", 0);

        // Starts disabled. For example, typing five characters keeps it disabled, and a sixth
        // enables it.
        mBtnNext.setEnabled(false);
        mEdtInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= 6) {
                    mBtnNext.setEnabled(true);
                } else {
                    mBtnNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Set here directly rather than through the @OnClick handler.
        mBtnNext.setOnClickListener(view -> verifyInviteCode());

    }

    @OnClick({R.id.iv_appbar_op_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_appbar_op_back:
                // Opens the login screen explicitly instead of just returning to the previous
                // screen.
                LoginActivity.start(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("invitationCode");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("invitationCode");
    }

    /**
     * Entry point for callers, which passes the login type as an int extra.
     */
    public static void start(Context context, int loginType) {
        Intent starter = new Intent(context, InviteCodeActivity.class);
        starter.putExtra("login_type", loginType);
        context.startActivity(starter);
    }
}
