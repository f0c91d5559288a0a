/*
 * Lists a movie's hot comments in pages, loading lazily the first time the fragment is visible.
 * The movie id comes from the host activity's intent extras; each page is requested with the
 * running offset and the id of the last loaded comment, appended through the adapter, and a
 * loading footer shows while the request runs. A local broadcast receiver raises a comment's
 * forward count after a successful forward, and touches on the list are swallowed while a request
 * is in flight. Like, forward, item and close actions go to listeners the host must set before the
 * user can trigger them.
 */
package com.telrirex.movie.module.home.kstar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.KStarOriginalHotCommentAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.module.home.detail.BaseFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门影评
 */

public class HotCommentFragment extends BaseFragment {

    private KStarOriginalHotCommentAdapter adapter;
    private HeaderViewRecyclerAdapter headerAdapter;
    private View footerView;
    /**
     * Number of comments received so far, sent as the paging offset; with pages of 10, 10 and 5 it
     * goes 0, 10, 20, 25.
     */
    private int offset = 0;
    /**
     * Total reported by the server, compared with the list size to decide when the footer is
     * removed.
     */
    private int total = 0;
    /**
     * True while a request is in flight; returned by the touch listener to block touches.
     */
    private boolean loading = false;
    private List<CommentEntity.DataBean> comments = new ArrayList<>();
    /**
     * Turns false once a page comes back empty, which stops further load-more requests.
     */
    private boolean hasMore = true;

    private CloseListener closeListener;
    private AllCommentFragment.AllCommentLikeListener likeCommentListener;
    private ForwardListener forwardListener;
    private LoadCommentListener loadCommentListener;

    private Context context;

    private int movieId;

    @BindView(R.id.hotRecyclerView)
    RecyclerView mHotRecyclerView;

    /**
     * Handles "forward_action" broadcasts: on status "forward_success" the first comment whose id
     * equals "forward_id" (0 if absent) gets its forward count raised by one and the list is
     * redrawn.
     */
    private BroadcastReceiver forwardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra("forward_status");
            int commentId = intent.getIntExtra("forward_id", 0);
            if ("forward_success".equals(status)) {
                for (int i = 0; i < comments.size(); i++) {
                    if (comments.get(i).getComment_id() == commentId) {
                        comments.get(i).setForwardnum(comments.get(i).getForwardnum() + 1);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    };

    private LocalBroadcastManager localBroadcastManager;
    private EndlessRecyclerOnScrollListener scrollListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_comment;
    }

    @Override
    protected boolean shouldHandleVisibility() {
        return true;
    }

    @Override
    protected void onLazyLoad() {
        // Does nothing until visible; list setup and the first request run only once because
        // lazyLoaded is set afterwards.
        if (!isVisibleToUser) return;
        if (!lazyLoaded) {
            initRecyclerView();
            loadComments(0);
        }
        lazyLoaded = true;
    }


    @OnClick(R.id.closeButton)
    @Override
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeButton:
                // closeListener must be set before the close button is tapped.
                closeListener.onClose();
                break;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters only if registration happened, since registerForwardReceiver returns early
        // without an activity.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(forwardReceiver);
        }
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setForwardCommentListener(ForwardListener forwardCommentListener) {
        this.forwardListener = forwardCommentListener;
    }

    public void setLikeCommentListener(AllCommentFragment.AllCommentLikeListener likeCommentListener) {
        this.likeCommentListener = likeCommentListener;
    }

    public void setLoadCommentListener(LoadCommentListener loadCommentListener) {
        this.loadCommentListener = loadCommentListener;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        context = getContext();

        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            movieId = bundle.getInt("KStarOriginalDetailActivity_movieID");
        }

        // Resetting lazyLoaded lets the call below set up the list and load if the fragment is
        // already visible; otherwise onLazyLoad returns early and loading waits for a later call.
        lazyLoaded = false;
        onLazyLoad();
        registerForwardReceiver();
    }

    /**
     * 初始化adapter和recyclerview
     */

    private void initRecyclerView() {

        mHotRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mHotRecyclerView.setLayoutManager(layoutManager);
        adapter = new KStarOriginalHotCommentAdapter(mHotRecyclerView, getActivity(), comments);
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mHotRecyclerView.setAdapter(headerAdapter);

        adapter.setOnItemClickListener(new KStarOriginalHotCommentAdapter.CommentActionListener() {

            @Override
            public void onLikeClick(CommentEntity.DataBean commentEntity) {
                // Like handling is delegated with the fragment and adapter so the listener can
                // update the row.
                likeCommentListener.onLikeComment(HotCommentFragment.this, adapter, commentEntity);
            }

            @Override
            public void onForwardClick(CommentEntity.DataBean commentEntity) {
                // A true result means login is required, and the forward is abandoned.
                if (LoginChecker.needLogin(getActivity(), false)) {
                    return;
                }
                forwardListener.onForward(commentEntity);
            }
        });

        // Only item rows react, with position used directly as an index into comments; the
        // listener gets the comment id, nick name and both block types.
        adapter.setOnItemClickListener((position, holder) -> {
            if (holder instanceof KStarOriginalHotCommentAdapter.ItemViewHolder) {
                CommentEntity.DataBean entity = comments.get(position);
                loadCommentListener.onLoadComment(entity.getComment_id(),
                        entity.getNick_name(), entity.getBlack_type_to_ta(), entity.getBlack_type_to_me());
            }
        });

        // Adds the loading spinner as a hidden footer, not a header.
        addHeaderView();

        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Requests the next page keyed by the last loaded comment's id; after an empty
                // page hasMore is false and scrolling triggers nothing.
                if (hasMore) {
                    int lastIndex = comments.size() - 1;
                    loadComments(comments.get(lastIndex).getComment_id());
                }
            }
        };

        mHotRecyclerView.addOnScrollListener(scrollListener);

        setupTouchBlock();

    }

    /**
     * 添加底部的HeaderView
     */

    private void addHeaderView() {
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_circle_loading,
                mHotRecyclerView, false);
        headerAdapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    /**
     * 显示底部的footerview
     */
    private void showHeaderView() {
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏底部的footerview
     */
    private void hideHeaderView() {
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    private void registerForwardReceiver() {
        if (getActivity() == null) return;
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter("forward_action");
        // Unregistering first leaves a single registration when initData runs more than once.
        localBroadcastManager.unregisterReceiver(forwardReceiver);
        localBroadcastManager.registerReceiver(forwardReceiver, intentFilter);
    }


    /**
     * 加载影片评论
     *
     * @param lastcommentid 影评最后一条评论id
     */

    private void loadComments(int lastcommentid) {
        loading = true;
        ApiManager.getCommentService().getHotComments(offset, movieId, lastcommentid)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showHeaderView)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(this::hideHeaderView)
                .subscribe(commentEntity -> {
                    loading = false;
                    // Non-200 responses only clear the loading flag; page, offset, total and
                    // hasMore stay unchanged.
                    if (commentEntity.getCode() == 200) {
                        total = commentEntity.getTotal();
                        List<CommentEntity.DataBean> newComments = commentEntity.getData();
                        offset += newComments.size();
                        adapter.addComments(newComments);
                        hasMore = (newComments.size() != 0);
                        // The footer is removed once the comments list handed to the adapter
                        // reaches the server total, e.g. total 25 after pages of 10, 10 and 5.
                        if (comments.size() == total) {
                            headerAdapter.removeFooterView();
                        }
                    }
                }, throwable -> {
                    loading = false;
                    showError(throwable);
                });
    }

    private void setupTouchBlock() {
        // Returning loading as the handled result consumes every touch while a request runs, so
        // the list cannot be scrolled until the page arrives.
        mHotRecyclerView.setOnTouchListener((v, event) -> loading);
    }

    public interface ForwardListener {
        void onForward(CommentEntity.DataBean commentEntity);
    }

    public interface CloseListener {
        void onClose();
    }

    public interface LoadCommentListener {
        /**
         * Carries the clicked comment's id, the author's nick name and the two block types for
         * opening that comment's replies.
         */
        void onLoadComment(int commentId, String nickName, int blackTypeToTa, int blackTypeToMe);
    }

}
