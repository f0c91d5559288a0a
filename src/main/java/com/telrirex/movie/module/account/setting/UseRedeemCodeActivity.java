/*
 * Lets the user type a redemption code, submits it to the pay API and finishes with RESULT_OK when
 * the server answers code 200. initData disables the commit button and installs a watcher that
 * enables it once the trimmed input reaches 6 characters. commitCode checks the same length again
 * before making the request. The request runs on an IO thread, with a loading dialog shown on
 * subscribe and dismissed when the call terminates, and the result is handled on the main thread.
 * Analytics page tracking starts in onResume and ends in onPause.
 */
package com.telrirex.movie.module.account.setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.common.CommonResponse;
import com.telrirex.movie.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 这是兑换码激活页
 */

public class UseRedeemCodeActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.et_code)
    EditText mEtCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_use_redeem_code;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        immersionEnabled = true;
        // The watcher and button are bound views, so this relies on view binding having happened
        // before initData runs.
        setupCodeWatcher();
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.redemptionCode);
        setSupportActionBar(mToolbar);
    }

    @OnClick({R.id.img_back, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_commit:
                commitCode();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item acts as back; the event is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page end is recorded before the session pause, mirroring onResume, so each page span
        // sits inside its resume/pause pair.
        MobclickAgent.onPageEnd("membershipConversion"); //统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("membershipConversion"); //统计页面
    }

    private void setupCodeWatcher() {
        // The button starts disabled because the field starts empty, and the watcher only reacts
        // to later edits.
        mBtnCommit.setEnabled(false);
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is counted after trimming, so "  abc12 " (5 characters) keeps the
                // button disabled, "abc123" enables it, and whitespace-only input never enables
                // it.
                if (s.toString().trim().length() >= 6) {
                    mBtnCommit.setEnabled(true);
                } else {
                    mBtnCommit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void commitCode() {
        String code = mEtCode.getText().toString().trim();
        // commitCode is public, so the 6-character rule is enforced here as well rather than
        // relying only on the disabled button. A shorter code shows code_wrong and sends nothing.
        if (code.trim().length() < 6) {
            ToastUtils.showToast(R.string.code_wrong);
            return;
        }
        // doAfterTerminate dismisses the dialog after both success and error. Errors go to
        // showError instead of parseResult.
        ApiManager.getPayApi().payWithExchangeCode(code)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::parseResult, this::showError);
    }

    private void parseResult(CommonResponse response) {
        // Only code 200 counts as success. Any other code shows the server's message and keeps the
        // screen open so the user can retry.
        if (response.getCode() == 200) {
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.showToast(response.getMsg());
        }
    }
}
