/*
 * Lets the user turn eleven kinds of push notification on or off and hands the chosen values back
 * to the caller as an activity result. initData copies each flag from the launching intent into an
 * int field, sets the matching SwitchButton from it and attaches a listener that rewrites the
 * field and logs a "setNotification" analytics event with the notification type and new state. The
 * int fields are the only state kept here, and nothing is sent to a server from this screen.
 * onBackPressed, also reached from the toolbar's up arrow, packs all eleven fields into a result
 * intent under the same keys they were read from, so the caller receives every flag whether or not
 * it changed.
 */
package com.telrirex.movie.module.account.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxBaseActivity;
import com.suke.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 通知设置页面
 */

public class MessagePushSettingActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.switch_calendar)
    com.suke.widget.SwitchButton mSwitchCalendar;
    @BindView(R.id.switch_program)
    com.suke.widget.SwitchButton mSwitchProgram;
    @BindView(R.id.switch_movie_rc)
    com.suke.widget.SwitchButton mSwitchMovieRc;
    @BindView(R.id.switch_k_message)
    com.suke.widget.SwitchButton mSwitchKMessage;
    @BindView(R.id.switch_topic)
    com.suke.widget.SwitchButton mSwitchTopic;
    @BindView(R.id.switch_friend)
    com.suke.widget.SwitchButton mSwitchFriend;
    @BindView(R.id.switch_movie_group_collect)
    com.suke.widget.SwitchButton mSwitchMovieGroupCollect;
    @BindView(R.id.switch_comment_reply)
    com.suke.widget.SwitchButton mSwitchCommentReply;
    @BindView(R.id.switch_receive_like)
    com.suke.widget.SwitchButton mSwitchReceiveLike;
    @BindView(R.id.switch_follow)
    com.suke.widget.SwitchButton mSwitchFollow;
    @BindView(R.id.switch_comment)
    com.suke.widget.SwitchButton mSwitchComment;

    /**
     * The first four flags use inverted sense: 0 means the notification is on and 1 means it is
     * off, matching their is_disable_ intent keys.
     */
    private int disableCalendar;
    private int disableMovie;
    private int disableRecommend;
    private int disableMessage;
    /**
     * The remaining seven flags use direct sense: 1 means on and 0 means off, matching their
     * is_enable_ intent keys.
     */
    private int enableTopic;
    private int enableDynamic;
    private int enableMovieGroup;
    private int enableAt;
    private int enableLike;
    private int enableFollow;
    private int enableComment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_push_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra reads as 0, so by default the four disable flags leave their
        // notifications on while the seven enable flags leave theirs off.
        disableCalendar = intent.getIntExtra("is_disable_calendar_notification", 0);
        disableMovie = intent.getIntExtra("is_disable_movie_notification", 0);
        disableRecommend = intent.getIntExtra("is_disable_recommend_notification", 0);
        disableMessage = intent.getIntExtra("is_disable_message_notification", 0);
        enableTopic = intent.getIntExtra("is_enable_topic_notification", 0);
        enableDynamic = intent.getIntExtra("is_enable_dynamic_notification", 0);
        enableMovieGroup = intent.getIntExtra("is_enable_moviegroup_notification", 0);
        enableAt = intent.getIntExtra("is_enable_at_notification", 0);
        enableLike = intent.getIntExtra("is_enable_like_notification", 0);
        enableFollow = intent.getIntExtra("is_enable_follow_notification", 0);
        enableComment = intent.getIntExtra("is_enable_comment_notification", 0);

        // The switch state is set before its listener is attached, so this initial setChecked logs
        // no analytics event and does not rewrite the field.
        mSwitchCalendar.setChecked(disableCalendar == 0);
        mSwitchCalendar.setOnCheckedChangeListener((view, isChecked) -> {
            // Converts the switch back to inverted sense: on stores 0 and off stores 1. For
            // example, a caller passing is_disable_calendar_notification = 1 shows the switch off,
            // and switching it on makes the result carry 0.
            disableCalendar = isChecked ? 0 : 1;

            HashMap<String, String> map = new HashMap<>();
            map.put("notificationType", "linesDairy");
            map.put("isOn", isChecked ? "true" : "false");
            // Every switch logs the same event id with its own notificationType string and isOn as
            // the text "true" or "false"; the event fires on each toggle, so switching on and off
            // again logs two events.
            MobclickAgent.onEvent(MessagePushSettingActivity.this, "setNotification", map);
        });

        mSwitchProgram.setChecked(disableMovie == 0);
        mSwitchProgram.setOnCheckedChangeListener((view, isChecked) -> {
            disableMovie = isChecked ? 0 : 1;

            HashMap<String, String> map = new HashMap<>();
            map.put("notificationType", "programUpdate");
            map.put("isOn", isChecked ? "true" : "false");
            MobclickAgent.onEvent(MessagePushSettingActivity.this, "setNotification", map);
        });


        mSwitchMovieRc.setChecked(disableRecommend == 0);
        mSwitchMovieRc.setOnCheckedChangeListener((view, isChecked) -> {
            disableRecommend = isChecked ? 0 : 1;

            HashMap<String, String> map = new HashMap<>();
            map.put("notificationType", "linesRecommendationSuccess");
            map.put("isOn", isChecked ? "true" : "false");
            MobclickAgent.onEvent(MessagePushSettingActivity.this, "setNotification", map);
        });

        mSwitchKMessage.setChecked(disableMessage == 0);
        mSwitchKMessage.setOnCheckedChangeListener((view, isChecked) -> {
            disableMessage = isChecked ? 0 : 1;

            HashMap<String, String> map = new HashMap<>();
            map.put("notificationType", "privateMessage");
            map.put("isOn", isChecked ? "true" : "false");
            MobclickAgent.onEvent(MessagePushSettingActivity.this, "setNotification", map);
        });

        // From here on the check is == 1 rather than == 0 and the ternary is 1:0, because these
        // flags are stored in direct sense; copying a block from above without flipping both would
        // invert the switch.
        mSwitchTopic.setChecked(enableTopic == 1);
        mSwitchTopic.setOnCheckedChangeListener((view, isChecked) -> {
            enableTopic = isChecked ? 1:0;

            HashMap<String, String> map = new HashMap<>();
            map.put("notificationType", "groupUpdate");
            map.put("isOn", isChecked ? "true" : "false");
            MobclickAgent.onEvent(MessagePushSettingActivity.this, "setNotification", map);
        });

        mSwitchFriend.setChecked(enableDynamic == 1);
        mSwitchFriend.setOnCheckedChangeListener((view, isChecked) -> {
            enableDynamic = isChecked ? 1:0;

            HashMap<String, String> map = new HashMap<>();
            map.put("notificationType", "friendsUpdate");
            map.put("isOn", isChecked ? "true" : "false");
            MobclickAgent.onEvent(MessagePushSettingActivity.this, "setNotification", map);
        });

        mSwitchMovieGroupCollect.setChecked(enableMovieGroup == 1);
        mSwitchMovieGroupCollect.setOnCheckedChangeListener((view, isChecked) -> {
            enableMovieGroup = isChecked ? 1:0;

            HashMap<String, String> map = new HashMap<>();
            map.put("notificationType", "filmListBeenCollected");
            map.put("isOn", isChecked ? "true" : "false");
            MobclickAgent.onEvent(MessagePushSettingActivity.this, "setNotification", map);
        });

        mSwitchCommentReply.setChecked(enableAt == 1);
        mSwitchCommentReply.setOnCheckedChangeListener((view, isChecked) -> {
            enableAt = isChecked ? 1:0;

            HashMap<String, String> map = new HashMap<>();
            map.put("notificationType", "beenAt");
            map.put("isOn", isChecked ? "true" : "false");
            MobclickAgent.onEvent(MessagePushSettingActivity.this, "setNotification", map);
        });

        mSwitchReceiveLike.setChecked(enableLike == 1);
        mSwitchReceiveLike.setOnCheckedChangeListener((view, isChecked) -> {
            enableLike = isChecked ? 1:0;

            HashMap<String, String> map = new HashMap<>();
            map.put("notificationType", "liked");
            map.put("isOn", isChecked ? "true" : "false");
            MobclickAgent.onEvent(MessagePushSettingActivity.this, "setNotification", map);
        });

        mSwitchFollow.setChecked(enableFollow == 1);
        mSwitchFollow.setOnCheckedChangeListener((view, isChecked) -> {
            enableFollow = isChecked ? 1:0;

            HashMap<String, String> map = new HashMap<>();
            map.put("notificationType", "followed");
            map.put("isOn", isChecked ? "true" : "false");
            MobclickAgent.onEvent(MessagePushSettingActivity.this, "setNotification", map);
        });

        mSwitchComment.setChecked(enableComment == 1);
        mSwitchComment.setOnCheckedChangeListener((view, isChecked) -> {
            enableComment = isChecked ? 1:0;

            HashMap<String, String> map = new HashMap<>();
            map.put("notificationType", "commented");
            map.put("isOn", isChecked ? "true" : "false");
            MobclickAgent.onEvent(MessagePushSettingActivity.this, "setNotification", map);
        });

    }

    @Override
    public void initViews() {
        // The toolbar's own title is blanked so that only the separate title TextView shows the
        // screen name.
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.push_setting);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow, whose clicks arrive in onOptionsItemSelected as
            // android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    /**
     * Building the result here covers both the system back key and the toolbar up arrow, since
     * onOptionsItemSelected routes home clicks to this method.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("is_disable_calendar_notification", disableCalendar);
        intent.putExtra("is_disable_movie_notification", disableMovie);
        intent.putExtra("is_disable_recommend_notification", disableRecommend);
        intent.putExtra("is_disable_message_notification", disableMessage);
        intent.putExtra("is_enable_topic_notification", enableTopic);
        intent.putExtra("is_enable_dynamic_notification", enableDynamic);
        intent.putExtra("is_enable_moviegroup_notification", enableMovieGroup);

        intent.putExtra("is_enable_at_notification", enableAt);
        intent.putExtra("is_enable_like_notification", enableLike);
        intent.putExtra("is_enable_follow_notification", enableFollow);
        intent.putExtra("is_enable_comment_notification", enableComment);
        // setResult has to run before super.onBackPressed finishes the activity, or the caller
        // would not get these values. RESULT_OK is sent even when no switch was touched, in which
        // case the intent echoes the incoming values, with 0 for any missing extras.
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled; any other item goes straight to the base class.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume under the same page name, so the page interval covers each period
        // this screen is in the foreground.
        MobclickAgent.onPageEnd("pushNotificationSetting");
        MobclickAgent.onPause(MessagePushSettingActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The calls run in the reverse order of onPause, so the page interval nests inside the
        // session calls.
        MobclickAgent.onResume(MessagePushSettingActivity.this);
        MobclickAgent.onPageStart("pushNotificationSetting");
    }
}
