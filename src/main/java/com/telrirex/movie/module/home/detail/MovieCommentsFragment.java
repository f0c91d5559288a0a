/*
 * Shows one movie's comments in a pull-to-refresh RecyclerView, in one of three modes (ALL,
 * HOTTEST, LATEST) picked by the sort type in the fragment arguments. initData reads the movie id
 * and optional detail info from the host activity's intent extras, then onLazyLoad builds the list
 * for that mode, fetches the first page through ApiManager's comment service on an io thread, and
 * registers a local forward receiver. The fields allComments and hotComments are handed to the
 * adapters, so fetch callbacks, like updates, forward broadcasts and new comments change them in
 * place and then notify the adapter of the current tab. Reaching the list end loads further pages,
 * keyed by the last comment id or by an offset, and cancelLoadingDialog hides every loading
 * indicator once a request ends.
 */
package com.telrirex.movie.module.home.detail;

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

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.KStarOriginalCommentAdapter;
import com.telrirex.movie.adapter.KStarOriginalHotCommentAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.comment.DefaultCommentEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.home.kstar.AllCommentFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MovieCommentsFragment extends RxLazyFragment {

    @BindView(R.id.common_recycler_view) RecyclerView mCommentRecyclerView;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * Read from the "baseID" intent extra, and 0 when that extra is absent.
     */
    private int movieId = 0;
    private LocalBroadcastManager localBroadcastManager;
    private Context context;
    /**
     * Set in initData from the fragment arguments, and decides which adapter and which loader each
     * setup, refresh and page request uses.
     */
    MovieCommentsActivity.CommentSortType sortType;
    private DynamicDataBean movieDetailInfo;
    /**
     * Backing list given to whichever adapter is built: the paged latest comments in ALL mode, and
     * the whole list in HOTTEST and LATEST mode.
     */
    private List<CommentEntity.DataBean> allComments = new ArrayList<>();
    /**
     * Filled only by bindCommentData in ALL mode; the ALL adapter gets it alongside allComments
     * and shows it before the latest comments.
     */
    private List<CommentEntity.DataBean> hotComments = new ArrayList<>();
    //讨论区所有的评论，包括热评和最新
    private DefaultCommentEntity commentEntity = new DefaultCommentEntity();
    /**
     * Gates onLoadMore; it turns false once a page comes back empty, or in the ALL default load
     * once the total no longer exceeds the loaded count.
     */
    private boolean hasMore = true;
    private int totalCount = 0;
    /**
     * Used only in HOTTEST mode as the number of items already loaded; 0 makes loadHotComments
     * replace the list instead of appending.
     */
    private int pageOffset = 0;
    /**
     * 0 for ALL, 1 for HOTTEST, 2 for LATEST; updateLike, addComment and the forward receiver use
     * it to choose which adapter to touch.
     */
    private int sortTypeIndex = 0;
    private View footerView;
    private KStarOriginalCommentAdapter allCommentAdapter;
    private KStarOriginalHotCommentAdapter hotCommentAdapter;
    private HeaderViewRecyclerAdapter headerViewAdapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    private AllCommentFragment.AllCommentLikeListener likeChangeListener;
    private OnForwardListener forwardListener;
    private OnHeaderClickListener headerClickListener;
    /**
     * Title resource handed to ReplyActivity; setupByType sets it per mode.
     */
    private int titleResId = 0;


    /**
     * Only the sort type goes into the arguments, under the key initData reads; the movie id and
     * detail info come from the host activity's intent instead.
     */
    public static MovieCommentsFragment newInstance(MovieCommentsActivity.CommentSortType status) {
        MovieCommentsFragment movieFragment = new MovieCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MovieCommentsFragment_type", status);
        movieFragment.setArguments(bundle);
        return movieFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh_recycler_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Needs both the fragment arguments and the intent extras; without either, no field is
        // filled and nothing loads. Setting lazyLoaded and calling onLazyLoad builds the list at
        // once if the fragment is already visible to the user.
        context = getContext();
        Bundle bundle = getActivity().getIntent().getExtras();
        if (getArguments() == null || getActivity() == null || bundle == null) {
            return;
        }
        sortType = (MovieCommentsActivity.CommentSortType) getArguments().getSerializable("MovieCommentsFragment_type");
        movieId = bundle.getInt("baseID", 0);
        movieDetailInfo = (DynamicDataBean) bundle.getSerializable("movie_detail_basic_info");
        lazyLoaded = true;
        onLazyLoad();
    }


    @Override
    protected void onLazyLoad() {
        // Clearing lazyLoaded makes the list setup and the receiver registration run a single
        // time, so the receiver is not registered twice and forward counts are not raised twice
        // per broadcast.
        if (lazyLoaded && isVisibleToUser) {
            /*初始化数据*/
            initList();
            /*注册转发广播，刷新转发数字*/
            registerForwardReceiver();
            lazyLoaded = false;
        }
    }

    /*初始化数据*/
    private void initList() {
        // setupByType must run first because onRefresh calls reset on the scrollListener that it
        // creates.
        setupByType();
        setupSwipeRefresh();
    }

    /*按列表类型分别初始化*/
    private void setupByType() {
        // Default title, kept for ALL and replaced for HOTTEST and LATEST below.
        titleResId = R.string.forward_film_comment;
        switch (sortType) {
            case ALL:
                // With detail info, ALL starts from that info's comment id with type 100 and shows
                // no dialog; without it, one default request returns hot and latest comments
                // together for bindCommentData.
                if (movieDetailInfo != null) {
                    setupAllList();
                    loadPage(movieDetailInfo.getComment_id(), true, 100);
                } else {
                    setupAllList();
                    displayLoadingDialog();
                    loadAllComments();
                }
                sortTypeIndex = 0;
                break;
            case HOTTEST:
                setupHotList();
                displayLoadingDialog();
                loadHotComments();
                sortTypeIndex = 1;
                titleResId = R.string.hot_comment;
                break;
            case LATEST:
                setupHotList();
                displayLoadingDialog();
                // LATEST starts from comment id 0 with isScrollTop true, so the first page
                // replaces whatever the adapter holds.
                loadPage(0, true, 101);
                sortTypeIndex = 2;
                titleResId = R.string.latest_comment;
                break;
        }
    }

    /*最新和最热tab使用同一种列表*/
    private void setupHotList() {
        // HOTTEST and LATEST share this setup: one hot-style adapter over allComments, wrapped in
        // HeaderViewRecyclerAdapter so a loading footer can be appended.
        mCommentRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mCommentRecyclerView.setLayoutManager(layoutManager);
        hotCommentAdapter = new KStarOriginalHotCommentAdapter(mCommentRecyclerView, getActivity(), allComments);
        headerViewAdapter = new HeaderViewRecyclerAdapter(hotCommentAdapter);
        mCommentRecyclerView.setAdapter(headerViewAdapter);
        hotCommentAdapter.setOnItemClickListener(new KStarOriginalHotCommentAdapter.CommentActionListener() {
            @Override
            public void onLikeClick(CommentEntity.DataBean comment) {
                if (likeChangeListener != null) {
                    likeChangeListener.onLikeComment(MovieCommentsFragment.this, hotCommentAdapter, comment);
                }
            }

            @Override
            public void onForwardClick(CommentEntity.DataBean comment) {
                // Forwarding requires a logged-in user, then stops with a toast if either block
                // flag is positive in either direction; only after those checks does the host's
                // listener run.
                if (LoginChecker.needLogin(getActivity(), false)) {
                    return;
                }
                if(comment.getBlack_type_to_ta() > 0){
                    ToastUtils.showToast(getContext(), R.string.black_type_to_ta_tips);
                    return;
                }
                if(comment.getBlack_type_to_me() > 0){
                    ToastUtils.showToast(getContext(), R.string.black_type_to_me_tips);
                    return;
                }

                if (forwardListener != null) {
                    forwardListener.onForward(comment);
                }
            }
        });

        // Taps on item rows open the reply screen for allComments at the same position; other view
        // holders, such as the footer, are ignored.
        hotCommentAdapter.setOnItemClickListener((position, vh) -> {
            if(vh instanceof KStarOriginalHotCommentAdapter.ItemViewHolder){
                CommentEntity.DataBean comment = allComments.get(position);
                ReplyActivity.startCommentReply(getSupportActivity(), comment, titleResId);
            }
        });
        addFooterView();
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (hasMore) {
                    // HOTTEST pages by offset, e.g. with 20 items loaded the next request sends
                    // 20; LATEST pages from the id of the last loaded comment, which requires
                    // allComments to be non-empty.
                    if (sortType == MovieCommentsActivity.CommentSortType.HOTTEST) {
                        pageOffset = allComments.size();
                        footerView.setVisibility(View.VISIBLE);
                        loadHotComments();
                    } else {
                        int lastIndex = allComments.size() - 1;
                        footerView.setVisibility(View.VISIBLE);
                        loadPage(allComments.get(lastIndex).getComment_id(), false, 101);
                    }
                }
            }
        };
        // Here the listener is added to the RecyclerView itself, while setupAllList hands its
        // listener to the adapter.
        mCommentRecyclerView.addOnScrollListener(scrollListener);
    }

    /*全部tab的列表*/
    private void setupAllList() {
        mCommentRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mCommentRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets both lists, and its last argument is 301 when detail info was passed
        // and 300 otherwise.
        allCommentAdapter = new KStarOriginalCommentAdapter(
                mCommentRecyclerView, getActivity(), allComments, hotComments,
                movieDetailInfo != null ? 301 : 300);
        headerViewAdapter = new HeaderViewRecyclerAdapter(allCommentAdapter);
        mCommentRecyclerView.setAdapter(headerViewAdapter);

        addFooterView();
        // 创建加载更多的监听器
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int position) {
                // ALL pages forward from the id of the last item in allComments with type 101, and
                // loadPage appends the result.
                if (hasMore) {
                    int lastIndex = allComments.size() - 1;
                    footerView.setVisibility(View.VISIBLE);
                    loadPage(allComments.get(lastIndex).getComment_id(), false, 101);
                }
            }
        };
        // 设置加载更多时的监听器
        allCommentAdapter.addOnScrollListener(scrollListener);
        // 注册点赞和转发按钮监听
        allCommentAdapter.setOnItemClickListener(new KStarOriginalCommentAdapter.OnItemClickListener() {
            @Override
            public void onLikeClick(CommentEntity.DataBean comment) {
                if (likeChangeListener != null) {
                    likeChangeListener.onLikeComment(MovieCommentsFragment.this, allCommentAdapter, comment);
                }
            }
            @Override
            public void onForwardClick(CommentEntity.DataBean comment) {
                if (LoginChecker.needLogin(context, false)) {
                    return;
                }
                if(comment.getBlack_type_to_ta() > 0){
                    ToastUtils.showToast(getContext(), R.string.black_type_to_ta_tips);
                    return;
                }
                if(comment.getBlack_type_to_me() > 0){
                    ToastUtils.showToast(getContext(), R.string.black_type_to_me_tips);
                    return;
                }

                if (forwardListener != null) {
                    forwardListener.onForward(comment);
                }
            }
            @Override
            public void onLoadMoreClick() { }
        });

        /*注册点击事件，进入回复页面*/
        allCommentAdapter.setOnItemClickListener((position, vh) -> {
            if (vh instanceof KStarOriginalCommentAdapter.ItemViewHolder) {
                // Hot comments come first in the list, and from 5 hot comments on an extra "view
                // all hot" row follows them. With 5 hot, position 7 maps to allComments index
                // 7-5-1 = 1; with 3 hot, position 4 maps to index 4-3 = 1.
                int hotCommentCount = hotComments.size();
                int reduceSub = 0;
                if (hotCommentCount >= 5) {
                    //补齐5个后需要追加一个"查看全部热评"的位置
                    reduceSub = 1;
                }
                CommentEntity.DataBean commentBean;
                if (hotCommentCount > 0) {
                    if (position < hotCommentCount) {//热评回复
                        commentBean = hotComments.get(position);
                    } else {//最新评论回复
                        commentBean = allComments.get(position - hotCommentCount - reduceSub);
                    }
                } else {
                    commentBean = allComments.get(position);
                }
                ReplyActivity.startCommentReply(getSupportActivity(), commentBean, titleResId);
            }
        });

        /*全部列表头部点击*/
        allCommentAdapter.setOnHeaderClickListener(new KStarOriginalCommentAdapter.OnHeaderClickListener() {
            @Override
            public void onMovieHeaderClick() {
                // Header taps and sort choices are only forwarded to the host; the rank-type
                // callback does nothing.
                if (headerClickListener != null) {
                    headerClickListener.onHeaderClick();
                }
            }

            @Override
            public void onSortSelected(MovieCommentsActivity.CommentSortType sortType) {
                if (headerClickListener != null) {
                    headerClickListener.onHeaderTypeClick(sortType);
                }
            }

            @Override
            public void onRankTypeClick() {

            }
        });
    }

    // 添加ViewFooter
    private void addFooterView() {
        // Inflated without attaching to the RecyclerView, then added as the adapter footer and
        // kept hidden until a page request shows it.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_recycler_view_loading,
                mCommentRecyclerView, false);
        headerViewAdapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    /*绑定全部评论和热评*/
    private void bindCommentData() {
        // Both lists are cleared first, so a refresh starts from empty before the adapter receives
        // the new page. hasMore stays true while the total is above this page's size, e.g. a total
        // of 57 with 20 returned gives true.
        allComments.clear();
        hotComments.clear();
        totalCount = commentEntity.getData().getAll().getTotal();
        hotComments.addAll(commentEntity.getData().getHot().getData());
        allCommentAdapter.onMoreDataLoaded(commentEntity.getData().getAll().getData());
        hasMore = totalCount > commentEntity.getData().getAll().getData().size();
    }

    /*加载全部评论（含热评）*/
    protected void loadAllComments() {
        // Bound to the lifecycle so callbacks stop after teardown; the network call runs on io and
        // results arrive on the main thread, where success and failure both hide the indicators.
        ApiManager.getCommentService().getDefaultComments(movieId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    cancelLoadingDialog();
                    commentEntity = entity;
                    bindCommentData();
                }, throwable -> {
                    cancelLoadingDialog();
                    showError(throwable);
                });
    }

    /*下拉刷新*/
    protected void setupSwipeRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pulling down calls onRefresh for whichever mode is active.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    /*下拉刷新*/
    private void onRefresh() {
        // The endless listener is reset so paging can fire again from the top. ALL always
        // refreshes through the default request, even when its first load used loadPage; HOTTEST
        // sets pageOffset back to 0 so the hot adapter replaces its list.
        scrollListener.reset();
        switch (sortType) {
            case ALL:
                loadAllComments();
                break;
            case HOTTEST:
                pageOffset = 0;
                loadHotComments();
                break;
            case LATEST:
                loadPage(0, true, 101);
                break;
        }
    }

    /*评论（分页加载）*/
    private void loadPage(int minCommentId, boolean isScrollTop, int commentType) {
        // minCommentId is the comment id to page from, 0 for the start; isScrollTop picks replace
        // or append for the hot adapter, while ALL always appends. Responses whose code is not 200
        // only hide the indicators.
        ApiManager.getCommentService().getCommentList(movieId, minCommentId, commentType)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    cancelLoadingDialog();
                    if (entity.getCode() == 200) {
                        totalCount = entity.getTotal();
                        hasMore = entity.getData().size() != 0;
                        if (sortType == MovieCommentsActivity.CommentSortType.ALL) {
                            allCommentAdapter.addComments(entity.getData());
                        } else {
                            if (isScrollTop) {
                                hotCommentAdapter.replaceComments(entity.getData());
                            } else {
                                hotCommentAdapter.addComments(entity.getData());
                            }
                        }
                    }
                }, throwable -> {
                    cancelLoadingDialog();
                    showError(throwable);
                });
    }

    /*最热评论（分页加载）*/
    private void loadHotComments() {
        // Sends pageOffset as the offset; whether it is 0 decides replace versus append when the
        // response arrives.
        ApiManager.getCommentService().getHotCommentList(pageOffset, movieId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    cancelLoadingDialog();
                    if (entity.getCode() == 200) {
                        totalCount = entity.getTotal();
                        hasMore = entity.getData().size() != 0;
                        if (pageOffset == 0) {
                            hotCommentAdapter.replaceComments(entity.getData());
                        } else {
                            hotCommentAdapter.addComments(entity.getData());
                        }
                    }
                }, throwable -> {
                    cancelLoadingDialog();
                    showError(throwable);
                });
    }

    /*⬇ 评论点赞后更新列表, ⬇*/

    /*更新点赞*/
    public void updateLike(boolean isLike, int commentId, int index) {
        // index is the tab the like came from, compared with this fragment's tab; when they match,
        // nothing is changed. Otherwise the first matching comment in each list gets the flag, and
        // its count moves by one, e.g. 4 likes with isLike true becomes 5, before the current
        // tab's adapter is notified.
        if (index != sortTypeIndex) { //需要更新的列表不一致时才更新
            for (int i = 0; i < hotComments.size(); i++) {
                if (hotComments.get(i).getComment_id() == commentId) {
                    hotComments.get(i).setIslikedbyme(isLike);
                    int likeNum = hotComments.get(i).getLikenum() + (isLike ? 1 : -1);
                    hotComments.get(i).setLikenum(likeNum);
                    break;
                }
            }
            for (int i = 0; i < allComments.size(); i++) {
                if (allComments.get(i).getComment_id() == commentId) {
                    allComments.get(i).setIslikedbyme(isLike);
                    int likeNum = allComments.get(i).getLikenum() + (isLike ? 1 : -1);
                    allComments.get(i).setLikenum(likeNum);
                    break;
                }
            }
            if (sortTypeIndex == 0) { //全部tab
                if (allCommentAdapter != null) {
                    allCommentAdapter.notifyDataSetChanged();
                }
            } else {
                if (hotCommentAdapter != null) {
                    hotCommentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /*评论成功后*/
    public void addComment(CommentEntity.DataBean dataBean) {
        // A new comment goes to the head of allComments. In ALL mode the list scrolls to hot count
        // + 1 when hot comments exist, e.g. 3 hot gives position 4, and to 0 otherwise.
        if (sortTypeIndex == 1) {
            //在热评界面的情况下，评论无效
            return;
        }
        if (sortTypeIndex == 0 && allCommentAdapter != null) {
            allComments.add(0, dataBean);
            allCommentAdapter.notifyDataSetChanged();
            mCommentRecyclerView.scrollToPosition(hotComments.size() > 0 ? hotComments.size() + 1 : 0);
        }
        if (sortTypeIndex == 2 || hotCommentAdapter != null) {
            allComments.add(0, dataBean);
            hotCommentAdapter.notifyDataSetChanged();
            mCommentRecyclerView.scrollToPosition(0);
        }
    }


    /*⬇ 转发后广播刷新列表 ⬇*/

    /*注册转发Receiver:更新转发数字，使得界面保持一致（全部、热门、最新）*/
    private void registerForwardReceiver() {
        // Registered from onLazyLoad and unregistered in onDestroy; a broadcast needs the
        // "forward_action" action to reach forwardReceiver.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter("forward_action");
        localBroadcastManager.registerReceiver(forwardReceiver, intentFilter);
    }

    /*转发按钮代理的Receiver广播*/
    private BroadcastReceiver forwardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing id reads as 0. Only the "forward_success" status acts: the first match in
            // each list gets its forward count raised by one, then the current tab's adapter is
            // notified.
            String status = intent.getStringExtra("forward_status"); //转发状态
            int id = intent.getIntExtra("forward_id", 0);     //转发ID
            if ("forward_success".equals(status)) {//转发成功
                for (int i = 0; i < hotComments.size(); i++) {
                    if (hotComments.get(i).getComment_id() == id) {
                        hotComments.get(i).setForwardnum(hotComments.get(i).getForwardnum() + 1);
                        break;
                    }
                }
                for (int i = 0; i < allComments.size(); i++) {
                    if (allComments.get(i).getComment_id() == id) {
                        allComments.get(i).setForwardnum(allComments.get(i).getForwardnum() + 1);
                        break;
                    }
                }
                if (sortTypeIndex == 0) { //全部
                    if (allCommentAdapter != null) {
                        allCommentAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (hotCommentAdapter != null) {
                        hotCommentAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * Each callback set here is null-checked where it is used, so an unset one turns its click
     * into a no-op once the login and block checks pass.
     */
    public void setOnForwardListener(OnForwardListener listener) {
        forwardListener = listener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        headerClickListener = listener;
    }

    public void setOnLikeChangeListener(AllCommentFragment.AllCommentLikeListener likeChangeListener) {
        this.likeChangeListener = likeChangeListener;
    }

    @Override
    public void cancelLoadingDialog() {
        // Called after every request, success or failure, so it hides the swipe spinner, the
        // footer (null before any list is built) and the base dialog together.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
        super.cancelLoadingDialog();
    }


    @Override
    public void onDestroy() {
        // localBroadcastManager is set only when the receiver was registered, so the null check
        // skips unregistering when onLazyLoad never built the list.
        super.onDestroy();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(forwardReceiver);
        }
    }

    /**
     * Receives a comment only after it has passed the login and block checks.
     */
    public interface OnForwardListener {
        void onForward(CommentEntity.DataBean dataBean);
    }

    /**
     * Lets the host react to taps on the ALL list header and to a sort type chosen there.
     */
    public interface OnHeaderClickListener {
        void onHeaderClick();

        void onHeaderTypeClick(MovieCommentsActivity.CommentSortType sortType);
    }
}
