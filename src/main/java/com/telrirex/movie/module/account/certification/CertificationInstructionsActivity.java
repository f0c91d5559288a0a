/*
 * Shows the certification instructions page in a WebView and shows or hides the certificate button
 * based on the user's latest audit status. initData reads whether the button is wanted and starts
 * loadInstructions. That method fetches the audit status, then a link, and loads the link in the
 * WebView. onReload then installs a progress listener that applies the button rules once the page
 * is fully loaded. Errors go to showError, which shows a retry view for network failures on the
 * first load only. The request callbacks, the progress listener and the click handler all share
 * auditStatus and showButton.
 */
package com.telrirex.movie.module.account.certification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.certification.InstructionsEntity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class CertificationInstructionsActivity extends RxBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_certificate)
    Button mBtnCertificate;
    @BindView(R.id.certification_web_view)
    WebView mCertificationWebView;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.custom_network_exception_view)
    CustomNetworkExceptionView mCustomNetworkExceptionView;

    /**
     * Read from the launching intent; stays true when the intent carries no extras.
     */
    private boolean showButton = true;
    /**
     * Audit status from the server, stored inside loadInstructions and 0 until then. The click
     * handler treats 1 as a request that is still pending, and the progress listener hides the
     * button from 2 upward.
     */
    private int auditStatus = 0;
    /**
     * Cleared by the first successful response. After that, network errors no longer bring up the
     * retry view and go to the base class instead.
     */
    private boolean isInitialLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification_instructions;
    }

    @Override
    public void onReload() {
        mScrollView.setVisibility(View.VISIBLE);
        mCertificationWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: with showButton true and auditStatus 3, the first branch shows the
                // button, then the second hides it and sends the refresh broadcast. With
                // auditStatus 1 and showButton true, the button stays visible.
                if (newProgress == 100) {
                    if (showButton) {
                        mBtnCertificate.setVisibility(View.VISIBLE);
                    } else {
                        mBtnCertificate.setVisibility(View.GONE);
                    }

                    // From audit status 2 on the button is hidden and the profile page is refreshed
                    if (auditStatus >= 2) {
                        mBtnCertificate.setVisibility(View.GONE);
                        sendRefreshBroadcast();
                    } else if (showButton) {
                        mBtnCertificate.setVisibility(View.VISIBLE);
                    }

                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void hideNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    private void showNetworkLoading() {
        if (mCustomNetworkExceptionView != null) {
            // The same exception view shows the loading state before the request. No retry
            // listener is set here; only showNetworkError attaches one.
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }



    private void sendRefreshBroadcast() {
        // Sent through LocalBroadcastManager, so only receivers registered in this process for the
        // "refresh" action get it, along with the user_update extra.
        Intent intent = new Intent("refresh");
        intent.putExtra("user_update", "yes");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void initViews() {
        // The toolbar's own title is cleared so that only mToolbarTitle's text is shown.
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.certification_instructions_title);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Shown before the request starts. hideNetworkError hides it on success or on a
        // non-network error.
        showNetworkLoading();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The key must match the one written by start.
            showButton = bundle.getBoolean("certification_instructions_showbtn");
        }
        loadInstructions();
    }
    @OnClick(R.id.btn_certificate)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_certificate:
                MobclickAgent.onEvent(CertificationInstructionsActivity.this, "gotTalentAuthentication");
                // Status 1 keeps the user here with a toast. Any other status opens the apply
                // screen with false and null and finishes this screen, so back does not return
                // here.
                if (auditStatus == 1) {
                    ToastUtils.showToast(CertificationInstructionsActivity.this, R.string.account_toast_certification_instructions);
                } else {
                    CertificationApplyActivity.startForEdit(CertificationInstructionsActivity.this, false, null);
                    finish();
                }
                break;
            default:
                break;
        }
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

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page before pausing the session, the reverse of the order in
        // onResume, so each page start has a matching end.
        MobclickAgent.onPageEnd("gotTalentIntroduction");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("gotTalentIntroduction");
    }
    public static void start(Activity activity, boolean showButton) {
        Intent intent = new Intent(activity, CertificationInstructionsActivity.class);
        // Every launch through start carries FLAG_ACTIVITY_NEW_TASK and the showButton extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putBoolean("certification_instructions_showbtn", showButton);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public void loadInstructions() {
        // The status request runs first. flatMap stores its audit status and then chains the link
        // request, so the link is fetched only after the status arrives, and an error in either
        // request goes to showError. Both requests subscribe on the io scheduler, results arrive
        // on the main thread, and bindToLifecycle ends the chain with the activity's lifecycle.
        ApiManager.getCertificationService().getLatestAuthStatus()
                .compose(bindToLifecycle())
                .map(InstructionsEntity::getAudit_status)
                .flatMap(status -> {
                    auditStatus = status;
                    return ApiManager.getConfigApi().getLink(100);
                })
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Set before the response code is checked, so even a non-200 reply ends the
                    // initial-load phase.
                    isInitialLoad  = false;
                    hideNetworkError();
                    if (entity.getCode() == 200) {
                        // JavaScript and DOM storage are enabled for the page. Overview mode and
                        // the wide viewport fit the page to the screen width, and zoom uses the
                        // built-in controls.
                        mCertificationWebView.setWebChromeClient(new WebChromeClient());
                        mCertificationWebView.setWebViewClient(new WebViewClient());
                        WebSettings settings = mCertificationWebView.getSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setDomStorageEnabled(true);
                        settings.setLoadWithOverviewMode(true);
                        settings.setUseWideViewPort(true);
                        settings.setSupportZoom(true);
                        settings.setBuiltInZoomControls(true);
                        mCertificationWebView.loadUrl(entity.getData());
                        onReload();
                    } else {
                        // For a non-200 code, only the server's message is shown and the WebView
                        // is not loaded.
                        ToastUtils.showToast(entity.getMsg());
                    }

                }, this::showError);
    }

    @Override
    public void showError(Throwable throwable) {
        dismissLoadingDialog();
        // Example: a timeout on the first attempt with no connectivity shows the "network not
        // good" message with a retry button. The same timeout after a successful load is handed to
        // the base class instead.
        if (isInitialLoad && (throwable instanceof SocketTimeoutException ||
                throwable instanceof ConnectException || throwable instanceof UnknownHostException)) {
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showNetworkError(R.string.common_exception_network_not_good);
            } else {
                showNetworkError(R.string.common_exception_server_not_good);
            }
        } else {
            hideNetworkError();
            super.showError(throwable);
        }
    }

    private void showNetworkError(int type) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(type);
            // The retry button runs loadInstructions again. isInitialLoad stays true until one
            // attempt succeeds.
            mCustomNetworkExceptionView.setOnButtonClickListener(this::loadInstructions);
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }
}
