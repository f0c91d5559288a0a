/*
 * Shows a ranking list page by page, with its source id read from the hosting activity's intent.
 * initData forces onLazyLoad, which shows the error view, posts the first loadData, and builds the
 * rank adapter wrapped in a header/footer adapter plus an endless-scroll listener. Requests go
 * through loadData or reloadByBasicId, and each successful response lands in handleRankResult,
 * where offset 0 replaces the list and any other offset appends to it. The loading flag, offset,
 * total and firstLoad are shared by the scroll listener, the touch blocker, the network callbacks
 * and showError.
 */
package com.telrirex.movie.module.home.rank;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.MovieRankFragmentAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.rank.MovieRankEntity;
import com.telrirex.movie.entity.rank.ShareRankEntity;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * 电影票房排行  Fragment
 */
public class MovieRankFragment extends RxLazyFragment {

    @BindView(R.id.common_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.network_exception_view)
    CustomNetworkExceptionView mCustomNetworkExceptionView;

    /**
     * Header info of the current ranking, taken from the latest first-page response; null until
     * then, and read by buildShareEntity.
     */
    private MovieRankEntity.MovieRankHistoryTime historyTime = null;
    /**
     * Handed to the adapter at construction; its size is what onLoadMore compares with total and
     * uses as the next offset.
     */
    private List<MovieRankEntity.DataBean> dataList = new ArrayList<>();
    private List<MovieRankEntity.MovieRankHistoryTime> historyTimes = new ArrayList<>();
    private MovieRankFragmentAdapter adapter;
    /**
     * True from the start of loadData until a response or an error; while true, the touch blocker
     * swallows list touches.
     */
    private boolean loading = false;
    private View loadMoreView;
    private HeaderViewRecyclerAdapter headerAdapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    private ShareRankEntity shareEntity = null;
    /**
     * Row count reported by the latest first-page response; paging stops once dataList holds this
     * many rows.
     */
    private int total = 0;
    /**
     * Start index sent with each request; 0 makes handleRankResult replace the list instead of
     * appending to it.
     */
    private int offset = 0;
    /**
     * Ranking source id sent with every request; it comes from the "basic_id" intent extra or from
     * reloadByBasicId, and is 0 when absent.
     */
    private int basicId = 0;
    private MovieRankEntity.DataBean firstData;
    /**
     * Stays true until the first successful response; only while it is true do connection errors
     * get the full-screen error view.
     */
    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_recycler_view;
    }

    private void initLoadMoreView() {
        // Inflated without attaching, because the footer adapter adds it; it stays hidden until
        // loadData fetches a later page.
        loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.recycler_item_loading_more, mRecyclerView, false);
        headerAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void hideNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    private void setupTouchBlocker() {
        // Returning true consumes the touch, so the list ignores scrolls and taps while a loadData
        // request is in flight.
        mRecyclerView.setOnTouchListener((v, event) -> loading );
    }

    private void showNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(R.string.is_network_unavailable);
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onReload() {
        // Recreates the layout manager, both adapters, the footer and the scroll listener on each
        // call; the adapter starts from the current historyTime, dataList and historyTimes.
        LinearLayoutManager manager = new LinearLayoutManager((getActivity()));
        mRecyclerView.setLayoutManager(manager);
        adapter = new MovieRankFragmentAdapter(mRecyclerView, historyTime, dataList, historyTimes, this);
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mRecyclerView.setAdapter(headerAdapter);

        initLoadMoreView();

        scrollListener = new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Fetches the next page only while the server's total exceeds the rows held. For
                // example, total 45 with 20 rows sets offset 20 and loads, while 45 rows only
                // hides the footer.
                if (total > dataList.size()) {
                    offset = dataList.size();
                    loadData();
                } else {
                    loadMoreView.setVisibility(View.GONE);
                }
            }
        };

        mRecyclerView.addOnScrollListener(scrollListener);
        adapter.setOnItemClickListener((position, holder) -> {
                // header
                if (position == 0) return;
                // Position 0 is the header, so list position i maps to dataList index i - 1. A
                // base id of 0 or less means no detail page can be opened.
                int base_id = dataList.get(position - 1).getBase_id();
                if (base_id > 0) {
                    MovieDetailActivity.start(getContext(), base_id);
                    MobclickAgent.onEvent(attachedActivity, "filmDetail", "rankingList_film");
                } else {
                    ToastUtils.showToast(getString(R.string.can_not_get_original_detail));
                }
        });
        setupTouchBlocker();
    }

    @Override
    protected void onLazyLoad() {
        // Proceeds only when lazyLoaded is set and the page is visible; clearing lazyLoaded at the
        // end keeps later calls from rebuilding the list.
        if (!lazyLoaded || !isVisibleToUser) {
            return;
        }
        // 显示网络错误 view
        showNetworkError();
        // setupRefresh only posts loadData, so the request starts after onReload below has created
        // the adapters and footer that its callbacks use.
        setupRefresh();
        onReload();
        lazyLoaded = false;
    }

    public ShareRankEntity buildShareEntity() {
        // Needs both header info and a first row. Otherwise it returns the entity built on an
        // earlier call, or null if none was ever built.
        if (historyTime != null && firstData != null) {
            shareEntity = new ShareRankEntity();
            // Type code that sets this ranking apart from the one OriginalRankFragment shares with
            // 801.
            shareEntity.setType(800);
            shareEntity.setDate(historyTime.getDate());
            shareEntity.setSourceID(historyTime.getRank_basic_id());
            String info = getContext().getString(R.string.share_movie_rank_info, historyTime.getDate());
            shareEntity.setInfo(info);
            shareEntity.setUrl(firstData.getPoster());
        }
        return shareEntity;
    }

    protected void setupRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.post(() -> {
            // Disabling the layout turns off pull-to-refresh; loads then come only from this first
            // call, from scrolling, from the retry button and from reloadByBasicId.
            mSwipeRefreshLayout.setEnabled(false);
            loadData();
        });
    }

    protected void loadData() { // 刷新加入到这里
        // Set before the request so the touch blocker swallows touches; cleared on success here,
        // or in showError.
        loading = true;
        // The footer shows only when fetching a later page; a first-page request shows no footer.
        if (offset > 0) {
            loadMoreView.setVisibility(View.VISIBLE);
        }
        ApiManager.getRankService().getBasicList(offset, basicId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Only a successful response clears firstLoad; showError also clears loading.
                    firstLoad = false;
                    hideNetworkError();
                    loading = false;
                    loadMoreView.setVisibility(View.GONE);
                    handleRankResult(entity);
                }, this::showError);
    }

    private void handleRankResult(MovieRankEntity entity) {
        if (entity.getCode() == 200) {
            // An empty page tells the footer adapter that no more data exists, whether it is the
            // first page or a later one.
            if (entity.getData().size() == 0) {
                headerAdapter.onNoMoreData();
            }
            // Offset 0 means a first page or a reload: total, header info, date list and firstData
            // are replaced and the adapter is reset. Any other offset just appends the rows.
            if (offset == 0) {
                total = entity.getTotal();
                historyTime = entity.getInfo();
                historyTimes = entity.getDate();
                firstData = entity.getData().isEmpty() ? null : entity.getData().get(0);
                adapter.updateData(historyTime, entity.getData(), historyTimes);
            } else {
                adapter.appendData(entity.getData());
            }
        } else {
            // Any code other than 200 leaves the shown data as it is and only toasts the server's
            // message.
            ToastUtils.showToast(entity.getMsg());
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the id that RankActivity.start puts under "basic_id" for tab 0; Bundle.getInt
        // yields 0 when the key is missing.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            basicId = bundle.getInt("basic_id");
        }
        // 首次创建时强制加载
        lazyLoaded = true;
        onLazyLoad();
    }

    private void showErrorType(int stringId) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(stringId);
            // The retry button calls loadData again with the current offset and basicId.
            mCustomNetworkExceptionView.setOnButtonClickListener(this::loadData);
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    public void reloadByBasicId(int id) {
        // Switches the ranking source and refetches from offset 0 after resetting the scroll
        // listener. The loading dialog opens on subscribe and closes once the request ends; unlike
        // loadData, this neither sets loading nor clears firstLoad.
        this.basicId = id;
        offset = 0;
        scrollListener.reset();
        ApiManager.getRankService().getBasicList(offset, basicId)
                .compose(bindToLifecycle())
                .doOnSubscribe(this::displayLoadingDialog)
                .doAfterTerminate(this::cancelLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    handleRankResult(entity);
                }, this::showError);
    }

    @Override
    public void showError(Throwable e) {
        // Shared by loadData and reloadByBasicId: it closes the dialog, releases the touch
        // blocker, hides the footer and resets the scroll listener.
        cancelLoadingDialog();
        loading = false;
        loadMoreView.setVisibility(View.GONE);
        scrollListener.reset();
        // Only a connection-level failure before any successful response gets the full-screen
        // view, worded by whether the device has a network. Every other error hides the view and
        // goes to the base class.
        if (firstLoad && (e instanceof SocketTimeoutException
                || e instanceof ConnectException
                || e instanceof UnknownHostException)) {
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showErrorType(R.string.text_network_error_none_network);
            } else {
                showErrorType(R.string.text_network_error_server_error);
            }
        } else {
            hideNetworkError();
            super.showError(e);
        }
    }
}
