/*
 * Shows one sort field's movies for a category as a paged grid that loads more on scroll, supports
 * pull to refresh, and can switch between descending and ascending order. newInstance stores the
 * sort field and category in the arguments; initData reads them and triggers the lazy load, which
 * shows the loading view, sets up refresh and then builds the grid in onReload. loadData fetches
 * the page at offset, replacing the list when offset is 0 and appending otherwise, and offset,
 * totalCount and firstLoad are shared between loading, scrolling and error handling.
 * changeSortOrder and pull to refresh both reset to the first page before loading again.
 */
package com.telrirex.movie.module.home.kstar;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.adapter.KStarOriginalFragmentAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.movie.MovieListEntity;
import com.telrirex.movie.util.AppUtils;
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
 * Movie category fragment encapsulation
 */
public class KStarOriginalFragment extends RxLazyFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.custom_network_exception_view)
    CustomNetworkExceptionView mCustomNetworkExceptionView;

    private HeaderViewRecyclerAdapter headerAdapter;
    private KStarOriginalFragmentAdapter adapter;
    private List<MovieListEntity.ListBean> movies = new ArrayList<>();

    /**
     * Total reported by the server in the last response; load-more runs only while more items
     * remain.
     */
    private int totalCount = 0;
    /**
     * Start index of the last requested page, stepping by pageSize: 0, 12, 24 and so on.
     */
    private int offset = 0;
    private int pageSize = 12;

    private View footerView;

    private String sortName = "release";
    /**
     * Default "desc" matches the descending state the activity gives each tab at first.
     */
    private String sortOrder = "desc";

    private int category = 1;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Stays true until the first successful response; while true, connection failures show the
     * full-page error view instead of the base error handling.
     */
    private boolean firstLoad = true;

    /**
     * Must run before loading from the start: offset 0 makes the next response replace the list
     * instead of appending.
     */
    private void resetList() {
        offset = 0;
        scrollListener.reset();
        adapter.clear();
    }

    private void addFooterView() {
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.activity_footerview, mRecyclerView, false);
        headerAdapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    /**
     * The footer only appears for pages after the first, so it is only hidden for them; the
     * refresh spinner is stopped in every case.
     */
    private void finishLoadMore() {
        if (offset > 0) {
            footerView.setVisibility(View.GONE);
        }
        stopRefresh();
    }

    private void hideNetworkError() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setVisibility(View.GONE);
        }
    }

    private void refresh() {
        resetList();
        loadData();
    }

    private void showLoadMore() {
        if (offset > 0) {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the exception view before the first request; a successful response hides it again.
     */
    private void showLoadingState() {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.showErrorLayout();
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.kstar_original_fragment;
    }

    @Override
    protected void onReload() {
        // Twelve spans per row; an item whose span size is 4 takes a third of a row, so three of
        // them share one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 12);

        // The span size of each position comes from the adapter
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });

        mRecyclerView.setLayoutManager(gridLayoutManager);

        // The adapter is wrapped so a footer can sit after the movie rows; the wrapper is what the
        // RecyclerView displays.
        adapter = new KStarOriginalFragmentAdapter(mRecyclerView, movies);
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mRecyclerView.setAdapter(headerAdapter);

        addFooterView();

        scrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Loads another page only while the server total exceeds the size of movies, the
                // list given to the adapter. Example: with a total of 30 and offset 12, the next
                // request starts at 24.
                if (totalCount > movies.size()) {
                    offset = offset + pageSize;
                    loadData();
                }
            }
        };

        mRecyclerView.addOnScrollListener(scrollListener);

        adapter.setOnItemClickListener((position, holder) -> {
            int program_id = movies.get(position).getMovie_id();
            MobclickAgent.onEvent(getActivity(), "programPlay", "programList");
            KStarOriginalDetailActivity.start(getActivity(), program_id, 0, false, 0, 0, "", 0, true);
        });

    }

    @Override
    protected void onLazyLoad() {
        // Runs once: the first visible load sets lazyLoaded to false, so later calls do nothing.
        if (lazyLoaded && isVisibleToUser) {
            showLoadingState();
            // The loadData posted by setupRefresh runs after onReload below has created the
            // adapter, footer and scroll listener that loadData uses.
            setupRefresh();
            onReload();
            lazyLoaded = false;
        }
    }

    protected void stopRefresh() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    protected void setupRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.post(() -> loadData());
        mSwipeRefreshLayout.setOnRefreshListener(() -> refresh());
    }

    protected void loadData() {
        // The request runs on an I/O thread and results are handled on the main thread;
        // bindToLifecycle ends the subscription with the fragment's lifecycle.
        ApiManager.getMovieApi().getMovies(offset, pageSize, sortName, category, sortOrder)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> showLoadMore())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> finishLoadMore())
                .subscribe(entity -> {
                    firstLoad = false;
                    hideNetworkError();
                    totalCount = entity.getTotal();
                    // Offset 0 comes from a first load, refresh or sort change, so the list is
                    // replaced; any other offset appends a further page.
                    if (offset == 0) {
                        adapter.updateMovies(entity.getData());
                    } else {
                        adapter.addMovies(entity.getData());
                    }
                }, e -> {
                    // Rolls offset back to the last page that loaded, so the next load-more asks
                    // for the failed page again. Example: a failed request at 24 returns offset to
                    // 12, and the next scroll raises it to 24 again.
                    if (offset > 0) {
                        footerView.setVisibility(View.GONE);
                        offset = offset - pageSize;
                    }
                    showError(e);
                });
    }

    /**
     * Creates a new page instance
     *
     * @param sortName field to sort
     * @param category categories
     * @return program page instance
     */
    public static KStarOriginalFragment newInstance(String sortName, int category) {
        KStarOriginalFragment fragment = new KStarOriginalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KStarOriginalFragment_sortName", sortName);
        bundle.putInt("KStarOriginalFragment_category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the arguments written by newInstance; the defaults above apply only until this
        // runs.
        sortName = getArguments().getString("KStarOriginalFragment_sortName");
        category = getArguments().getInt("KStarOriginalFragment_category");
        lazyLoaded = true;
        onLazyLoad();
    }

    /**
     * Sort type change, listen by TabLayout
     *
     * @param isDesc Sort type, DESC descending, ASC ascending
     */
    public void changeSortOrder(boolean isDesc) {
        // Resets to the first page and reloads, so the list is fetched again in the new order.
        sortOrder = isDesc ? "desc" : "asc";
        resetList();
        loadData();
    }

    @Override
    public void showError(Throwable e) {
        cancelLoadingDialog();
        // Resetting the scroll listener after a failure lets a later scroll trigger load-more
        // again.
        scrollListener.reset();
        // Only a timeout, refused connection or unknown host before any successful load gets the
        // full-page view, whose message depends on whether a network is available; any other
        // error, or any error after data has loaded, goes to the base handling.
        if (firstLoad && (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException)) {
            if (!AppUtils.isNetworkAvailable(MovieApp.getInstance())) {
                showNetworkError(R.string.network_error_no_network);
            } else {
                showNetworkError(R.string.network_error_load_failed);
            }
        } else {
            hideNetworkError();
            super.showError(e);
        }
    }

    private void showNetworkError(int type) {
        if (mCustomNetworkExceptionView != null) {
            mCustomNetworkExceptionView.setType(type);
            // The retry button runs a full refresh from the first page.
            mCustomNetworkExceptionView.setOnButtonClickListener(() -> refresh());
            mCustomNetworkExceptionView.setVisibility(View.VISIBLE);
        }
    }

}
