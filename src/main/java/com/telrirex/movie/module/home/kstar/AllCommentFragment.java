/*
 * Shows a hidden panel of all comments for one programme, paged on demand and first loaded when
 * the host calls showPanel. initData reads the programme id from the host's comment arguments,
 * plus an anchor comment when the status is 3, then builds the list with a loading footer and an
 * endless-scroll listener. loadComments fetches either the page starting at the anchor or the page
 * after the last loaded comment. The shared loading and hasMore flags stop overlapping or useless
 * requests. Taps go to host listeners, and the host pushes removals, reply counts and like states
 * back in through the update methods.
 */
package com.telrirex.movie.module.home.kstar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.KStarOriginalHotCommentAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.module.home.detail.BaseFragment;
import com.telrirex.movie.util.LoginChecker;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Panel over the programme comment page that lists all comments of the programme, newest first,
 * paged by the id of the last loaded comment. Opened from a notification about a comment (status
 * 3), it starts at that comment. Tapping a comment opens its replies, and likes, forwards, deletes
 * and reply counts are kept in step with the main list by the host fragment.
 */
public class AllCommentFragment extends BaseFragment {

    /**
     * Like or unlike a comment shown by fragment through adapter.
     */
    public interface AllCommentLikeListener {
        void onLikeComment(RxLazyFragment fragment, RecyclerView.Adapter adapter, CommentEntity.DataBean comment);
    }

    private RecyclerView mAllRecyclerView;
    private KStarOriginalHotCommentAdapter adapter;
    private HeaderViewRecyclerAdapter headerAdapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    private View footerView;
    /**
     * Handed to the adapter as its backing list; item clicks and the next-page cursor both read
     * it.
     */
    private final List<CommentEntity.DataBean> comments = new ArrayList<>();
    private int movieId;
    /**
     * Zero means no anchor, so the first page is fetched by the plain paged call.
     */
    private int anchorCommentId;
    private boolean loading = false;
    private boolean hasMore = true;
    /**
     * Set on the first showPanel, so reopening the panel keeps the loaded list instead of fetching
     * page one again.
     */
    private boolean loaded = false;

    private HotCommentFragment.CloseListener closeListener;
    private AllCommentLikeListener likeCommentListener;
    private HotCommentFragment.ForwardListener forwardListener;
    private HotCommentFragment.LoadCommentListener loadCommentListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_comment;
    }

    public void setCloseListener(HotCommentFragment.CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setForwardCommentListener(HotCommentFragment.ForwardListener forwardCommentListener) {
        this.forwardListener = forwardCommentListener;
    }

    public void setLikeCommentListener(AllCommentLikeListener likeCommentListener) {
        this.likeCommentListener = likeCommentListener;
    }

    public void setLoadCommentListener(HotCommentFragment.LoadCommentListener loadCommentListener) {
        this.loadCommentListener = loadCommentListener;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Inside the programme page the arguments come from its getCommentArgs, which never
        // returns null; any other host falls back to its intent extras.
        Bundle args = getActivity() instanceof KStarOriginalDetailActivity
                ? ((KStarOriginalDetailActivity) getActivity()).getCommentArgs()
                : getActivity().getIntent().getExtras();
        if (args != null) {
            movieId = args.getInt("KStarOriginalDetailActivity_movieID");
            // Only the all-comments status (3) pins the first page to a comment; other statuses
            // leave anchorCommentId at zero.
            if (args.getInt("KStarOriginalDetailActivity_status", 0) == 3) {
                anchorCommentId = args.getInt("KStarOriginalDetailActivity_commentID");
            }
        }
        View root = getView();
        mAllRecyclerView = root.findViewById(R.id.allRecyclerView);
        root.findViewById(R.id.closeButton).setOnClickListener(v -> {
            if (closeListener != null) closeListener.onClose();
        });
        initRecyclerView();
        // The panel starts hidden, and its data is not requested until showPanel.
        root.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mAllRecyclerView.setLayoutManager(layoutManager);
        adapter = new KStarOriginalHotCommentAdapter(mAllRecyclerView, getActivity(), comments);
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mAllRecyclerView.setAdapter(headerAdapter);
        adapter.setOnItemClickListener(new KStarOriginalHotCommentAdapter.CommentActionListener() {
            @Override
            public void onLikeClick(CommentEntity.DataBean comment) {
                if (likeCommentListener != null) {
                    likeCommentListener.onLikeComment(AllCommentFragment.this, adapter, comment);
                }
            }

            @Override
            public void onForwardClick(CommentEntity.DataBean comment) {
                // Forwarding needs a signed-in user; liking leaves that check to the host
                // listener.
                if (LoginChecker.needLogin(getActivity(), false)) return;
                if (forwardListener != null) forwardListener.onForward(comment);
            }
        });
        adapter.setOnItemClickListener((position, holder) -> {
            // Only real comment rows open the reply thread, not the footer or other holders;
            // position indexes the comments list directly.
            if (holder instanceof KStarOriginalHotCommentAdapter.ItemViewHolder && loadCommentListener != null) {
                CommentEntity.DataBean comment = comments.get(position);
                loadCommentListener.onLoadComment(comment.getComment_id(), comment.getNick_name(),
                        comment.getBlack_type_to_ta(), comment.getBlack_type_to_me());
            }
        });
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_circle_loading, mAllRecyclerView, false);
        headerAdapter.addFooterView(footerView);
        // Hidden until a request is subscribed; see loadComments.
        footerView.setVisibility(View.GONE);
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Skips the scroll trigger while a request is running, after an empty page, or
                // before the first page has arrived, because the cursor is the id of the last
                // comment in the list.
                if (hasMore && !loading && !comments.isEmpty()) {
                    loadComments(comments.get(comments.size() - 1).getComment_id());
                }
            }
        };
        mAllRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * lastCommentId 0 loads the first page, from the anchor comment when there is one.
     */
    private void loadComments(int lastCommentId) {
        // Set before subscribing and cleared in both outcomes, so at most one page request is in
        // flight. Example: with anchor 57, loadComments(0) asks for the sorted list from comment
        // 57, and a later call with last id 90 asks for the page after 90.
        loading = true;
        (lastCommentId == 0 && anchorCommentId > 0
                ? ApiManager.getCommentService().getCommentListSorted(movieId, anchorCommentId)
                : ApiManager.getCommentService().getCommentListByDir(movieId, lastCommentId))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> footerView.setVisibility(View.VISIBLE))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> footerView.setVisibility(View.GONE))
                .subscribe(entity -> {
                    loading = false;
                    if (entity.getCode() == 200) {
                        List<CommentEntity.DataBean> page = entity.getData();
                        // An empty or missing page marks the end of the list; a failed code leaves
                        // hasMore as it was, so scrolling can retry.
                        hasMore = page != null && !page.isEmpty();
                        if (page != null) adapter.addComments(page);
                    } else {
                        showToast(entity.getMsg());
                    }
                }, throwable -> {
                    // Clearing the flag on errors too lets the next scroll try again.
                    loading = false;
                    showError(throwable);
                });
    }

    public void showPanel() {
        if (getView() == null) return;
        getView().setVisibility(View.VISIBLE);
        // Only the first showing triggers loading, with cursor 0 for the first page.
        if (!loaded) {
            loaded = true;
            loadComments(0);
        }
    }

    public void hidePanel() {
        if (getView() != null) getView().setVisibility(View.GONE);
    }

    /**
     * The update methods do nothing before initRecyclerView has built the adapter.
     */
    public void removeComment(int commentId) {
        if (adapter != null) adapter.removeComment(commentId);
    }

    public void updateCommentCount(int commentId, int count) {
        if (adapter != null) adapter.updateReplyCount(commentId, count);
    }

    public void updateLikeState(boolean liked, int commentId) {
        if (adapter != null) adapter.updateLikeState(liked, commentId);
    }
}
