/*
 * Shows paged movie search results in a grid, with a switch whose state is sent with each request
 * as 1 or 0. setKeyword marks a search as pending, and onLazyLoad starts it only while the page is
 * visible. loadSearchPage requests from offset and replaces the list when offset is 0, otherwise
 * it appends. The scroll listener built in onReload sets offset to the loaded count and fetches
 * again while the total is larger. onReload must run before any request, because the response
 * callbacks use the adapter, footer and listener it creates.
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
import com.telrirex.movie.adapter.search.SearchMovieFragmentAdapter;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.search.MovieInfo;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.widget.GridSpacingItemDecoration;
import com.suke.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchMovieFragment extends RxLazyFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.switch_button_fragment)
    SwitchButton mIsOriginal;

    private HeaderViewRecyclerAdapter headerAdapter;
    private SearchMovieFragmentAdapter adapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    private View footerView;
    /**
     * Tab the host opened on; initData compares it with 1, this page's index.
     */
    private int currentTab;
    private MovieTabCallback callback;
    /**
     * List handed to the adapter; onLoadMore uses its size both as the next offset and in the
     * comparison with totalCount.
     */
    private List<MovieInfo.DataBean> items = new ArrayList<>();
    private int totalCount = 0;
    private int offset = 0;
    private String keyword = "";
    /**
     * Set by a new keyword and cleared when the search starts. A keyword that arrives while the
     * page is hidden is searched on a later visible onLazyLoad, and a repeated onLazyLoad does
     * nothing.
     */
    private boolean pendingSearch = false;

    public void setKeyword(String keyword) {
        // equals is called on the argument, so it must be non-null; an identical keyword changes
        // nothing.
        if (!keyword.equals(this.keyword)) {
            pendingSearch = true;
            this.keyword = keyword;
            onLazyLoad();
        }
    }

    public void setTabCallback(MovieTabCallback tabCallback) {
        this.callback = tabCallback;
    }

    public interface MovieTabCallback {
        void onPageChanged(int position);
    }

    /**
     * Called when a first page arrives or the switch toggles. Resetting the scroll listener lets
     * load-more fire again from the top.
     */
    private void resetPaging() {
        offset = 0;
        totalCount = 0;
        scrollListener.reset();
        adapter.clearData();
    }

    private void initFooter() {
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.recycler_footer_loading, mRecyclerView, false);
        headerAdapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    private void reload() {
        displayLoadingDialog();
        resetPaging();
        loadSearchPage();
    }

    @Override
    protected void onReload() {
        // 12 spans, with each position's span size supplied by the adapter, so the adapter decides
        // how many items share a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 12);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(3, ImageUtils.dpToPx(15), ImageUtils.dpToPx(11), false);
        mRecyclerView.addItemDecoration(spacingItemDecoration);
        adapter = new SearchMovieFragmentAdapter(mRecyclerView, items);
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mRecyclerView.setAdapter(headerAdapter);
        initFooter();
        scrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Example: totalCount 45 with 20 items loaded sets offset 20 and fetches the next
                // page. Once 45 are loaded the check fails and no more requests go out.
                if (totalCount > items.size()) {
                    offset = items.size();
                    footerView.setVisibility(View.VISIBLE);
                    loadSearchPage();
                }
            }
        };

        mRecyclerView.addOnScrollListener(scrollListener);
        adapter.setOnItemClickListener((position, vh) -> {
            // Rapid repeat taps are dropped before anything opens.
            if (ClickThrottle.isRapidClick()) return;
            if (vh instanceof SearchMovieFragmentAdapter.ItemViewHolder) {
                MovieDetailActivity.start(getContext(), Integer.parseInt(items.get(position).getBase_id()));
                MobclickAgent.onEvent(attachedActivity, "filmDetail", "search");
            }
        });

    }

    @Override
    protected void onLazyLoad() {
        // Hidden pages defer the search, and visible pages without a new keyword don't refetch.
        if (!isVisibleToUser || !pendingSearch) return;
        pendingSearch = false;
        offset = 0;
        displayLoadingDialog();
        loadSearchPage();
    }

    protected void loadSearchPage() {
        // bindToLifecycle drops the response if the fragment goes away. The request runs on the io
        // scheduler, and results are handled on the main thread.
        ApiManager.getSearchService().searchOriginalMovies(offset, keyword, mIsOriginal.isChecked() ? 1 : 0, 101)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    cancelLoadingDialog();
                    footerView.setVisibility(View.GONE);
                    // The old results are cleared only once the new first page arrives, so they
                    // stay visible while it loads.
                    if (offset == 0) {
                        resetPaging();
                        adapter.setData(entity.getData());
                    } else {
                        adapter.addData(entity.getData());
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

    public static SearchMovieFragment newInstance(int currentTab) {
        SearchMovieFragment fragment = new SearchMovieFragment();
        Bundle args = new Bundle();
        args.putInt("search_current_tab", currentTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) currentTab = bundle.getInt("search_current_tab");
        onReload();
        // Toggling the switch reruns the current keyword from the first page behind the loading
        // dialog.
        mIsOriginal.setOnCheckedChangeListener((view, isChecked) -> reload());
        onLazyLoad();
        // When the host opened on this tab, this asks the host to select page 1.
        if (currentTab == 1 && callback != null) {
            callback.onPageChanged(currentTab);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_screen_list;
    }

}
