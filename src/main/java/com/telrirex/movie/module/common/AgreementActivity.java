/*
 * Shows one of several agreement documents in a WebView, chosen by an integer type passed in the
 * launching Intent. initData reads the type and calls loadAgreement, which requests that type's
 * link from the config API on an IO thread and handles the result on the main thread. A 200
 * response configures the WebView, loads the returned URL and reveals the scroll container; any
 * other code shows the server message as a toast. Network failures before the first response fill
 * an inline error view whose button retries loadAgreement; later or other failures go to the base
 * class handler.
 */
package com.telrirex.movie.module.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class AgreementActivity extends RxBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.wb_agreement)
    WebView mWebView;
    @BindView(R.id.nsv_agreement)
    NestedScrollView mScrollView;
    @BindView(R.id.exception_tip)
    CustomNetworkExceptionView mCustomNetworkExceptionView;

    /**
     * Agreement type sent to getLink and used to pick the toolbar title; it stays 102 when there
     * are no extras, and initData falls back to 102 when the extra is absent.
     */
    private int agreementType = 102;
    /**
     * True until the first response of any code arrives; only while it holds do network exceptions
     * get the inline retry view instead of the base error handling.
     */
    private boolean initialLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    private void hideNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    private void showNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The exception view is made visible before the request starts; the subscriber hides it on
        // a response, and showError sets its message on a network failure.
        showNetworkError();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            agreementType = bundle.getInt("agreement_type", 102);
        }
        loadAgreement();
    }

    /**
     * Called from the success path after loadUrl; it only reveals the scroll container and does
     * not request anything again.
     */
    @Override
    public void onReload() {
        // 数据加载完成
        mScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        // The title depends on which agreement is shown
        switch (agreementType) {
            case 101:
                mToolbarTitle.setText(R.string.topic_convention);
                break;
            case 102:
                mToolbarTitle.setText(R.string.infri_repo_instru);
                break;
            case 103:
                mToolbarTitle.setText(R.string.privacy_agreement);
                break;
            case 104:
                mToolbarTitle.setText(R.string.intellectual_property_agreement);
                break;
            case 105:
                mToolbarTitle.setText(R.string.register_agreement);
                break;
            case 106:
                mToolbarTitle.setText(R.string.kstar_member_service);
                break;
            // Any type outside 101 to 106 leaves the title view with whatever text the layout gave
            // it, while the toolbar's own title stays cleared.
            default:
                break;
        }
        // The toolbar becomes the action bar before the up arrow is enabled; that arrow's
        // android.R.id.home click is handled in onOptionsItemSelected.
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back via onBackPressed, yet the call still falls through to super, so the base
        // result is returned for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume under the same page name, so each
        // visible period is reported once.
        MobclickAgent.onPageEnd("groupConvention");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("groupConvention");
    }

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("agreement_type", type);
        activity.startActivity(intent);
    }

    @Override
    public void showError(Throwable throwable) {
        dismissLoadingDialog();
        // Example: an UnknownHostException before any response with no connectivity shows
        // str_network_unavailable; the same exception after a first response skips this branch and
        // goes to super.showError.
        if (initialLoad && (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException || throwable instanceof UnknownHostException)) {
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showErrorType(R.string.str_network_unavailable);
            } else {
                showErrorType(R.string.str_network_error);
            }
        } else {
            hideNetworkError();
            super.showError(throwable);
        }
    }

    private void showErrorType(final int errorMsgResId) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(errorMsgResId);
            // The retry button reruns loadAgreement with the current agreementType; initialLoad
            // stays true until a response arrives, so repeated network failures keep landing here.
            mCustomNetworkExceptionView.setOnButtonClickListener(this::loadAgreement);
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    public void loadAgreement() {
        // bindToLifecycle ties the subscription to the activity lifecycle; subscribeOn moves the
        // request to IO and observeOn brings both callbacks back to the main thread, where the
        // views are touched.
        ApiManager.getConfigApi().getLink(agreementType)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Cleared for any response code, so later network errors use the base handler
                    // instead of the retry view.
                    initialLoad = false;
                    hideNetworkError();
                    if (entity.getCode() == 200) {
                        // Settings are reapplied on each successful load: JavaScript and DOM
                        // storage on, the page fitted to the screen width via overview mode and
                        // wide viewport, and zoom with built-in controls.
                        mWebView.setWebChromeClient(new WebChromeClient());
                        mWebView.setWebViewClient(new WebViewClient());
                        WebSettings webSettings = mWebView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setLoadWithOverviewMode(true);
                        webSettings.setUseWideViewPort(true);
                        webSettings.setSupportZoom(true);
                        webSettings.setBuiltInZoomControls(true);
                        // The response data is used directly as the URL to load.
                        mWebView.loadUrl(entity.getData());
                        onReload();
                    } else {
                        ToastUtils.showToast(entity.getMsg());
                    }
                }, this::showError);
    }
}
