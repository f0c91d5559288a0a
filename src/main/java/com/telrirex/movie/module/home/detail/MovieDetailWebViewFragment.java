/*
 * Hosts an in-app browser panel for the movie detail screen, with a title bar, a progress bar and
 * a close button. initData configures the WebView and installs clients that drive the progress bar
 * and the title and decide which URLs load in place. loadUrl shows the fragment and starts a fresh
 * page. Hiding the fragment loads about:blank to stop any media. A back press steps back through
 * the WebView history first and only then falls back to the base behaviour.
 */
package com.telrirex.movie.module.home.detail;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.detail.databean.MovieDetail;

import java.io.File;

public final class MovieDetailWebViewFragment extends BaseFragment<MovieDetail> {

  @BindView(R.id.title_label)
  protected TextView mTitleText;

  @BindView(R.id.progress)
  protected ProgressBar mProgressBar;

  @BindView(R.id.web_view)
  protected WebView mWebView;

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public void initData(Bundle savedInstanceState) {
    // initialize WebView
    WebSettings webSettings = mWebView.getSettings();
    // enable javascript
    webSettings.setJavaScriptEnabled(true);
    // Mixed content mode exists only from Lollipop on. Compatibility mode lets an HTTPS page load
    // some HTTP resources.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    // zoom web page to fit screen
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setAllowUniversalAccessFromFileURLs(false);
    webSettings.setAllowContentAccess(true);
    webSettings.setAllowFileAccessFromFileURLs(false);
    webSettings.setAllowFileAccess(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setDatabaseEnabled(true);
    // Wide viewport together with overview mode lays each page out at its own width and zooms it
    // out to fit the screen.
    webSettings.setUseWideViewPort(true);
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setSupportMultipleWindows(true);
    // Lets audio and video start without a tap.
    webSettings.setMediaPlaybackRequiresUserGesture(false);
    webSettings.setAppCacheEnabled(true);
    // The app cache is kept in a webcache folder under the activity's external cache directory.
    webSettings.setAppCachePath(new File(activity.getExternalCacheDir(),
            "webcache").getAbsolutePath());
    ApiRequestHelper.resetView(mTitleText);
    mWebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // Progress can arrive after unbind has set the bar to null, so the callback returns early
        // in that case.
        if (mProgressBar == null) {
          return;
        }
        // Below 100 the bar shows the percentage; at 100 it is hidden.
        if (newProgress < 100) {
          // WebView is still loading
          mProgressBar.setVisibility(View.VISIBLE);
          mProgressBar.setProgress(newProgress);
        } else {
          // WebView finished loading
          mProgressBar.setVisibility(View.GONE);
        }
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        // The page's own title replaces the movie name that loadUrl put in the bar.
        mTitleText.setText(title);
      }
    });

    mWebView.setWebViewClient(new WebViewClient() {

      @Override
      public void onPageCommitVisible(WebView webView, final String url) {
        // A blank page that becomes visible while the fragment is still on screen hides the
        // fragment.
        if (url.equals("about:blank") && isVisible()) {
          // a blank page shown while visible: hide this fragment
          hideFragment();
        }
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // http, https, ftp and an empty scheme stay in the WebView because the method returns
        // false. Any other scheme, such as an app's own scheme, is offered to the system as a VIEW
        // intent.
        if (scheme.isEmpty() || scheme.equals("http") || scheme.equals("https") || scheme.equals("ftp")) {
          return false;
        } else {
          // intercept native APP scheme
          Intent intent = new Intent();
          intent.setData(uri);
          intent.setAction("android.intent.action.VIEW");
          // If an activity handles the intent, the panel hides and the load is consumed. With no
          // handler, returning false lets the WebView try to load the URL itself.
          try {
            startActivity(intent);
            hideFragment();
            return true;
          } catch (ActivityNotFoundException actfd) {
            return false;
          }
        }
      }
    });
  }

  /**
   * Shows the fragment and sets the title to the movie's real_name until the page reports its own.
   * History is cleared before the load so that back navigation starts from this page.
   */
  public void loadUrl(String url) {
    showFragment();
    mTitleText.setText(data.real_name);
    mWebView.clearHistory();
    mWebView.loadUrl(url);
  }

  @Override
  public boolean interceptBackPress() {
    // Back moves to the previous page only while the fragment is visible and has history;
    // otherwise the base class decides.
    if (isVisible() && mWebView.canGoBack()) {
      mWebView.goBack();
      return true;
    } else {
      return super.interceptBackPress();
    }
  }

  @OnClick(R.id.web_view_close_button)
  @Override
  protected void onClick(View view) {
    switch (view.getId()) {
      case R.id.web_view_close_button:
        hideFragment();
        break;
      default:
        // Other ids fall through to the base handler.
        super.onClick(view);
        break;
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);

    // Playback is stopped by replacing the page with about:blank.
    if (hidden) {
      // stop playing, such as video or audio
      mWebView.loadUrl("about:blank");
    }
  }

  @Override
  protected boolean shouldHandleVisibility() {
    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_movie_detail_web_view;
  }
}
