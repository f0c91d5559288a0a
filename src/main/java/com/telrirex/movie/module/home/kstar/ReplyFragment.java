/*
 * Shows one source comment and its replies in a list, loading the first page by source id and
 * later pages relative to the last loaded comment id. The list is built lazily in onLazyLoad once
 * visible, and can instead open anchored at a comment taken from the host activity's intent
 * extras. Reply, like, delete and close actions go to listeners set by the host, and updateSource
 * switches to another source by clearing the list and marking it for reload. A local broadcast
 * receiver raises a comment's forward count after a successful forward; it is registered in
 * initData and unregistered in onDetach.
 */
package com.telrirex.movie.module.home.kstar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.OriginalReplyCommentAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.module.home.detail.BaseFragment;
import com.telrirex.movie.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReplyFragment extends BaseFragment {

    /**
     * Captured in initData before the list is built, since initRecyclerView and initFooterView use
     * it.
     */
    private Context context;
    private LocalBroadcastManager broadcastManager;
    private ReplyCommentListener replyCommentListener;
    private AllCommentFragment.AllCommentLikeListener likeCommentListener;
    private CloseListener closeListener;
    private VisibleChangeListener visibleChangeListener;
    /**
     * Handed to visibleChangeListener.onVisible each time the fragment becomes visible.
     */
    private String sourceNickName = "";
    private int sourceId;

    private OriginalReplyCommentAdapter adapter;
    private HeaderViewRecyclerAdapter headerAdapter;
    private int replyCount = 0;
    private EndlessRecyclerOnScrollListener scrollListener;

    private View footerView;

    /**
     * Comment id that reply requests are relative to, 0 when there is none; loadNextPage sets it
     * to the last loaded comment.
     */
    private int anchorCommentId = 0;
    /**
     * Read from the intent extras on the first reload; the value 2 selects the anchored load.
     */
    private int status = 0;
    /**
     * In loadReplies, mode 100 also scrolls to the anchor comment, while 101 only appends.
     */
    private int loadMode = 100; //101 load next comments
    /**
     * Limits onNickNameLoaded from loadReplies to the first page that has entries.
     */
    private boolean firstLoad = true;
    private boolean hasMore = true;
    /**
     * Starts at -1 and keeps its last value when the anchor is not found in the list.
     */
    private int scrollPosition = -1;

    /**
     * Set by updateSource when the source changes and consumed by onLazyLoad, which then starts a
     * new first load.
     */
    private boolean needsReload = true;
    /**
     * Returned by the touch listener, so while true every touch on the list is consumed.
     */
    private boolean touchLocked = false;

    /**
     * Shared with the adapter; the first entry is the source comment and replies follow it, which
     * is why addComment inserts at index 1.
     */
    private List<CommentEntity.DataBean> comments = new ArrayList<>();

    @BindView(R.id.rv_comment)
    RecyclerView mReplyRecyclerView;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Ensures the intent extras are read only on the first reload; later reloads keep the values
     * resetList set.
     */
    private boolean argsHandled = false;


    /**
     * Does nothing without an attached activity; the receiver is unregistered in onDetach.
     */
    private void registerForwardReceiver() {
        if (getActivity() == null) {
            return;
        }
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter("forward_action");
        broadcastManager.registerReceiver(forwardReceiver, filter);
    }

    private void initTouchInterceptor() {
        mReplyRecyclerView.setOnTouchListener((v, event) -> touchLocked);
    }

    private void showFooter() {
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Skips the footer while the swipe spinner is already showing, so a pull-to-refresh does not
     * display two loading indicators.
     */
    private void showFooterIfIdle() {
        if (!mSwipeRefreshLayout.isRefreshing() && footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears comments and count, and sets loadMode 101, status 0 and anchor 0, so the next reload
     * takes the first-page path rather than the anchored one.
     */
    private void resetList() {
        replyCount = 0;
        adapter.setReplyCount(replyCount);
        comments.clear();
        adapter.notifyDataSetChanged();
        hasMore = true;

        loadMode = 101;
        status = 0;
        anchorCommentId = 0;
        scrollListener.reset();
    }


    private void initFooterView() {
        footerView = LayoutInflater.from(context)
                .inflate(R.layout.item_recyclerview_footer, mReplyRecyclerView, false);
        headerAdapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    /**
     * Loads the first page for sourceId; on a non-200 code only the message is shown. After it
     * ends, either way, the spinner stops and the footer hides.
     */
    private void loadFirstPage() {
        ApiManager.getCommentService().getReplyListByType(sourceId, 200)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showFooterIfIdle)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(this::finishRefreshing)
                .subscribe(entity -> {
                    if (entity.getCode() != 200) {
                        ToastUtils.showToast(entity.getMsg());
                        return;
                    }
                    replyCount = entity.getReplynum();
                    adapter.setReplyCount(replyCount);
                    adapter.addComments(entity.getData());
                    // With 5 replies and 6 entries returned, 5 > 5 is false and paging stops; with
                    // 3 entries returned, 5 > 2 is true.
                    hasMore = replyCount > entity.getData().size() - 1;
                    // This local hides the field of the same name; it is the page just received.
                    List<CommentEntity.DataBean> comments = entity.getData();
                    if (visibleChangeListener != null && comments.size() > 0) {
                        visibleChangeListener.onNickNameLoaded(comments.get(0).getNick_name());
                    }
                }, this::showError);
    }

    /**
     * Fetches replies to sourceId relative to anchorCommentId using loadMode; the footer shows
     * while the request runs and hides after it ends.
     */
    private void loadReplies() {
        ApiManager.getCommentService().getReplyList(sourceId, anchorCommentId, loadMode, 200)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showFooter)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(this::hideFooter)
                .subscribe(entity -> {
                    if (entity.getCode() != 200) {
                        ToastUtils.showToast(entity.getMsg());
                        return;
                    }
                    replyCount = entity.getReplynum();
                    adapter.setReplyCount(replyCount);
                    adapter.addComments(entity.getData());
                    // Paging continues until a page comes back empty.
                    hasMore = entity.getData().size() == 0 ? false : true;
                    if (loadMode == 100) {
                        // Anchored mode looks up the anchor in the loaded list and scrolls one
                        // past its index; an anchor at index 3 scrolls to position 4.
                        for (int i = 0; i < comments.size(); i++) {
                            if (anchorCommentId == comments.get(i).getComment_id()) {
                                scrollPosition = i + 1;
                                break;
                            }
                        }
                        mReplyRecyclerView.scrollToPosition(scrollPosition);
                    }
                    List<CommentEntity.DataBean> comments = entity.getData();
                    if (visibleChangeListener != null && firstLoad && comments.size() > 0) {
                        visibleChangeListener.onNickNameLoaded(comments.get(0).getNick_name());
                        firstLoad = false;
                    }

                }, this::showError);
    }

    private void hideFooter() {
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    private void finishRefreshing() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        mReplyRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mReplyRecyclerView.setLayoutManager(layoutManager);

        // The adapter receives the shared comments list and the current count; headerAdapter must
        // exist before initFooterView adds the footer.
        adapter = new OriginalReplyCommentAdapter(getActivity(), mReplyRecyclerView, comments, replyCount);
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mReplyRecyclerView.setAdapter(headerAdapter);

        adapter.setOnItemClickListener(new OriginalReplyCommentAdapter.ReplyActionListener() {
            @Override
            public void onReplyClick(int position, int parentId, int commentId,
                                     String nickName) {
                replyCommentListener.onReplyComment(parentId, commentId, nickName, position);
            }

            @Override
            public void onTopCommentDelete(int commentId) {
                // Deleting the top comment also closes the view, reporting the deleted id with
                // source id 0.
                deleteComment(commentId);
                closeListener.onClose(commentId, 0, replyCount);
            }

            @Override
            public void onLikeClick(CommentEntity.DataBean dataBean) {
                likeCommentListener.onLikeComment(ReplyFragment.this, adapter, dataBean);
            }

            @Override
            public void onReplyDelete(int commentId) {
                // The count drops immediately; the delete request's result only produces a toast.
                replyCount--;
                deleteComment(commentId);
            }
        });

        initFooterView();

        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int loadPos) {
                // Pages are requested only while the last response left hasMore true.
                if (hasMore) {
                    loadNextPage();
                }
            }
        }; //end scroll listener
        mReplyRecyclerView.addOnScrollListener(scrollListener);

        initTouchInterceptor();
    }

    private void loadNextPage() {
        loadMode = 101;
        // With only the source comment loaded, the anchor is 0 and paging starts from the
        // beginning.
        if (comments.size() > 1) { //the first item is not a reply
            anchorCommentId = comments.get(comments.size() - 1).getComment_id();
        } else {
            anchorCommentId = 0;
        }
        loadReplies();
    }

    /**
     * Pull-to-refresh clears the list and reloads the first page.
     */
    private void refresh() {
        resetList();
        loadFirstPage();
    }


    @Override
    protected boolean shouldHandleVisibility() {
        return true;
    }

    @Override
    protected void onLazyLoad() {

        // Nothing happens while hidden, so the first load waits until the fragment is visible.
        if (!isVisibleToUser) {
            return;
        }

        // lazyLoaded is false only before the first visible pass, so the list is built once.
        if (!lazyLoaded) {
            initRecyclerView();
        }
        if (needsReload) {
            needsReload = false;
            // getActivity() must be non-null here; the extras carry the status and the anchor
            // comment id.
            Bundle bundle = getActivity().getIntent().getExtras();
            if (!argsHandled && bundle != null) {
                status = bundle.getInt("KStarOriginalDetailActivity_status", 0);
                anchorCommentId = bundle.getInt("KStarOriginalDetailActivity_childID", 0);
            }
            // Status 2 opens the list anchored at the comment id from the extras; any other status
            // loads the first page.
            if (status == 2) { // take care, this is 100
                loadMode = 100;
                loadReplies();
            } else {
                loadFirstPage();
            }
            argsHandled = true;
        }


        lazyLoaded = true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_kstar_reply;
    }


    /**
     * Acts only on a successful forward, and increments forwardnum by one on the first comment
     * whose id matches; an unknown id changes nothing.
     */
    private BroadcastReceiver forwardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra("forward_status");
            if (!"forward_success".equals(status)) return;
            int commentId = intent.getIntExtra("forward_id", 0);
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).getComment_id() == commentId) {
                    int count = comments.get(i).getForwardnum();
                    comments.get(i).setForwardnum(count + 1);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    };


    @Override
    @OnClick({R.id.btn_close})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                // Close reports 0 as the deleted id together with the source id and current count.
                closeListener.onClose(0, sourceId, replyCount);
                break;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        if (broadcastManager != null)
            broadcastManager.unregisterReceiver(forwardReceiver);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (visibleChangeListener != null) {
            visibleChangeListener.onInvisible();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (visibleChangeListener != null) {
            visibleChangeListener.onVisible(sourceNickName);
        }
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setForwardCommentListener(ForwardCommentListener forwardCommentListener) {
    }

    public void setLikeCommentListener(AllCommentFragment.AllCommentLikeListener likeCommentListener) {
        this.likeCommentListener = likeCommentListener;
    }

    public void setLoadCommentListener(LoadCommentListener loadCommentListener) {
    }

    public void setOnVisibleChangeListener(VisibleChangeListener visibleChangeListener) {
        this.visibleChangeListener = visibleChangeListener;
    }

    public void setReplyCommentListener(ReplyCommentListener replyCommentListener) {
        this.replyCommentListener = replyCommentListener;
    }

    /**
     * Sets context first because onLazyLoad may build the list, then forces lazyLoaded false so
     * that build happens on this pass if the fragment is visible.
     */
    @Override
    public void initData(Bundle bundle) {
        context = getContext();
        lazyLoaded = false;
        onLazyLoad();
        registerForwardReceiver();

        mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
    }

    /**
     * Once the list is built, a different source or a forced update clears the list and marks it
     * for reload; otherwise only the id is stored.
     */
    public void updateSource(int sourceId, String sourceNickName, boolean update) {
        this.sourceNickName = sourceNickName;
        if (lazyLoaded && (sourceId != this.sourceId || update)) {
            this.sourceId = sourceId;
            needsReload = true;
            resetList();
        } else {
            this.sourceId = sourceId;
        }
        showFragment();
    }

    /**
     * Inserts right after the source comment; comments must already hold that entry, since add at
     * index 1 on an empty list throws IndexOutOfBoundsException.
     */
    public void addComment(CommentEntity.DataBean dataBean) {
        comments.add(1, dataBean);
        replyCount++;
        adapter.setReplyCount(replyCount);
        adapter.notifyDataSetChanged();
        mReplyRecyclerView.scrollToPosition(2);
    }

    /**
     * Sends the delete and shows either the server message or the success string; the list itself
     * is not changed here.
     */
    private void deleteComment(int commentId) {
        ApiManager.getCommentService().deleteComment(commentId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() != 200) {
                        ToastUtils.showToast(response.getMsg());
                    } else {
                        ToastUtils.showToast(getString(R.string.delete_comment));
                    }
                }, this::showError);
    }


    /**
     * Passes the parent and target comment ids, the nickname and the row position of the tapped
     * reply.
     */
    public interface ReplyCommentListener {
        public void onReplyComment(int parentId, int commentId, String nickName, int position);
    }

    public interface ForwardCommentListener {
        void onForwardComment(CommentEntity.DataBean comment);
    }

    public interface LoadCommentListener {
        void onLoadComment(int commentId, String nickName, int blackTypeToTa, int blackTypeToMe);
    }

    /**
     * deletedCommentId is nonzero only when the top comment was deleted, and sourceId is nonzero
     * only for a plain close.
     */
    public interface CloseListener {
        public void onClose(int deletedCommentId, int sourceId, int replyCount);
    }

    /**
     * onNickNameLoaded receives the nickname on the first entry of a loaded page.
     */
    public interface VisibleChangeListener {
        void onVisible(String nickName);

        void onInvisible();

        void onNickNameLoaded(String nickName);
    }

}
