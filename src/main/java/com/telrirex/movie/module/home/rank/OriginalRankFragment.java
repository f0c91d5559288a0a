/*
 * Shows a program ranking list page by page, with its source id read from the "movie_id" intent
 * extra. initData forces onLazyLoad, which shows the error view, posts the first loadData, and
 * builds the rank adapter wrapped in a header/footer adapter plus an endless-scroll listener.
 * Requests go through loadData or reloadByMovieId, and each successful response reaches
 * handleRankResult, where offset 0 resets the list and other offsets append to it. The loading
 * flag, offset, total and firstLoad tie together the scroll listener, the touch blocker, the
 * network callbacks and showError.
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
import com.telrirex.movie.adapter.OriginalRankFragmentAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.rank.OriginalRankEntity;
import com.telrirex.movie.entity.rank.ShareRankEntity;
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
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
 * Original 节目 Rank
 */

public class OriginalRankFragment extends RxLazyFragment {
    @BindView(R.id.common_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.network_exception_view)
    CustomNetworkExceptionView mCustomNetworkExceptionView;

    /**
     * Ranking header from the most recent first-page response; null before it, and needed by
     * buildShareEntity.
     */
    private OriginalRankEntity.RankHistoryTime historyTime = null;
    /**
     * The same list instance given to the adapter; onLoadMore uses its size both as the paging
     * limit check and as the next offset.
     */
    private List<OriginalRankEntity.DataBean> dataList = new ArrayList<>();
    private List<OriginalRankEntity.RankHistoryTime> historyTimes = new ArrayList<>();
    private OriginalRankFragmentAdapter adapter;
    /**
     * Set when loadData starts and cleared when the request succeeds or fails; the touch blocker
     * reads it.
     */
    private boolean loading = false;
    private View loadMoreView;
    private HeaderViewRecyclerAdapter headerAdapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    private ShareRankEntity shareEntity = null;
    /**
     * Total row count from the latest first-page response; no further page is requested once
     * dataList reaches it.
     */
    private int total = 0;
    /**
     * Start index of the next request; 0 marks a full reload in handleRankResult.
     */
    private int offset = 0;
    /**
     * Ranking source id for every request, from the "movie_id" extra or reloadByMovieId; 0 when
     * the extra is absent.
     */
    private int movieId = 0;
    private OriginalRankEntity.DataBean firstData;
    /**
     * True until a request succeeds; while true, connection failures show the full-screen error
     * view instead of the base handler.
     */
    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_recycler_view;
    }

    private void initLoadMoreView() {
        // Not attached on inflate, because the footer adapter adds it; it stays hidden until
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
        // A true return consumes the event, so the list takes no touches while loading is set.
        mRecyclerView.setOnTouchListener((v, event) -> loading);
    }

    private void showNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(R.string.is_network_unavailable);
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onReload() {
        // Each call creates a new layout manager, adapter pair, footer and scroll listener, seeded
        // with the current historyTime, dataList and historyTimes.
        LinearLayoutManager manager = new LinearLayoutManager((getActivity()));
        mRecyclerView.setLayoutManager(manager);
        adapter = new OriginalRankFragmentAdapter(mRecyclerView, historyTime, dataList, historyTimes, this);
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mRecyclerView.setAdapter(headerAdapter);

        initLoadMoreView();

        scrollListener = new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Requests more only while total is larger than the rows held. For example, total
                // 30 with 20 rows sets offset 20 and loads again, while 30 rows just hides the
                // footer.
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
                // header 占一个位置，所以减 1
                int movie_id = dataList.get(position - 1).getMovie_id();
                // A movie id of 0 or less cannot open the detail screen, so a toast is shown
                // instead.
                if (movie_id > 0) {
                    KStarOriginalDetailActivity.start(getActivity(), movie_id, 0, false, 0, 0, "", 0);
                    MobclickAgent.onEvent(attachedActivity, "programPlay", "rankingList");
                } else {
                    ToastUtils.showToast(getString(R.string.can_not_get_original_detail));
                }
        });

        setupTouchBlocker();
    }

    @Override
    protected void onLazyLoad() {
        // Returns unless lazyLoaded is set and the page is visible; resetting lazyLoaded
        // afterwards keeps repeated calls from rebuilding the list.
        if (!lazyLoaded || !isVisibleToUser) {
            return;
        }
        // 显示网络错误 view
        showNetworkError();
        // The first loadData is only posted here, so it runs after onReload below has built the
        // adapters and footer that its callbacks touch.
        setupRefresh();
        onReload();
        lazyLoaded = false;
    }



    public ShareRankEntity buildShareEntity() {
        // Builds a new entity only when header info and a first row both exist; otherwise it
        // returns the previously built one, or null.
        if (historyTime != null && firstData != null) {
            shareEntity = new ShareRankEntity();
            // Type code kept distinct from MovieRankFragment's 800.
            shareEntity.setType(801);
            shareEntity.setDate(historyTime.getDate());
            shareEntity.setSourceID(historyTime.getRank_movie_id());
            String info = getContext().getString(R.string.share_original_rank_info, historyTime.getDate());
            shareEntity.setInfo(info);
            // The share image is the first row's cover, taken from the latest first page.
            shareEntity.setUrl(firstData.getCover());
        }
        return shareEntity;
    }


    protected void setupRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.post(() -> {
            // Pull-to-refresh stays off; this posted call is the initial load.
            mSwipeRefreshLayout.setEnabled(false);
            loadData();
        });
    }

    protected void loadData() { // 刷新加入到这里
        // Raised before the request so the touch blocker engages; the success callback or
        // showError lowers it.
        loading = true;
        // Only a later page shows the footer spinner; offset 0 shows none.
        if (offset > 0) {
            loadMoreView.setVisibility(View.VISIBLE);
        }
        ApiManager.getRankService().getMovieList(offset, movieId)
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

    private void handleRankResult(OriginalRankEntity entity) {
        if (entity.getCode() == 200) {
            // Zero rows marks the footer adapter as having no more data, on any page.
            if (entity.getData().size() == 0) {
                headerAdapter.onNoMoreData();
            }
            // At offset 0 the total, header, date list and first row are replaced and the adapter
            // refreshed; later offsets only add the new rows.
            if (offset == 0) {
                total = entity.getTotal();
                historyTime = entity.getInfo();
                historyTimes = entity.getDate();
                firstData = entity.getData().isEmpty() ? null : entity.getData().get(0);
                adapter.refresh(historyTime, entity.getData(), historyTimes);
            } else {
                adapter.addItems(entity.getData());
            }
        } else {
            // A non-200 code keeps the current list and shows the server message.
            ToastUtils.showToast(entity.getMsg());
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle intent = getActivity().getIntent().getExtras();
        if (intent != null) {
            // Filled by RankActivity.start for tab 1; Bundle.getInt gives 0 when the key is
            // absent.
            movieId = intent.getInt("movie_id");
        }
        // 首次创建时强制加载
        lazyLoaded = true;
        onLazyLoad();
    }

    private void showErrorType(int stringId) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(stringId);
            // Retry reruns loadData with the current offset and movieId.
            mCustomNetworkExceptionView.setOnButtonClickListener(this::loadData);
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    public void reloadByMovieId(int id) {
        // Switches the ranking source, resets paging to offset 0 and refetches behind the loading
        // dialog, which doAfterTerminate closes; loading and firstLoad are left untouched.
        this.movieId = id;
        offset = 0;
        scrollListener.reset();
        ApiManager.getRankService().getMovieList(offset, movieId)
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
        // Handles failures from both loadData and reloadByMovieId: it closes the dialog, clears
        // loading, hides the footer and resets the scroll listener.
        cancelLoadingDialog();
        loading = false;
        loadMoreView.setVisibility(View.GONE);
        scrollListener.reset();
        // Full-screen error only for timeout, connect or unknown-host failures before any success,
        // with the text chosen by whether a network is available; everything else goes to the base
        // class.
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
