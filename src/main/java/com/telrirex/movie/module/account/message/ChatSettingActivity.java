/*
 * Screen for one chat partner's message settings. It reads the partner id, the chat uid and two
 * flags from the launching intent, and shows the flags on two switches. Each toggle sends both
 * flags to the server, and the receive switch also sends a control message over the chat service.
 * The back key, the home button and the finish broadcast all leave through finishWithResult, which
 * hands both flags back with result code 200 to the activity that called launch with request code
 * 100.
 */
package com.telrirex.movie.module.account.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.user.ChatActionEntity;
import com.telrirex.movie.entity.user.ChatMessageEntity;
import com.telrirex.movie.module.account.person.ReportActivity;
import com.telrirex.movie.service.ChatService2;
import com.telrirex.movie.util.BroadcastSender;
import com.suke.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatSettingActivity extends RxBaseActivity {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.toolbar_title) TextView mToolbarTitle;
    @BindView(R.id.switch_msg_notify) SwitchButton mSwitchMsgNotify;
    @BindView(R.id.switch_msg_receive) SwitchButton mSwitchMsgReceive;

    private FinishReceiver finishReceiver;

    private ChatService2 chatService;
    /**
     * Partner's id from the chat_fansid extra, 0 when the extra is absent; it is used for the
     * report screen, the control message and the settings call.
     */
    private int fansId;
    private String chatUid;
    /**
     * Driven by the receive switch; it goes out as deleted in the control message and as 1 or 0 in
     * the settings call.
     */
    private boolean meBlocked;
    /**
     * Driven by the notify switch; it is sent only in the settings call, as 1 or 0.
     */
    private boolean ignored;

    @Override
    public void initData(Bundle savedInstanceState) {

        chatService = MovieApp.getChatService();
        Intent intent = getIntent();
        fansId = intent.getIntExtra("chat_fansid", 0);
        chatUid = intent.getStringExtra("chat_uid");
        meBlocked = intent.getBooleanExtra("chat_me_block_status", false);
        ignored = intent.getBooleanExtra("chat_ignored_status", false);
        finishReceiver = new FinishReceiver();
        IntentFilter intentFilter = new IntentFilter("com.telrirex.movie.finish.chat.setting");
        // Unregistered in onDestroy. The finish broadcast closes the screen through
        // finishWithResult, so the caller still gets the result.
        registerReceiver(finishReceiver, intentFilter);

        // The switches are set here, before their listeners are attached below, so showing the
        // passed-in state sends nothing to the server or the chat service.
        if (meBlocked) {
            mSwitchMsgReceive.setChecked(true);
        } else {
            mSwitchMsgReceive.setChecked(false);
        }
        if (ignored) {
            mSwitchMsgNotify.setChecked(true);
        } else {
            mSwitchMsgNotify.setChecked(false);
        }
        mSwitchMsgNotify.setOnCheckedChangeListener((view, isChecked) -> {
            ignored = isChecked;
            updateSettings();
            MobclickAgent.onEvent(this, "privateMessageSetting_ignore");
        });
        // meBlocked is updated first because both calls read it; the control message goes out
        // before the settings call.
        mSwitchMsgReceive.setOnCheckedChangeListener((view, isChecked) -> {
            meBlocked = isChecked;
            sendBlockAction();
            updateSettings();
            MobclickAgent.onEvent(this, "privateMessageSetting_mute");
        });
    }

    @Override
    public void initViews() {

        mToolbar.setTitle("");
        mToolbarTitle.setText("");
        setSupportActionBar(mToolbar);

        //显示左上角返回
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * super is not called here. Finishing is left to finishWithResult, which sets the result
     * first.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @OnClick(R.id.tv_report_info) public void onClick(View view) {

        int id = view.getId();
        switch (id) {
            case R.id.tv_report_info:
                // Opens the report screen for this partner with request code 101, which differs
                // from the 100 used by launch.
                ReportActivity.start(this, 101, fansId);
                MobclickAgent.onEvent(this, "report", "user");
                break;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes with the result, then still falls through to the superclass
                // handler and returns its value.
                finishWithResult();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("privateMessageSetting");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("privateMessageSetting");
    }

    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("chat_me_block_status", meBlocked);
        intent.putExtra("chat_ignored_status", ignored);
        // The result code is 200 rather than RESULT_OK, so the caller must check for 200 to read
        // the two flags back.
        setResult(200, intent);
        this.finish();
    }

    public void sendBlockAction() {
        Gson converter = new Gson();
        // The content is the JSON of a ChatActionEntity("ctrl"). The whole entity is then
        // serialised again, so the text sent is JSON holding an escaped JSON string.
        ChatActionEntity chatActionEntity = new ChatActionEntity("ctrl");
        ChatMessageEntity chatMessageEntity = new ChatMessageEntity();
        chatMessageEntity.setFans_id(UserManager.getFansId());
        chatMessageEntity.setContent(converter.toJson(chatActionEntity));
        //对方的fansId
        chatMessageEntity.setTo_fans_id(fansId);
        //本人是否屏蔽对方
        chatMessageEntity.setDeleted(meBlocked);
        chatMessageEntity.setMsg_type("ctrl");
        String content = new Gson().toJson(chatMessageEntity);
        // The send callback ignores its status, so a failed send is neither retried nor reported;
        // the settings call after it still runs.
        chatService.sendText(chatUid, content, (status, message) -> {
            // do nothing
        });
    }

    public void updateSettings() {

        // Both flags are sent every time as 1 or 0. For example, ignored true and meBlocked false
        // gives (fansId, 1, 0). The request runs on the io scheduler and its result arrives on the
        // main thread.
        ApiManager.getUserStore()
                .updateChatSettings(fansId, ignored ? 1 : 0, meBlocked ? 1 : 0)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    int code = entity.code;
                    // A non-200 code only shows a toast, and the broadcast below is sent either
                    // way. A thrown error goes to showError and skips the broadcast.
                    if (code != 200) {
                        showToast(code, entity.msg);
                    }
                    BroadcastSender.sendChatIgnored(this);
                }, this::showError);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_setting;
    }

    public class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored; only the finish action closes the screen.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("com.telrirex.movie.finish.chat.setting")) {
                finishWithResult();
            }
        }
    }

    public static void launch(Activity activity, int fansId, String chatUid, boolean meBlocked,
            boolean ignored) {

        Intent intent = new Intent(activity, ChatSettingActivity.class);
        intent.putExtra("chat_fansid", fansId);
        intent.putExtra("chat_me_block_status", meBlocked);
        intent.putExtra("chat_ignored_status", ignored);
        intent.putExtra("chat_uid", chatUid);
        // Starts the screen for a result with request code 100; the extra keys match those read in
        // initData and written in finishWithResult.
        activity.startActivityForResult(intent, 100);
    }
}
