/*
 * Shows a paged list of comment messages and lets the user reply to, delete, hide or mark items as
 * wanted. initData builds the list, adapter, footer and scroll listener, registers a delete
 * receiver, then starts a full reload with refreshing set. loadData fetches the window given by
 * offset and pageSize, then either replaces or extends dataList. The scroll listener requests
 * further pages while totalCount exceeds the loaded count. dataList, offset, totalCount,
 * refreshing and firstLoad are shared by all these paths, and every load outcome ends in
 * resetLoadingState.
 */
package com.telrirex.movie.module.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.MessageCommentAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.common.TextDraftEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.BroadcastSender;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.account.person.HomePageActivity;
import com.telrirex.movie.module.home.kstar.CommentDialog;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.telrirex.movie.widget.MessageDialog;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * RxBaseActivity supplies bindToLifecycle, which ties each request below to this activity's
 * lifecycle, as well as the base showError and showToast.
 */
public class KmailCommentActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.empty_data_layout)
    RelativeLayout emptyDataLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * initData shows this view before the first request, and the first successful response hides
     * it; showError may show it again with a retry button.
     */
    @BindView(R.id.view_network)
    CustomNetworkExceptionView mCustomNetworkExceptionView;

    private LocalBroadcastManager broadcastManager;
    /**
     * The adapter receives this same list instance, so the class only changes it in place (clear,
     * addAll, remove) and then calls notifyDataSetChanged.
     */
    private List<Object> dataList = new ArrayList<>();

    /**
     * Start index of the next page. Each load-more sets it to the number of loaded items, and it
     * is reset to 0 in onNewIntent and before a reload.
     */
    private int offset;
    /**
     * Together with offset this sets the requested window: offset 10 with pageSize 10 asks for the
     * page starting at item 10.
     */
    private int pageSize = 10;
    /**
     * This is the total reported by the last successful response. Paging continues only while it
     * exceeds dataList.size(), and a value of 0 shows the empty layout.
     */
    private int totalCount;
    private MessageCommentAdapter commentAdapter;
    private HeaderViewRecyclerAdapter headerAdapter;
    private View footerView;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Stays true while a full reload runs. The next successful response then replaces dataList
     * instead of appending to it, and the touch listener swallows list touches until it ends.
     */
    private boolean refreshing = false;
    /**
     * This stays true until a response reaches the success path, whatever its code. While it is
     * true, loadData keeps the footer hidden and showError turns connection failures into the
     * full-screen network view.
     */
    private boolean firstLoad = true;

    /**
     * Holds unsent reply text per comment id. It is filled when a reply dialog is dismissed and
     * cleared for that id once a reply posts.
     */
    private SparseArray<TextDraftEntity> drafts = new SparseArray<>();

    /**
     * 监听评论删除的广播，从列表中移除对应的item
     */
    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as not deleted, and a missing id becomes 0.
            boolean isDeleted = intent.getBooleanExtra("deleted", false);
            int commentId = intent.getIntExtra("comment_id", 0);
            if (isDeleted) {
                // Matches are collected first and removed in a second pass, so removal never
                // shifts indexes during the scan, and every item with the id is removed,
                // duplicates included.
                List<DynamicDataBean> list = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    if (commentId == ((DynamicDataBean) dataList.get(i)).getComment_id()) {
                        list.add((DynamicDataBean) dataList.get(i));
                    }
                }
                for (DynamicDataBean dataBean : list) {
                    dataList.remove(dataBean);
                }
                commentAdapter.notifyDataSetChanged();
            }
        }
    };

    private void registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // The receiver sits on the local broadcast bus for the "message_call_back" action, so it
        // only gets broadcasts sent through LocalBroadcastManager.
        IntentFilter deleteIntentFilter = new IntentFilter("message_call_back");
        broadcastManager.registerReceiver(deleteReceiver, deleteIntentFilter);
    }

    private void setupTouchListener() {
        // Returning true consumes the event, so the list ignores scrolls and taps while a full
        // reload runs.
        mRecyclerView.setOnTouchListener((v, event) -> refreshing);
    }

    private void showNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    private void addFooterView() {
        // The footer is inflated with the RecyclerView as parent but not attached, so its layout
        // params fit the list; the header adapter then appends it after the items.
        footerView = LayoutInflater.from(this).inflate(R.layout.item_load_more_layout, mRecyclerView, false);
        headerAdapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    private void hideNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    /**
     * The success, non-200 and error paths of loadData all call this, so the spinner, footer and
     * refreshing flag are turned off once a request ends.
     */
    private void resetLoadingState() {
        refreshing = false;
        mSwipeRefreshLayout.setRefreshing(false);
        footerView.setVisibility(View.GONE);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.message_center_comment_and_like);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onDataReady() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter wraps the same dataList, and the header adapter wraps it to add the footer.
        commentAdapter = new MessageCommentAdapter(mRecyclerView, this, dataList);
        headerAdapter = new HeaderViewRecyclerAdapter(commentAdapter);
        mRecyclerView.setAdapter(headerAdapter);
        addFooterView();
        // While the total exceeds the loaded count, the next offset is that count. For example,
        // totalCount 25 with 20 loaded sets offset 20 and fetches the rest; once 25 are loaded,
        // only the footer is hidden.
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int curPage) {
                if (totalCount > dataList.size()) {
                    offset = dataList.size();
                    loadData();
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    footerView.setVisibility(View.GONE);
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
        commentAdapter.setCommentItemListener(new MessageCommentAdapter.CommentActionListener() {
            @Override
            public void onAvatarClick(View view, int position, int userId) {
                HomePageActivity.start(KmailCommentActivity.this, userId);
                MobclickAgent.onEvent(KmailCommentActivity.this, "personHomePage", "comment");
            }

            @Override
            public void onWantClick(View view, int position) {
                toggleWanted(position);
            }

            @Override
            public void onReplyClick(View view, int position, int comment_id, String toUserNickName, int type, int target_id, boolean isDynamicComment) {
                showReplyDialog(comment_id, toUserNickName, type, target_id, isDynamicComment);
            }
        });
        commentAdapter.setItemClickListener(new MessageCommentAdapter.ItemClickListener() {
            @Override
            public void onDeleteClick(int comment_id, int position) {
                // The comment is deleted only from the right-button listener, which also closes
                // the dialog.
                MessageDialog deleteDialog = new MessageDialog(KmailCommentActivity.this, getString(R.string.comment_detail_delete_comment_check));
                deleteDialog.setRightButtonListener(() -> {
                    deleteComment(comment_id, position);
                    deleteDialog.dismiss();
                });
                deleteDialog.show();
            }

            @Override
            public void onHiddenToggle(int comment_id, int position, boolean isHidden) {
                toggleHidden(comment_id, position, isHidden);
            }
        });
        // This runs last, after the adapter and scroll listener exist.
        setupTouchListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Starts over from the first page by clearing offset and the list before loading.
        // refreshing is not set here, so the response is appended to the emptied list.
        offset = 0;
        dataList.clear();
        commentAdapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Every back press returns RESULT_OK with an empty intent, including the toolbar up arrow,
        // which routes here.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This check covers destruction before registerReceiver has run in initData.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(deleteReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myComments");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("myComments");
    }

    public void sendNotificationUpdate() {
        // loadData posts this local "refresh" broadcast, flagged notification_update, after each
        // successful page.
        Intent refreshIntent = new Intent("refresh");
        refreshIntent.putExtra("notification_update", "yes");
        LocalBroadcastManager.getInstance(KmailCommentActivity.this).sendBroadcast(refreshIntent);
    }

    public void sendGroupUpdate() {
        // Uses the same action with the group_update flag; it is sent after a want status change.
        Intent refreshIntent = new Intent("refresh");
        refreshIntent.putExtra("group_update", "yes");
        LocalBroadcastManager.getInstance(KmailCommentActivity.this).sendBroadcast(refreshIntent);
    }

    public void showRefreshing() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.standard_orange);
        // The change is posted so it runs after layout. setEnabled(false) turns off the pull
        // gesture, so the spinner shows only for loads started in code.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(false);
        });
    }

    public void loadData() {
        // The footer spinner is only for paged loads; a full reload uses the swipe spinner
        // instead.
        if (!refreshing && footerView != null && !firstLoad) {
            footerView.setVisibility(View.VISIBLE);
        }
        ApiManager.getMessageService()
                .getCommentedList(offset, pageSize)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentResponseEntity -> {
                    // This is set before the code check, so even a non-200 reply ends the
                    // first-load phase, and later connection failures go to the base error
                    // handling.
                    firstLoad = false;
                    hideNetworkError();
                    if (commentResponseEntity.getCode() == 200) {
                        totalCount = commentResponseEntity.getTotal();
                        // The empty layout follows the server total, not the list size.
                        if (totalCount == 0) {
                            emptyDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyDataLayout.setVisibility(View.GONE);
                        }
                        // A full reload replaces the list while paged loads append. Clearing on
                        // arrival keeps the old rows visible until the new ones are in.
                        if (refreshing) dataList.clear();
                        dataList.addAll(commentResponseEntity.getData());
                        resetLoadingState();
                        sendNotificationUpdate();
                    } else {
                        resetLoadingState();
                    }
                }, throwable -> {
                    // The flags are reset before showError runs. firstLoad is left as it was, so a
                    // failed first load still counts as the first load.
                    resetLoadingState();
                    showError(throwable);
                });
    }

    private void showNetworkError(int reloadType) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(reloadType);
            // The retry reuses the current offset. refreshing is already false by then, so the
            // result is appended.
            mCustomNetworkExceptionView.setOnButtonClickListener(this::loadData);
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order matters: onDataReady creates the footer, adapter and scroll listener that
        // loadData and showError use. refreshing must be true before loadData so the first
        // response replaces the list.
        showNetworkError();
        showRefreshing();
        onDataReady();
        registerReceiver();

        refreshing = true;
        loadData();
    }

    /**
     * Runs from the Hide/Show menu item; the toasts it shows reuse the like texts.
     */
    private void toggleHidden(int commentId, int position, boolean isHidden) {
        ApiManager.getCommentService()
                .updateCommentStatus(commentId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentStatsEntity -> {
                    if (commentStatsEntity.getCode() == 200) {
                        if (!isHidden) {
                            ToastUtils.showToast(R.string.operation_like_success);
                        } else {
                            ToastUtils.showToast(R.string.operation_like_cancel_success);
                        }
                        // After a status change the list is fetched again from offset 0.
                        // scrollListener.reset lets paging start over, and refreshing makes the
                        // response replace the list.
                        offset = 0;
                        scrollListener.reset();
                        refreshing = true;
                        loadData();
                    } else if (!TextUtils.isEmpty(commentStatsEntity.getMsg())) {
                        ToastUtils.showToast(commentStatsEntity.getMsg());
                    }
                }, this::showError);
    }

    /**
     * 删除评论
     */
    private void deleteComment(int commentId, int position) {
        ApiManager.getCommentService()
                .deleteComment(commentId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonResponse -> {
                    if (commonResponse.getCode() == 200) {
                        ToastUtils.showToast(R.string.delete_success);
                        // Removes by the position the adapter reported, so that index must still
                        // match dataList. No reload follows and totalCount is left unchanged.
                        dataList.remove(position);
                        commentAdapter.notifyDataSetChanged();
                    } else if (!TextUtils.isEmpty(commonResponse.getMsg())) {
                        ToastUtils.showToast(commonResponse.getMsg());
                    }
                }, this::showError);
    }

    /**
     * Toggle 想 & 不想
     *
     * @param position position
     */
    public void toggleWanted(int position) {
        // The item at position is cast to CommentEntity.DataBean, and its base_id is the id sent
        // to the want service.
        ApiManager.getApiService().updateWantStatus(((CommentEntity.DataBean) dataList.get(position)).
                getDynamic().getBasic().getBase_id())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(moviePageEntity -> {

                    if (moviePageEntity.code == 200) {

                        // The same toast is shown whatever the returned iswantedbyme value is.
                        ToastUtils.showToast(this, R.string.star_movie_want_saw);

                        ((CommentEntity.DataBean) dataList.get(position)).getDynamic().getBasic().setIswantedbyme(moviePageEntity.iswantedbyme);

                        // Other screens get the base id and the returned flag through
                        // BroadcastSender, and the group refresh broadcast follows.
                        BroadcastSender.sendWantStatus(this, ((CommentEntity.DataBean) dataList.get(position)).getDynamic().getBasic().getBase_id(), moviePageEntity.iswantedbyme);

                        sendGroupUpdate();
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        showToast(moviePageEntity.code, moviePageEntity.msg);
                    }

                }, this::showError);
    }

    /**
     * Dismissing the dialog stores its draft under comment_id, and the next open restores it. For
     * a comment on a dynamic (type 202), 0 is sent in sendReply's target_id slot; otherwise
     * target_id is sent.
     */
    public void showReplyDialog(int comment_id, String toUserNickName, int type, int target_id, boolean isDynamicComment) {
        CommentDialog dialog = new CommentDialog();
        Bundle bundle = new Bundle();
        // Both boolean options are turned off, and replyNickName carries the name of the user
        // being replied to.
        bundle.putBoolean("showDontSync", false);
        bundle.putString("replyNickName", toUserNickName);
        bundle.putBoolean("showYanwenzi", false);
        dialog.setArguments(bundle);
        dialog.setOnSubmitListener((commentContent, userIds, isSync) -> {
            // The dialog's isSync value is not forwarded; every reply goes out with false, and
            // comment_id becomes the parent id.
            if (isDynamicComment) {
                sendReply(type, commentContent, 0, comment_id, false, userIds);
            } else {
                sendReply(type, commentContent, target_id, comment_id, false, userIds);
            }
            dialog.dismiss();
        });
        dialog.setOnDismissListener(textDraftEntity -> {
            commentAdapter.notifyDataSetChanged();
            // Stores the draft the dialog returns under comment_id, replacing any earlier one.
            drafts.put(comment_id, textDraftEntity);
        });
        dialog.showWithDraft(getSupportFragmentManager(), drafts.get(comment_id));
    }

    /**
     * 提交回复
     */
    protected void sendReply(int type, String commentContent, int target_id, int parent_id, boolean isSync, List<String> userIds) {
        // The server receives isSync as 1 or 0.
        ApiManager.getCommentService()
                .postComment(type, target_id, parent_id, isSync ? 1 : 0, commentContent, userIds)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonResponse -> {
                    if (commonResponse.getCode() == 200) {
                        // parent_id is the comment_id that showReplyDialog uses as the draft key,
                        // so a successful post drops that draft.
                        drafts.remove(parent_id);
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(commonResponse.getMsg());
                    }
                }, this::showError);
    }

    @Override
    public void showError(Throwable e) {
        dismissLoadingDialog();
        // This runs for errors from every request in this class, not only for paging.
        scrollListener.resetLoading();
        // Only connection-type failures before the first response get the full-screen view, and
        // the network availability check picks its message. Any other error, or any later error,
        // hides that view and uses the base handling.
        if (firstLoad && (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException)) {
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showNetworkError(R.string.str_network_unavailable);
            } else {
                showNetworkError(R.string.str_network_error);
            }
        } else {
            hideNetworkError();
            super.showError(e);
        }
    }

}
