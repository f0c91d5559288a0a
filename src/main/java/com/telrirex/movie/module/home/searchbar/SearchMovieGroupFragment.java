/*
 * Shows paged movie-group search results in a grid. The loading flow matches the movie search
 * page: setKeyword marks a search as pending, onLazyLoad runs it only when the page is visible,
 * and loadSearchPage replaces the list at offset 0 or appends after it. The scroll listener
 * fetches more while the server total exceeds the loaded count. onReload also resizes the list's
 * container from the screen width before building the grid. It must run before any request,
 * because the callbacks use its adapter, footer and listener. A tapped row opens the group detail
 * screen.
 */
package com.telrirex.movie.module.home.searchbar;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.adapter.search.SearchMovieGroupFragmentAdapter;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.movie.MovieGroupEntity;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.module.user.mine.MovieGroupDetailActivity;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchMovieGroupFragment extends RxLazyFragment {

    @BindView(R.id.ll_recycle)
    LinearLayout mLinearLayoutRecycle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private HeaderViewRecyclerAdapter headerAdapter;
    private SearchMovieGroupFragmentAdapter adapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    private View footerView;
    /**
     * Tab the host opened on; initData compares it with 3, this page's index.
     */
    private int currentTab;
    private GroupTabCallback callback;
    /**
     * List handed to the adapter; its size serves as the next offset and is compared with
     * totalCount.
     */
    private List<MovieGroupEntity.DataBean> items = new ArrayList<>();
    private int totalCount = 0;
    private int offset = 0;
    private String keyword = "";
    /**
     * Set by a new keyword and cleared when the search starts, so a keyword received while hidden
     * waits for a visible onLazyLoad.
     */
    private boolean pendingSearch = false;

    public void setKeyword(String keyword) {
        // equals is called on the argument, so it must be non-null; an unchanged keyword does
        // nothing.
        if (!keyword.equals(this.keyword)) {
            pendingSearch = true;
            this.keyword = keyword;
            onLazyLoad();
        }
    }

    public void setTabCallback(GroupTabCallback tabCallback) {
        this.callback = tabCallback;
    }

    public interface GroupTabCallback {
        void onPageChanged(int position);
    }

    /**
     * Runs when a first page arrives. Resetting the scroll listener lets load-more trigger again
     * from the top.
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

    @Override
    protected void onReload() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mLinearLayoutRecycle.getLayoutParams();
        // Example: with a screen width of 1080 and dpToPx(20) at 60, pW is 1020, and pH is 1020 *
        // 4 / 35 = 116 after integer division. With dpToPx(30) at 90, the end margin is -(116 -
        // 90) = -26.
        int pW = ImageUtils.getScreenWidth() - ImageUtils.dpToPx(20);
        int pH = pW * 4 / 35;
        linearParams.setMarginStart(ImageUtils.dpToPx(10));
        // negative end margin lets the list extend past the right edge
        linearParams.setMarginEnd(-(pH - ImageUtils.dpToPx(30)));
        mLinearLayoutRecycle.setLayoutParams(linearParams);
        // 12 spans, with the adapter giving each position's span size.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 12);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new SearchMovieGroupFragmentAdapter(mRecyclerView, this.items);
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mRecyclerView.setAdapter(headerAdapter);
        initFooter();
        scrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Example: totalCount 30 with 10 items loaded sets offset 10 and requests the next
                // page; at 30 items it stops.
                if (totalCount > items.size()) {
                    offset = items.size();
                    footerView.setVisibility(View.VISIBLE);
                    loadSearchPage();
                }
            }
        };

        mRecyclerView.addOnScrollListener(scrollListener);
        adapter.setOnItemClickListener((position, vh) -> {
            if (ClickThrottle.isRapidClick()) return;
            // Only item rows open a group. Its id, type and fans id are read from items at the
            // clicked position.
            if (vh instanceof SearchMovieGroupFragmentAdapter.SelectItemViewHolder) {
                int filmListId = items.get(position).getMovie_group_id();
                int filmListType = items.get(position).getType();
                int fansId = items.get(position).getFans_id();
                MovieGroupDetailActivity.start(getActivity(), filmListType, filmListId, fansId, false);
                MobclickAgent.onEvent(attachedActivity, "filmListDetail", "search");
            }
        });

    }

    @Override
    protected void onLazyLoad() {
        // Both conditions are needed: hidden pages wait, and visible pages without a new keyword
        // don't refetch.
        if (!isVisibleToUser || !pendingSearch) return;
        pendingSearch = false;
        offset = 0;
        displayLoadingDialog();
        loadSearchPage();
    }

    protected void loadSearchPage() {
        // bindToLifecycle discards the result once the fragment ends. The work runs on the io
        // scheduler, and the callbacks run on the main thread.
        ApiManager.getSearchService().searchMovieGroups(offset, keyword, 103)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    cancelLoadingDialog();
                    footerView.setVisibility(View.GONE);
                    // The old list is cleared only when the new first page arrives, so it stays
                    // visible during loading.
                    if (offset == 0) {
                        resetPaging();
                        adapter.setData(entity.getData());
                    } else {
                        adapter.addData(entity.getData());
                    }
                    // The server's total decides whether onLoadMore fetches again.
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

    public static SearchMovieGroupFragment newInstance(int currentTab) {
        SearchMovieGroupFragment fragment = new SearchMovieGroupFragment();
        Bundle args = new Bundle();
        args.putInt("search_current_tab", currentTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getInt without a default yields 0 when the key is absent.
        if (bundle != null) currentTab = bundle.getInt("search_current_tab");
        onReload();
        // onReload has already created the adapter, footer and scroll listener that the request
        // callbacks use.
        onLazyLoad();
        // When the host opened on this tab, this asks it to select page 3.
        if (currentTab == 3 && callback != null) {
            callback.onPageChanged(currentTab);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_group_list;
    }

}
