/*
 * Shows paged search results in a grid, where a tapped item opens the KStarOriginalDetailActivity
 * screen for its movie id. setKeyword marks a search as pending, and onLazyLoad runs it only while
 * the page is visible. loadSearchPage replaces the list when offset is 0 and appends otherwise.
 * The scroll listener built in onReload keeps fetching while the server total exceeds the items
 * loaded. Unlike the movie and movie-group pages, it takes no arguments and reports no tab to a
 * host, so initData just builds the list and tries a load.
 */
package com.telrirex.movie.module.home.searchbar;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.adapter.search.SearchOriginalFragmentAdapter;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.movie.MovieListEntity;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.module.home.kstar.KStarOriginalDetailActivity;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchOriginalFragment extends RxLazyFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private HeaderViewRecyclerAdapter headerAdapter;
    private SearchOriginalFragmentAdapter adapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    private View footerView;
    /**
     * List handed to the adapter; its size is both the next offset and the count compared with
     * totalCount.
     */
    private List<MovieListEntity.ListBean> items = new ArrayList<>();
    private int totalCount = 0;
    private int offset = 0;
    private String keyword = "";
    /**
     * Set by a new keyword and cleared when the search starts, so a keyword received while hidden
     * waits for a visible onLazyLoad.
     */
    private boolean pendingSearch = false;

    public static SearchOriginalFragment newInstance() {
        SearchOriginalFragment fragment = new SearchOriginalFragment();
        return fragment;
    }

    public void setKeyword(String keyword) {
        // equals is called on the argument, so it must be non-null; a repeated keyword triggers no
        // search.
        if (!keyword.equals(this.keyword)) {
            this.keyword = keyword;
            pendingSearch = true;
            onLazyLoad();
        }
    }

    /**
     * Runs when a first page arrives. Resetting the scroll listener lets load-more fire again from
     * the top.
     */
    private void resetPaging() {
        offset = 0;
        totalCount = 0;
        scrollListener.reset();
        adapter.clearItems();
    }

    private void initFooter() {
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.recycler_footer_loading, mRecyclerView, false);
        headerAdapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    @Override
    protected void onReload() {
        // 12 spans, with span sizes per position taken from the adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 12);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new SearchOriginalFragmentAdapter(mRecyclerView, items, false);
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mRecyclerView.setAdapter(headerAdapter);
        initFooter();
        scrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Example: totalCount 25 with 12 items loaded sets offset 12 and fetches; once 25
                // are loaded the check fails.
                if (totalCount > items.size()) {
                    offset = items.size();
                    footerView.setVisibility(View.VISIBLE);
                    loadSearchPage();
                }
            }
        };

        mRecyclerView.addOnScrollListener(scrollListener);
        adapter.setOnItemClickListener((position, vh) -> {
            // Rapid repeat taps are dropped, and only item rows open the detail screen.
            if (ClickThrottle.isRapidClick()) return;
            if (vh instanceof SearchOriginalFragmentAdapter.ItemViewHolder) {
                int mMovieId = items.get(position).getMovie_id();

                KStarOriginalDetailActivity.start(getActivity(), mMovieId, 0, false, 0, 0, "", 0);

                MobclickAgent.onEvent(attachedActivity, "programPlay", "search");
            }
        });

    }

    @Override
    protected void onLazyLoad() {
        // Hidden pages defer the search, and a visible page without a new keyword does not
        // refetch.
        if (!isVisibleToUser || !pendingSearch) return;
        pendingSearch = false;
        offset = 0;
        displayLoadingDialog();
        loadSearchPage();
    }

    protected void loadSearchPage() {
        // bindToLifecycle drops the response once the fragment ends. The request runs on the io
        // scheduler, and results are handled on the main thread.
        ApiManager.getSearchService().searchMovieList(offset, keyword, 102)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    cancelLoadingDialog();
                    footerView.setVisibility(View.GONE);
                    // The previous results are cleared only when the new first page arrives, so
                    // they stay visible while it loads.
                    if (offset == 0) {
                        resetPaging();
                        adapter.setItems(entity.getData());
                    } else {
                        adapter.appendItems(entity.getData());
                    }
                    // The server's total gates further load-more calls.
                    totalCount = entity.getTotal();
                }, throwable -> {
                    // Clearing the keyword after a first-page failure lets a retry with the same
                    // keyword pass the equals check in setKeyword. The listener reset lets
                    // load-more fire again.
                    if (offset == 0) keyword = "";
                    footerView.setVisibility(View.GONE);
                    scrollListener.reset();
                    showError(throwable);
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // onReload must come first, because loadSearchPage's callbacks use the adapter, footer and
        // scroll listener it creates.
        onReload();
        onLazyLoad();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_programme_list;
    }

}
