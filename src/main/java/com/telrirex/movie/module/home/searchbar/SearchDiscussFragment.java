/*
 * Shows a paged list of hot topics that match a search keyword, and opens a topic when its row is
 * tapped. initData reads the tab index from the arguments, then calls onReload and onLazyLoad.
 * onReload must run before any fetch, because fetchTopics and resetPaging use the adapter, footer
 * and scroll listener it creates. setKeyword marks a reload as pending, and onLazyLoad starts it
 * only while the fragment is visible. fetchTopics requests topics from offset: a zero offset
 * replaces the list and any other offset appends to it.
 */
package com.telrirex.movie.module.home.searchbar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.adapter.search.SearchDiscussFragmentAdapter;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.module.community.TopicNavigator;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchDiscussFragment extends RxLazyFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private List<HotTopicBean> items = new ArrayList<>();

    private EndlessRecyclerOnScrollListener scrollListener;

    private SearchDiscussFragmentAdapter adapter;

    private View footerView;

    private HeaderViewRecyclerAdapter headerAdapter;

    /**
     * totalCount is the server's total for the keyword; offset is where the next request starts,
     * with 0 meaning the first page.
     */
    private int totalCount = 0;
    private int offset = 0;

    private String keyword = "";

    /**
     * Set by setKeyword and cleared by onLazyLoad, so a keyword change made while the fragment is
     * hidden is fetched once it becomes visible.
     */
    private boolean pendingReload = false;

    private int currentTab;

    private TabSelectListener tabListener;

    /**
     * Called only when a first page has arrived, so the old results stay on screen until the new
     * ones replace them.
     */
    private void resetPaging() {
        offset = 0;
        totalCount = 0;
        scrollListener.reset();
        adapter.clear();
    }

    /**
     * The footer starts hidden and is shown only while a further page is loading.
     */
    private void addLoadingFooter() {
        footerView = LayoutInflater.from(getContext()).inflate(
                R.layout.loading_more_item, mRecyclerView, false);
        headerAdapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    @Override
    protected void onReload() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SearchDiscussFragmentAdapter(mRecyclerView, items);
        //设置Header
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);

        mRecyclerView.setAdapter(headerAdapter);

        addLoadingFooter();

        scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Example: with totalCount 45 and 20 topics held, offset becomes 20 and the next
                // request starts there. Once 45 are held, no request is made.
                if (totalCount > items.size()) {
                    offset = items.size();
                    footerView.setVisibility(View.VISIBLE);
                    fetchTopics();
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);

        // Rapid taps are ignored, and only item rows open a topic, with position used directly as
        // an index into items.
        adapter.setOnItemClickListener((position, holder) -> {
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            if (holder instanceof SearchDiscussFragmentAdapter.ItemViewHolder) {
                TopicNavigator.openTopic(getActivity(), items.get(position), 0);
                MobclickAgent.onEvent(attachedActivity, "groupDetail", "search");
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        // The flag is cleared before fetching, so repeated calls while a request is in flight do
        // not send it twice.
        if (isVisibleToUser && pendingReload) {
            pendingReload = false;
            displayLoadingDialog();
            fetchTopics();
        }
    }

    protected void fetchTopics() {
        ApiManager.getSearchService()
                  .searchHotTopics(offset, keyword, 104)
                  .compose(bindToLifecycle())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(info -> {
                cancelLoadingDialog();
                footerView.setVisibility(View.GONE);
                if (offset == 0) {
                    resetPaging();
                    adapter.setData(info.getData());
                } else {
                    adapter.appendData(info.getData());
                }
                // Stored last, because resetPaging on the first page zeroes it; scroll paging
                // compares it with the number of items held.
                totalCount = info.getTotal();
            }, e -> {
                // Clearing the keyword after a first-page failure makes the next setKeyword with
                // the same text count as a change, so it retries instead of being ignored.
                if (offset == 0) keyword = "";
                footerView.setVisibility(View.GONE);
                // Resetting the scroll listener lets a later scroll request the same page again
                // after a failure.
                scrollListener.reset();
                showError(e);
            });
    }

    public void setKeyword(String keyword) {
        // keyword must not be null, since equals is called on it. An unchanged keyword does
        // nothing, and a new one resets offset to 0 so the response replaces the list.
        if (!keyword.equals(this.keyword)) {
            pendingReload = true;
            this.keyword = keyword;
            offset = 0;
            onLazyLoad();
        }
    }

    public void setTabListener(TabSelectListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * The tab index travels in the arguments and is read back in initData; without arguments,
     * currentTab stays 0.
     */
    public static SearchDiscussFragment newInstance(int currentTab) {
        SearchDiscussFragment fragment = new SearchDiscussFragment();
        Bundle args = new Bundle();
        args.putInt("search_current_tab", currentTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_discuss_fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            currentTab = getArguments().getInt("search_current_tab");
        }
        onReload();
        onLazyLoad();
        // The listener is told only when the tab index is 4, and only if setTabListener was called
        // before initData ran.
        if (currentTab == 4) {
            if (tabListener != null) {
                tabListener.onTabSelected(currentTab);
            }
        }
    }

    public interface TabSelectListener {
        void onTabSelected(int currentTab);
    }
}
