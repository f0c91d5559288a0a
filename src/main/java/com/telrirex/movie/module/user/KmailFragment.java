package com.telrirex.movie.module.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.PrivateLetterAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.user.ChatSettingEntity;
import com.telrirex.movie.entity.user.LastChatEntity;
import com.telrirex.movie.model.ChatMessageStore;
import com.telrirex.movie.module.account.message.ChatWithOfficialActivity;
import com.telrirex.movie.module.account.message.ChatWithPersonActivity;
import com.telrirex.movie.module.account.person.AttentionedActivity;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Mailbox tab: unread counts of comments and likes, @ messages and notifications (each opens its
 * list), and the private letters kept in the local chat store. The erase button marks everything
 * read.
 */
public class KmailFragment extends RxLazyFragment {

    CircleImageView mImgUnread1;
    CircleImageView mImgUnread2;
    CircleImageView mImgUnread3;
    TextView mTvUnreadAt;
    TextView mTvUnreadComment;
    TextView mTvUnreadMessage;
    SwipeMenuRecyclerView mRvPrivateLetters;
    NestedScrollView mNestedScrollView;
    FrameLayout mFlUnreadComment;
    FrameLayout mFlUnreadAtMe;
    FrameLayout mFlUnreadMessage;
    ImageView mImgErase;

    private final List<LastChatEntity> lastChats = new ArrayList<>();
    private PrivateLetterAdapter letterAdapter;
    private LocalBroadcastManager broadcastManager;

    /**
     * The message lists send "refresh" with notification_update "yes" once they have been read.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("yes".equals(intent.getStringExtra("notification_update"))) {
                refresh(false);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kmail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        letterAdapter = new PrivateLetterAdapter(getActivity(), lastChats);
        mRvPrivateLetters.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvPrivateLetters.setNestedScrollingEnabled(false);
        mRvPrivateLetters.setSwipeItemClickListener((itemView, position) -> openChat(lastChats.get(position)));
        mRvPrivateLetters.setAdapter(letterAdapter);
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        broadcastManager.registerReceiver(refreshReceiver, new IntentFilter("refresh"));
        refresh(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(refreshReceiver);
        }
    }

    public void onClick(View view) {
        if (LoginChecker.needLogin(getActivity(), false)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_mail:
                startActivity(new Intent(getActivity(), KmailCommentActivity.class));
                MobclickAgent.onEvent(attachedActivity, "myMailBox", "comment");
                break;
            case R.id.tv_at:
                startActivity(new Intent(getActivity(), KmailAtActivity.class));
                MobclickAgent.onEvent(attachedActivity, "myMailBox", "at");
                break;
            case R.id.tv_message:
                startActivity(new Intent(getActivity(), KmailNotificationActivity.class));
                MobclickAgent.onEvent(attachedActivity, "myMailBox", "notification");
                break;
            case R.id.tv_find_recent_contacts:
                // The people the user follows are the contacts a new letter can go to.
                AttentionedActivity.start(getActivity(), UserManager.getFansId(), true, "star");
                break;
            case R.id.img_erase:
                eraseUnread();
                break;
        }
    }

    /**
     * Reloads the unread counts and the private letters. With showLoading the loading dialog is
     * shown while the counts load.
     */
    public void refresh(boolean showLoading) {
        if (mTvUnreadAt == null) {
            return;
        }
        reloadChats();
        ApiManager.getMessageService().getMessageNumber()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    if (showLoading) displayLoadingDialog();
                })
                .doAfterTerminate(this::cancelLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getCode() == 200 && entity.getData() != null) {
                        showUnread(entity.getData().getUnreadcomment(), mTvUnreadComment, mFlUnreadComment, mImgUnread1);
                        showUnread(entity.getData().getUnreadat(), mTvUnreadAt, mFlUnreadAtMe, mImgUnread2);
                        showUnread(entity.getData().getUnreadcommonnotification(), mTvUnreadMessage, mFlUnreadMessage, mImgUnread3);
                    }
                }, throwable -> {
                });
    }

    /**
     * Counts above 99 show "99+"; zero hides the badge and the dot.
     */
    private void showUnread(int count, TextView countView, FrameLayout badge, ImageView dot) {
        if (count > 0) {
            countView.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
            dot.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
            dot.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the last message of every conversation from the local chat store.
     */
    public void reloadChats() {
        if (mRvPrivateLetters == null) {
            return;
        }
        ChatMessageStore.loadLastChats(UserManager.getFansId())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chats -> {
                    lastChats.clear();
                    lastChats.addAll(chats);
                    letterAdapter.notifyDataSetChanged();
                    loadChatSettings();
                }, throwable -> {
                });
    }

    /**
     * The store keeps only messages: each partner's chat uid (source_id, which openChat passes on)
     * and block/ignore state come from the chat settings of the listed fans ids.
     */
    private void loadChatSettings() {
        if (lastChats.isEmpty()) {
            return;
        }
        String[] fansIds = new String[lastChats.size()];
        for (int i = 0; i < fansIds.length; i++) {
            fansIds[i] = String.valueOf(lastChats.get(i).getFans_id());
        }
        ApiManager.getUserStore().getChatSettings(fansIds)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getCode() != 200 || entity.getData() == null) {
                        return;
                    }
                    for (ChatSettingEntity.DataBean setting : entity.getData()) {
                        for (LastChatEntity chat : lastChats) {
                            if (chat.getFans_id() == setting.getFans_id()) {
                                chat.setSource_id(setting.getChat_uid());
                                chat.setBlockedMe(setting.isIs_enable_only_ta_follow_chat_to_ta() && !setting.isIsfollowme()
                                        || setting.isIs_disable_i_chat_to_ta());
                                chat.setBlockedByMe(setting.isIs_disable_ta_chat_to_me());
                                chat.setIgnored(setting.isIs_ta_not_trouble_me());
                                chat.setBlack_type_to_ta(setting.getBlack_type_to_ta());
                                chat.setBlack_type_to_me(setting.getBlack_type_to_me());
                            }
                        }
                    }
                    letterAdapter.notifyDataSetChanged();
                }, throwable -> {
                });
    }

    public List<LastChatEntity> getLastChats() {
        return lastChats;
    }

    private void openChat(LastChatEntity chat) {
        // Fans id 0 is the official account.
        if (chat.getFans_id() == 0) {
            startActivity(new Intent(getActivity(), ChatWithOfficialActivity.class));
        } else {
            ChatWithPersonActivity.start(getActivity(), null, chat.getFans_id(), chat.getNick_name(),
                    chat.getSource_id(), chat.isBlockedMe(), chat.isBlockedByMe(), chat.isIgnored(),
                    false, chat.getBlack_type_to_ta(), chat.getBlack_type_to_me(),
                    chat.isIs_chat_to_disable());
        }
    }

    /**
     * Marks all messages read on the server and all local letters read, then reloads.
     */
    private void eraseUnread() {
        ApiManager.getMessageService().clearAllMessages()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        for (LastChatEntity chat : lastChats) {
                            ChatMessageStore.markRead(UserManager.getFansId(), chat.getFans_id(), "");
                        }
                        refresh(false);
                    } else {
                        showToast(response.getMsg());
                    }
                }, this::showError);
    }
}
