/*
 * Loads one page into a WebView and keeps the screen in step with it. initData reads the url extra
 * before initViews configures the view and loads it. The chrome client copies each received page
 * title into the toolbar, back steps through WebView history before leaving, and onDestroy stops
 * and destroys the WebView.
 */
package com.telrirex.movie.module.home;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxBaseActivity;

/**
 * H5 page of a banner, popover or link: loads the "url" extra in a WebView and shows the page
 * title in the toolbar.
 */
public class SlideDetailActivity extends RxBaseActivity {

    WebView slide_wv;
    Toolbar mToolbar;
    TextView mToolbarTitle;

    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_slide_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        WebSettings webSettings = slide_wv.getSettings();
        // JavaScript and DOM storage are turned on, and overview mode with a wide viewport fits
        // the page's width to the screen.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // A plain WebViewClient keeps followed links inside this WebView rather than handing them
        // to another app.
        slide_wv.setWebViewClient(new WebViewClient());
        slide_wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mToolbarTitle != null) mToolbarTitle.setText(title);
            }
        });
        // With no url extra the WebView stays blank.
        if (url != null) {
            slide_wv.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Pages followed inside the WebView go back first.
        if (slide_wv != null && slide_wv.canGoBack()) {
            slide_wv.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping before destroy ends any load in progress; after destroy the WebView must not be
        // used again.
        if (slide_wv != null) {
            slide_wv.stopLoading();
            slide_wv.destroy();
        }
        super.onDestroy();
    }
}
