package com.telrirex.movie.module.account.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.ByteLengthTextWatcher;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Edits the nickname for UserInfoSettingActivity. The name arrives in and leaves through the
 * "nick_name" extra (RESULT_OK); saving the profile is left to the caller. The server is asked
 * first whether the new name is free (Account/is_nick_name_ok).
 */
public class UserNickNameSettingActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.et_nick_name)
    EditText mEtNickName;

    private String oldNickName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_nick_name_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        oldNickName = getIntent().getStringExtra("nick_name");
        if (oldNickName != null) {
            mEtNickName.setText(oldNickName);
            mEtNickName.setSelection(mEtNickName.getText().length());
        }
        // Same weighted limit as the sign-up screen: 20, a Chinese character counting 2.
        mEtNickName.addTextChangedListener(new ByteLengthTextWatcher(20, mEtNickName));
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.navigation_text_for_update_nick_name);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_save:
                saveNickName();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveNickName() {
        String nickName = mEtNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showToast(getString(R.string.set_text_nick_name_not_null));
            return;
        }
        // An unchanged name needs no check.
        if (nickName.equals(oldNickName)) {
            finishWithNickName(nickName);
            return;
        }
        ApiManager.getAccountBindService().isNickNameAvailable(nickName)
                .compose(bindToLifecycle())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (info.getCode() == 200) {
                        finishWithNickName(nickName);
                    } else {
                        ToastUtils.showToast(info.getMsg());
                    }
                }, this::showError);
    }

    private void finishWithNickName(String nickName) {
        Intent data = new Intent();
        data.putExtra("nick_name", nickName);
        setResult(RESULT_OK, data);
        finish();
    }
}
