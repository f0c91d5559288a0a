/*
 * Shows the last step of account revocation. The submit button sends the type and auth_code extras
 * from the launching Intent to the revokeAuth API. On a 200 reply it shows a timed toast whose
 * text holds a countdown starting at 3, and when that toast is dismissed it starts LoginActivity
 * in a cleared task and finishes itself. CountdownHandler redraws the countdown text by reading
 * the countdown field and writing into countdownToast, and onDestroy drops any messages still
 * queued for it.
 */
package com.telrirex.movie.module.account.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.module.common.LoginActivity;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.PopupBuilder;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class AccountRevokeActivity extends RxBaseActivity {
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.toolbar_title)
  TextView mToolbarTitle;


  /**
   * Both come from Intent extras in initData and are sent unchanged to revokeAuth. Either is null
   * if its extra was missing.
   */
  private String type;
  private String authCode;
  private PopupBuilder.TimedToast countdownToast;
  /**
   * The value shown in the countdown text. It is package-private so CountdownHandler can read it
   * through its weak reference.
   */
  int countdown = 3;
  Handler countdownHandler;

  /**
   * The toast is created before the request, so it already exists when any countdown message
   * reaches the handler.
   */
  private void revokeAccount() {
    countdownToast = PopupBuilder.makeToast(this);

    // bindToLifecycle ends the subscription with the activity, so a reply after destroy reaches
    // neither callback. The call runs on the io scheduler and its result is handled on the main
    // thread, where views may be touched.
    ApiManager.getAccountBindService()
        .revokeAuth(type, authCode)
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(userResponseInfo -> {
          if (userResponseInfo.getCode() == 200) {
            String message = getString(R.string.account_logout_alert_description, 3);
            SpannableStringBuilder style = new SpannableStringBuilder(message);
            // The spans cover fixed character positions, so the formatted string must be at least
            // 14 characters long; setSpan throws IndexOutOfBoundsException when an end passes
            // style.length(). Size 15 is in dip because the second argument is true.
            style.setSpan(new AbsoluteSizeSpan(15, true), 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE6E6E6")), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFA53A")), 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE6E6E6")), 14, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            countdownToast.setMessage(style);
            countdownToast.setFadeDuration(0);
            countdownToast.setShowDelay(3000);
            // FLAG_ACTIVITY_NEW_TASK together with FLAG_ACTIVITY_CLEAR_TASK removes every activity
            // of the old task, so pressing back from the login screen cannot return to the account
            // screens. finish then closes this one.
            countdownToast.setOnDismissListener(() -> {
              Intent loginIntent = new Intent(this, LoginActivity.class);
              loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
              startActivity(loginIntent);
              finish();
            });
            countdownToast.show();
            countdownHandler = new CountdownHandler(this);
            new CountdownThread(this).start();
          } else {
            ToastUtils.showToast(getString(R.string.account_revoke_unknown_error));
          }
        }, this::showError);
  }

  @Override
  public void initViews() {
    mToolbar.setTitle("");
    setSupportActionBar(mToolbar);
    ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    Intent thisIntent = getIntent();

    type = thisIntent.getStringExtra("type");
    authCode = thisIntent.getStringExtra("auth_code");
  }

  @OnClick(R.id.btn_submit_revoke)
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_submit_revoke:
        revokeAccount();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    // Passing null to removeCallbacksAndMessages removes every queued message and callback
    // whatever its token, so no countdown update reaches an activity that is being destroyed.
    super.onDestroy();
    if (countdownHandler != null) {
      countdownHandler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
    }
    // Home is handled by onBackPressed, and the item still passes on to super, whose return value
    // becomes the result.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
    // The page-tracking calls are nested: onPageEnd comes before onPause here, and onResume before
    // onPageStart below, so the page span sits inside the session span.
    MobclickAgent.onPageEnd("accountLogout");
    MobclickAgent.onPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    MobclickAgent.onPageStart("accountLogout");
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_account_logout1;
  }

  /**
   * Static, and holds the activity only through a WeakReference, so queued messages cannot keep a
   * finished activity in memory. Once the activity has been collected, handleMessage does nothing.
   */
  static class CountdownHandler extends Handler {
    private final WeakReference<AccountRevokeActivity> activityRef;

    CountdownHandler(AccountRevokeActivity activity) {
      activityRef = new WeakReference<AccountRevokeActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      AccountRevokeActivity activity = activityRef.get();
      if (activity == null)
        return;
      // Only message code 1 is handled, and only while countdown is zero or more. The text is
      // rebuilt with the same spans as in revokeAccount but with the current countdown; for
      // example, countdown 2 formats the resource with 2 where the first toast had 3.
      if (msg.what == 1) {
        if (activity.countdown >= 0) {
          String message = activity.getString(R.string.account_logout_alert_description, activity.countdown);
          SpannableStringBuilder style = new SpannableStringBuilder(message);
          style.setSpan(new AbsoluteSizeSpan(15, true), 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE6E6E6")), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFA53A")), 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE6E6E6")), 14, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

          activity.countdownToast.setMessage(style);
        }
      }
    }
  }
}
