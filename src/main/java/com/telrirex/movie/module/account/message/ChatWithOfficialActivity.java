/*
 * Shows a conversation between the signed-in user and the account whose id is 0, and sends new
 * text or picture messages to it. Stored messages are loaded into a pending list, then moved into
 * the displayed list twenty at a time. The first batch goes to the bottom, and each upward scroll
 * to the top adds the next batch above what is shown. The displayed list mixes date-header strings
 * with message entities, and both building and removal keep the headers in step. Each send returns
 * an outgoing message and a reply; both are stored and appended. A broadcast receiver appends
 * replies that arrive later. onDataReady must run before anything that touches the lists or the
 * adapter.
 */
package com.telrirex.movie.module.account.message;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.adapter.ChatOfficialAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnUpScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.user.ChatBaseInfoEntity;
import com.telrirex.movie.entity.user.ChatMessageEntity;
import com.telrirex.movie.entity.user.PersonInfoEntity;
import com.telrirex.movie.model.ChatMessageStore;
import com.telrirex.movie.module.home.kstar.CommentDialog;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.LoginChecker;
import com.umeng.analytics.MobclickAgent;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Takes its layout and view binding from RxBaseActivity, which calls getLayoutId, initViews and
 * initData. The permission callbacks come from EasyPermissions through onRequestPermissionsResult.
 */
public class ChatWithOfficialActivity extends RxBaseActivity implements EasyPermissions.PermissionCallbacks {
    /** What the picture button needs: the picker reads storage and can take a photo. */
    private static final String[] PICTURE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Page name reported to Umeng analytics in onResume and onPause.
     */
    private static String pageName = "privateMessage";
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.toolbar_title) TextView mToolbarTitle;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.layout_comment_bar) LinearLayout mLayoutCommentBar;
    @BindView(R.id.tv_not_receive) TextView mTvNotReceive;

    /**
     * Messages loaded from the store that are not yet in items. loadHistory takes batches from the
     * end of this list and removes them from it.
     */
    private List<ChatMessageEntity> messages;
    /**
     * The adapter's backing list: String date headers, each followed by the ChatMessageEntity rows
     * for that date.
     */
    private List<Object> items;
    /**
     * Fans id of the signed-in user. It is the store key for every save, read, mark and delete
     * here, and the recipient of replies.
     */
    private int userId;
    private ChatOfficialAdapter adapter;
    private SendToFriendsActivity.ChatRefreshReceiver refreshReceiver;
    private HeaderViewRecyclerAdapter headerAdapter;
    /**
     * Loading indicator shown at the top of the list while an older batch is pending.
     */
    private LinearLayout headerLayout;
    private SelectPicDialog picDialog;

    /**
     * Both the back key and the toolbar home button leave through here, so the caller always gets
     * RESULT_OK with an empty intent.
     */
    private void finishWithResult() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_with_official;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.chat_to_official);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // userId must be set first, because the store calls in loadLocalMessages and in the
        // receiver use it.
        userId = UserManager.getFansId();
        // onDataReady creates messages, items and the adapter. loadLocalMessages writes to them
        // from its callback, so this order is required.
        onDataReady();
        loadLocalMessages();
        showCommentBar();
        // Appends pushed messages from the account with id 0. Broadcasts about any other sender
        // are ignored, and so are the other four listener callbacks.
        refreshReceiver = new SendToFriendsActivity.ChatRefreshReceiver(new SendToFriendsActivity.ChatUpdateListener() {
            @Override
            public void onChatDataUpdated(ChatBaseInfoEntity entity) {
                if (entity.getFans_id() == 0 && entity.getChatMessageEntity() != null) {
                    // The screen is open, so the message is marked read both on the entity and in
                    // the store before it is shown, with a smooth scroll to it.
                    entity.getChatMessageEntity().setUnread(0);
                    ChatMessageStore.markRead(userId, 0, "");
                    List<ChatMessageEntity> messageList = new ArrayList<>();
                    messageList.add(entity.getChatMessageEntity());
                    appendMessages(messageList, true, 2);
                }
            }

            @Override
            public void onNotificationUpdated() {

            }

            @Override
            public void onBlackStatusChanged(int toFans, int type) {

            }

            @Override
            public void onBlockStatusChanged(int fans, boolean isTrouble) {

            }

            @Override
            public void onChatIgnored() {

            }
        });
        IntentFilter filter = new IntentFilter("com.telrirex.movie.update.chat.data");
        // Unregistered in onDestroy. Registration only happens here, so onDestroy checks
        // refreshReceiver for null.
        registerReceiver(refreshReceiver, filter);
    }

    @OnClick({R.id.btn_yanwenzi, R.id.btn_comment, R.id.btn_picture})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_yanwenzi:
                showYanwenziDialog();
                break;
            case R.id.btn_comment:
                showCommentDialog();
                break;
            case R.id.btn_picture:
                // All three permissions must be held. Holding only some of them still leads to a
                // request.
                if (EasyPermissions.hasPermissions(this, PICTURE_PERMISSIONS)) {
                    selectAndUploadPics();
                } else {
                    // Request code 102. onPermissionsGranted opens the picker, without checking the
                    // code, once all of them are granted.
                    EasyPermissions.requestPermissions(this, getString(R.string.permission_storage_title),
                            102, PICTURE_PERMISSIONS);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishWithResult();
        }
        // Super is still called after finishing, so the item is also passed on.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initData may not have run, for example if the activity was destroyed early, so the
        // receiver is only unregistered when it exists.
        if (refreshReceiver != null) unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onDataReady() {
        // Both lists are replaced here, so calling this again would discard everything shown and
        // pending.
        messages = new ArrayList<>();
        items = new ArrayList<>();
        adapter = new ChatOfficialAdapter(this, items);
        adapter.setOnItemClickListener(new ChatOfficialAdapter.OnItemClickListener() {
            @Override
            public void onSourceClick(int fans) {
                onAvatarClick(fans);
            }

            @Override
            public void onMessageMenuClick(ChatMessageEntity entity) {
                deleteMessage(entity);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The message adapter is wrapped so the loading header can sit above it. The header
        // occupies the first row, so positions in the RecyclerView are one more than positions in
        // items.
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(headerAdapter);
        initLoadingHeader();
        EndlessRecyclerOnUpScrollListener scrollListener = new EndlessRecyclerOnUpScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Nothing is left to page in once messages is empty, so further scrolls to the top
                // do nothing.
                if (messages.size() > 0) {
                    headerLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < headerLayout.getChildCount(); i++) {
                        headerLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                    // The header is shown for 1000 ms, then hidden, and the next batch is
                    // prepended with direction 3. Direction 3 does not scroll to the bottom.
                    mRecyclerView.postDelayed(() -> {
                        headerLayout.setVisibility(View.GONE);
                        for (int i = 0; i < headerLayout.getChildCount(); i++) {
                            headerLayout.getChildAt(i).setVisibility(View.GONE);
                        }
                        loadHistory(3, false);
                    }, 1000);
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    public void initLoadingHeader() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with the RecyclerView as parent but not attached, so the layout params fit the
        // list. The adapter then adds the header.
        View headerView = inflater.inflate(R.layout.layout_chat_header, mRecyclerView, false);
        headerLayout = (LinearLayout) headerView.findViewById(R.id.layout_chat_header);
        headerAdapter.addHeaderView(headerView);
        headerLayout.setVisibility(View.GONE);
        // The children are hidden along with the container, and onLoadMore toggles both together.
        for (int i = 0; i < headerLayout.getChildCount(); i++) {
            headerLayout.getChildAt(i).setVisibility(View.GONE);
        }
    }

    public void loadLocalMessages() {
        // Reads the stored conversation on an IO thread and shows a loading dialog while it runs.
        // An error only closes the dialog, and the list stays empty.
        ChatMessageStore.loadMessages(0, userId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> showLoadingDialog())
                .doAfterTerminate(() -> dismissLoadingDialog())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(messages -> {
                    dismissLoadingDialog();
                    // The lambda parameter shadows the field, so this.messages is the pending list
                    // that receives the loaded rows.
                    this.messages.addAll(messages);
                    ChatMessageStore.markRead(userId, 0, "");
                    // Once loading finishes, everything is marked read. The newest batch of up to
                    // 20 is then shown with a jump to the bottom.
                    loadHistory(1, true);
                }, throwable -> {
                    dismissLoadingDialog();
                });
    }

    public void showCommentBar() {
        // INVISIBLE keeps the notice's space in the layout while the input bar is shown.
        mTvNotReceive.setVisibility(View.INVISIBLE);
        mLayoutCommentBar.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the text input dialog. On submit, the content is sent and the dialog closed. The
     * user-id and sync values passed to the listener are ignored.
     */
    public void showCommentDialog() {
        CommentDialog dialog = new CommentDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showDontSync", false);
        bundle.putString("edtHint", getString(R.string.kstar_comment_tag));
        dialog.setArguments(bundle);
        dialog.setOnSubmitListener((content, userIds, sync) -> {
            sendComment(content);
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * The same as showCommentDialog, except that showYanwenzi is set to true in the dialog
     * arguments.
     */
    public void showYanwenziDialog() {
        CommentDialog dialog = new CommentDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showDontSync", false);
        bundle.putBoolean("showYanwenzi", true);
        bundle.putString("edtHint", getString(R.string.kstar_comment_tag));
        dialog.setArguments(bundle);
        dialog.setOnSubmitListener((content, userIds, sync) -> {
            sendComment(content);
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager());
    }

    public void selectAndUploadPics() {
        // Any dialog still open is dismissed before the field is replaced, so only one picker
        // exists at a time.
        if (picDialog != null) {
            picDialog.dismiss();
        }
        picDialog = new SelectPicDialog();
        picDialog.setOnPicsSelectedListener(pathList -> {
            picDialog.dismiss();
            // Each selected path becomes its own request with a single part, so n pictures produce
            // n uploads and n message pairs.
            for (int i = 0; i < pathList.size(); ++i) {
                Map<String, RequestBody> params = new LinkedHashMap<>();
                File file = new File(pathList.get(i));
                // the key carries the multipart filename along with the part name
                params.put("file" + i + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
                uploadPics(params);
            }
        });
        picDialog.show(getSupportFragmentManager());
    }


    public void sendComment(String content) {
        ApiManager.getChatApi().postChat(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(pair -> {
                    // On code 200, data is the sent message and rdata is the reply. Any other code
                    // shows the server message, and a failed request goes to showError.
                    if (pair.code == 200) {
                        ChatMessageEntity out = pair.data;
                        ChatMessageEntity in = pair.rdata;
                        out.setMsg_type(String.valueOf(30000));
                        sendMessagePair(out, in);
                    } else {
                        showToast(pair.code, pair.msg);
                    }
                }, this::showError);
    }

    /**
     * Builds display rows with a date header before the first message and before each message
     * whose formatted date differs from the one before it. For messages on dates A, A and B, the
     * result is [A, m0, m1, B, m2]. A single message gives [date, m0], and an empty list gives an
     * empty result. getTime must hold a numeric millisecond string, or Long.valueOf throws.
     */
    public List<Object> buildMessageItems(List<ChatMessageEntity> messages) {
        List<Object> result = new ArrayList<>();
        if (messages.size() != 1) {
            for (int i = 0; i < messages.size() - 1; ++i) {
                ChatMessageEntity message = messages.get(i);
                ChatMessageEntity next = messages.get(i + 1);
                String current = AppUtils.formatDate(Long.valueOf(message.getTime()));
                String later = AppUtils.formatDate(Long.valueOf(next.getTime()));
                if (i == 0) result.add(current);
                result.add(message);
                if (!current.equals(later)) result.add(later);
                // On the last pass, the final message is added. The loop only reaches the
                // second-to-last one as current.
                if (i == messages.size() - 2) result.add(next);
            }
        } else {
            ChatMessageEntity message = messages.get(0);
            result.add(AppUtils.formatDate(Long.valueOf(message.getTime())));
            result.add(message);
        }
        return result;
    }

    public void uploadPics(Map<String, RequestBody> params) {
        ApiManager.getChatApi().postChatPic(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    if (pair.getCode() == 200) {
                        // The upload response's data is wrapped in a new ChatMessageEntity. The
                        // reply is used as returned.
                        sendMessagePair(new ChatMessageEntity(pair.getData()), pair.getRdata());
                    } else {
                        showToast(pair.getCode(), pair.getMsg());
                    }
                }, this::showError);
    }

    public void sendMessagePair(ChatMessageEntity out, ChatMessageEntity in) {
        // The reply's time is one millisecond later, so the pair never shares a time.
        // removeMessage matches on time together with sender and recipient.
        out.setTime(String.valueOf(System.currentTimeMillis()));
        in.setTime(String.valueOf(System.currentTimeMillis() + 1));
        // The outgoing message goes to id 0, and the reply comes from id 0 to userId. The reply is
        // marked as not the user's own and already read.
        out.setTo_fans_id(0);
        in.setFans_id(0);
        in.setTo_fans_id(userId);
        in.setIsme(false);
        in.setUnread(0);
        List<ChatMessageEntity> messageList = new ArrayList<>();
        messageList.add(out);
        messageList.add(in);
        // Both messages are stored before they are shown, and they are appended at the bottom with
        // a smooth scroll.
        ChatMessageStore.saveMessage(out, userId);
        ChatMessageStore.saveMessage(in, userId);
        appendMessages(messageList, true, 2);
    }

    /**
     * Finds the first displayed message with the same time, sender and recipient as the given one.
     * It removes that row, plus its date header when no other message is left under that header.
     */
    public void removeMessage(ChatMessageEntity messageEntity) {
        int position = 0;
        int count = items.size();
        for (int i = 0; i < items.size(); ++i) {
            Object obj = items.get(i);
            if (obj instanceof ChatMessageEntity) {
                ChatMessageEntity entity = (ChatMessageEntity) obj;
                if (entity.getTime().equals(messageEntity.getTime())
                        && entity.getFans_id() == messageEntity.getFans_id()
                        && entity.getTo_fans_id() == messageEntity.getTo_fans_id()) {
                    position = i;
                    break;
                }
            }
        }
        // drop the date header too when no message would be left under it
        if (position == items.size() - 1) {
            if (items.get(position - 1) instanceof String) {
                items.remove(position);
                items.remove(position - 1);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRemoved(position - 1);
                position -= 1;
            } else {
                items.remove(position);
                adapter.notifyItemRemoved(position);
            }
        } else {
            // A message between two headers is the only one for its date, so its header at
            // position - 1 goes too.
            if (items.get(position - 1) instanceof String && items.get(position + 1) instanceof String) {
                items.remove(position);
                items.remove(position - 1);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRemoved(position - 1);
                position -= 1;
            } else {
                items.remove(position);
                adapter.notifyItemRemoved(position);
            }
        }
        // Rows from position on may have shifted, so they are refreshed. count is the size before
        // removal.
        adapter.notifyItemRangeChanged(position, count);
    }

    public void deleteMessage(ChatMessageEntity entity) {
        // The message is hidden and then removed in the store on an IO thread. The row disappears
        // only after both succeed. There is no error handler, so a failure leaves the row shown.
        ChatMessageStore.hideMessage(entity, userId)
                .flatMap(newMessage -> ChatMessageStore.removeMessage(newMessage, userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(message -> removeMessage(entity));
    }

    /**
     * Moves up to the last 20 pending messages into the display. With 45 pending, indices 25 to 44
     * are shown and 25 remain. The next call shows 5 to 24, and the last one shows 0 to 4.
     */
    public void loadHistory(int direction, boolean appendBottom) {
        List<ChatMessageEntity> subList = new ArrayList<>();
        if (messages.size() >= 20) {
            for (int i = messages.size() - 20; i < messages.size(); ++i) {
                subList.add(messages.get(i));
            }
        } else {
            subList.addAll(messages);
        }
        messages.removeAll(subList);
        appendMessages(subList, appendBottom, direction);
    }

    /**
     * An empty batch is ignored. A non-empty batch always starts with a date header from
     * buildMessageItems, and the casts below rely on this.
     */
    public void appendMessages(List<ChatMessageEntity> messageList, boolean appendBottom, int direction) {
        if (messageList.size() == 0) return;
        List<Object> newItems = buildMessageItems(messageList);
        if (items.size() != 0) {
            if (appendBottom) {
                // Appending at the bottom: if the batch's first date header already appears
                // anywhere in items, the batch's copy is dropped, so the date isn't shown twice.
                String assumed = (String) newItems.get(0);
                for (Object object : items) {
                    if (object instanceof String) {
                        if (((String) object).equals(assumed)) {
                            newItems.remove(0);
                            break;
                        }
                    }
                }
                items.addAll(newItems);
            } else {
                // Prepending: items starts with a date header. If the new batch contains the same
                // date, the old top header is removed, because the batch already supplies one
                // above these messages.
                String assumed = (String) items.get(0);
                for (Object object : newItems) {
                    if (object instanceof String) {
                        if (((String) object).equals(assumed)) {
                            items.remove(0);
                            adapter.notifyItemRemoved(0);
                            break;
                        }
                    }
                }
                items.addAll(0, newItems);
                adapter.notifyItemRangeInserted(0, newItems.size());
                // After inserting above, the list scrolls by the number of rows added, so the rows
                // that were on screen stay near where they were.
                mRecyclerView.scrollToPosition(newItems.size());
            }
        } else {
            items.addAll(newItems);
        }
        // 1: jump to the last item, 2: scroll smoothly to the last item
        switch (direction) {
            case 1:
                adapter.notifyDataSetChanged();
                // getItemCount on the wrapper includes the header row, so minus one is the last
                // message row.
                mRecyclerView.scrollToPosition(headerAdapter.getItemCount() - 1);
                break;
            case 2:
                adapter.notifyDataSetChanged();
                mRecyclerView.smoothScrollToPosition(headerAdapter.getItemCount() - 1);
                break;
        }
    }

    public void onAvatarClick(int fans) {
        ApiManager.getUserService().getUserInfo(fans)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    // Any code other than 200 is dropped without a message.
                    if (pair.getCode() == 200) {
                        openPersonChat(fans, pair.getData());
                    }
                }, this::showError);
    }

    public void openPersonChat(int fans, PersonInfoEntity.DataBean dataBean) {
        // Does nothing if LoginChecker reports that a login is needed.
        if (LoginChecker.needLogin(this, false)) return;
        // Evaluated as (only-follow enabled and not following me) or (I-chat disabled). So
        // only-follow on with isfollowme false gives true, and the disable flag alone also gives
        // true.
        boolean notTrouble = dataBean.isIs_enable_only_ta_follow_chat_to_ta() &&
                !dataBean.isIsfollowme() || dataBean.isIs_disable_i_chat_to_ta();
        ChatWithPersonActivity.start(this, null, fans, dataBean.getNick_name(),
                dataBean.getChat_uid(), notTrouble, dataBean.isIs_disable_ta_chat_to_me(),
                dataBean.isIs_ta_not_trouble_me(), false, dataBean.getBlack_type_to_ta(),
                dataBean.getBlack_type_to_me(), dataBean.is_chat_to_disable());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, perms, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // The permission set is checked again because this callback can report a partial grant.
        // The picker opens only when all three are held, whatever the request code.
        if (EasyPermissions.hasPermissions(this, PICTURE_PERMISSIONS)) {
            selectAndUploadPics();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // Any denial, for any request code, offers a dialog that leads to the app's system
        // settings.
        AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
        builder.setTitle(R.string.permission_dialog_title);
        builder.setRationale(getString(R.string.permission_dialog_rationale, getString(R.string.permission_storage)));
        builder.setPositiveButton(getString(R.string.action_settings));
        builder.setNegativeButton(getString(R.string.action_deny));
        builder.build().show();
    }
}
