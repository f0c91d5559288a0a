package com.telrirex.movie.module.account.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.privacy.PrivacySettingsInfo;
import com.telrirex.movie.module.account.feedback.FeedbackActivity;
import com.telrirex.movie.module.common.LoginActivity;
import com.telrirex.movie.service.ChatService2;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置: account and security, cache, message reminders, feedback, about, and logout. Started by
 * the account tab under request 1; it always answers RESULT_OK, which tells the tab the user has
 * been here.
 */
public class SettingActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.btn_logout)
    Button mButton;

    /**
     * The whole privacy set as last read, so the five values the reminder screen does not show are
     * sent back unchanged.
     */
    private PrivacySettingsInfo.DataBean privacy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setResult(RESULT_OK);
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.settings);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void onClick(View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.change_pwd:
                startActivity(new Intent(this, AccountBindAndSafeActivity.class));
                break;
            case R.id.change_avatar:
                startActivity(new Intent(this, CacheClearActivity.class));
                break;
            case R.id.tv_remind:
                openPushSetting();
                break;
            case R.id.ll_feedback:
                FeedbackActivity.start(this);
                break;
            case R.id.ll_about_us:
                startActivity(new Intent(this, CurrentVersionInfoActivity.class));
                break;
            case R.id.btn_logout:
                confirmLogout(this);
                break;
        }
    }

    /**
     * Reads the current settings first, so the reminder screen starts from the server's values.
     */
    private void openPushSetting() {
        ApiManager.getPrivacySettingsService().getPrivacySettings()
                .compose(bindToLifecycle())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (info.getCode() != 200 || info.getData() == null) {
                        ToastUtils.showToast(getString(R.string.network_error));
                        return;
                    }
                    privacy = info.getData();
                    Intent intent = new Intent(this, MessagePushSettingActivity.class);
                    intent.putExtra("is_disable_calendar_notification", privacy.getIs_disable_calendar_notification());
                    intent.putExtra("is_disable_movie_notification", privacy.getIs_disable_movie_notification());
                    intent.putExtra("is_disable_recommend_notification", privacy.getIs_disable_recommend_notification());
                    intent.putExtra("is_disable_message_notification", privacy.getIs_disable_message_notification());
                    intent.putExtra("is_enable_topic_notification", privacy.getIs_enable_topic_notification());
                    intent.putExtra("is_enable_dynamic_notification", privacy.getIs_enable_dynamic_notification());
                    intent.putExtra("is_enable_moviegroup_notification", privacy.getIs_enable_moviegroup_notification());
                    intent.putExtra("is_enable_at_notification", privacy.getIs_enable_at_notification());
                    intent.putExtra("is_enable_like_notification", privacy.getIs_enable_like_notification());
                    intent.putExtra("is_enable_follow_notification", privacy.getIs_enable_follow_notification());
                    intent.putExtra("is_enable_comment_notification", privacy.getIs_enable_comment_notification());
                    startActivityForResult(intent, 2);
                }, this::showError);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK && data != null && privacy != null) {
            // Same order as Privacy/post_settings: chat privacy, the four "disable" reminders, the
            // seven community reminders, then the four list-hiding switches.
            UserManager.getInstance().updateNotificationSettings(
                    privacy.getIs_enable_only_my_follow_chat_to_me(),
                    data.getIntExtra("is_disable_calendar_notification", 0),
                    data.getIntExtra("is_disable_movie_notification", 0),
                    data.getIntExtra("is_disable_recommend_notification", 0),
                    data.getIntExtra("is_disable_message_notification", 0),
                    data.getIntExtra("is_enable_topic_notification", 0),
                    data.getIntExtra("is_enable_dynamic_notification", 0),
                    data.getIntExtra("is_enable_moviegroup_notification", 0),
                    data.getIntExtra("is_enable_at_notification", 0),
                    data.getIntExtra("is_enable_like_notification", 0),
                    data.getIntExtra("is_enable_follow_notification", 0),
                    data.getIntExtra("is_enable_comment_notification", 0),
                    privacy.getIs_hide_recommended_movie(),
                    privacy.getIs_hide_created_movie_group(),
                    privacy.getIs_hide_collected_movie_group(),
                    privacy.getIs_hide_published_dynamic());
        }
    }

    /**
     * Asks, then logs out; the logout button of AccountBindAndSafeActivity comes here too.
     */
    static void confirmLogout(Activity activity) {
        final MessageDialog dialog = new MessageDialog(activity, activity.getString(R.string.dialog_content_text_for_logout));
        dialog.setRightButtonListener(() -> {
            dialog.dismiss();
            logout(activity);
        });
        dialog.setLeftButtonListener(dialog::dismiss);
        dialog.show();
    }

    /**
     * Drops the session cookies and the chat login, then returns to the login screen with a fresh
     * task.
     */
    private static void logout(Activity activity) {
        ApiManager.clearCookies();
        ChatService2 chatService = MovieApp.getChatService();
        if (chatService != null) {
            chatService.logout();
        }
        MobclickAgent.onProfileSignOff();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("setting");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("setting");
    }
}
