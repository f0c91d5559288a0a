/*
 * Lets the user withdraw their certification. Tapping the log-off button calls deleteAuth and
 * shows a loading dialog while the request runs. On code 200 it opens MainActivity, shows the
 * server's message and closes; on any other code it shows the code and message; failures go to
 * showError. start is the entry point and puts the auth id into the intent extras.
 */
package com.telrirex.movie.module.account.certification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.module.common.MainActivity;
import com.telrirex.movie.util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CertificationLogoffActivity extends RxBaseActivity{

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification_logoff;
    }

    private void deleteCertification() {
        // doOnSubscribe shows the dialog when the request is subscribed, and doAfterTerminate
        // hides it after either success or error. The request runs on the io scheduler and its
        // result is handled on the main thread.
        ApiManager.getCertificationService().deleteAuth()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only code 200 counts as success. Any other code in the reply goes to
                    // showToast together with its message.
                    if (response.getCode() == 200){
                        MainActivity.launch(this,3);
                        ToastUtils.showToast(this,response.getMsg());
                        finish();
                    } else {
                        showToast(response.getCode(),response.getMsg());
                    }
                },this::showError);
    }

    @OnClick(R.id.btn_log_off)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_log_off:
                deleteCertification();
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        // The toolbar's own title is cleared so that only mToolbarTitle's text is shown.
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.title_activity_certification_program);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.getInt("certification_logoff_authid", 0);
        }
    }

    /**
     * Puts the auth id under "certification_logoff_authid" and sets FLAG_ACTIVITY_NEW_TASK on each
     * launch.
     */
    public static void start(Activity activity, int authId) {
        Intent intent = new Intent(activity, CertificationLogoffActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("certification_logoff_authid", authId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow behaves the same as the back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
