/*
 * Runs the movie group search screen: a search view whose typing produces delayed name
 * suggestions, a history fragment beneath it, and a paged result grid. Typing stores keyword and
 * posts a delayed message to SuggestHandler, which fetches suggestions and switches the visible
 * panel. Picking a suggestion or a history tag sets the query with suppressQueryChange raised, so
 * no new suggestion request is scheduled. A non-empty submit resets paging and opens
 * SearchBarActivity. loadSearchResults appends pages to movies for showResults, and initData fixes
 * the setup order these callbacks need.
 */
package com.telrirex.movie.module.home.hot;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.HighlightStringAdapter;
import com.telrirex.movie.adapter.SearchMovieListAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.movie.MovieGroupEntity;
import com.telrirex.movie.module.home.searchbar.SearchBarActivity;
import com.telrirex.movie.util.ImageUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchMovieGroupActivity extends RxBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.search_view)
    SearchView mSearchView;

    @BindView(R.id.search_suggest_list_view)
    ListView mSuggestView;

    @BindView(R.id.search_frame)
    FrameLayout mSearchFrame;

    @BindView(R.id.layout_recycle)
    FrameLayout mLayoutRecycler;

    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;

    // 电影adapter
    private SearchMovieListAdapter movieAdapter;

    // 推荐 adapter
    private HighlightStringAdapter suggestAdapter;

    /**
     * Calls onLoadMore as the grid nears its end; it is reset on each non-empty submit so page
     * counting starts over.
     */
    private EndlessRecyclerOnScrollListener scrollListener;

    // 输入法
    private InputMethodManager inputMethodManager;

    private View headerView;

    // 头尾部局
    private HeaderViewRecyclerAdapter headerAdapter;

    // 尾部统计view
    private View footerView;
    /**
     * Text view inside footerView that shows the formatted total count of results.
     */
    private TextView footerCountText;

    /**
     * Total number of matches reported by the last results page; compared with movies.size() to
     * decide whether more pages exist.
     */
    private int totalCount = 0;
    /**
     * Offset sent with the next results request: 0 for a new search, otherwise the number of
     * movies already held.
     */
    private int loadedCount = 0;

    // 关键词
    private String keyword = "";

    // 通过代码设置查询文字时，跳过输入建议的处理
    private boolean suppressQueryChange = false;

    // 处理键入文字后，停留加载建议信息
    private static class SuggestHandler extends Handler {
        /**
         * A weak reference, so a suggestion message still queued does not keep a finished activity
         * reachable; handleMessage then finds null and does nothing.
         */
        private final WeakReference<SearchMovieGroupActivity> activityRef;

        public SuggestHandler(SearchMovieGroupActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchMovieGroupActivity activity = activityRef.get();
            // Only message code 1 is handled, which is the code onQueryTextChange posts.
            if (activity != null && msg.what == 1) {
                // keyword is read when the message is delivered, so the text present after the 1 s
                // pause is what gets searched; a query of only spaces trims to "" and just hides
                // the list.
                if (activity.keyword.equals("")) {
                    activity.mSuggestView.setVisibility(View.GONE);
                } else {
                    activity.searchSuggestions(activity.keyword);

                    // Suggestions take over the content area, so the result grid and the empty
                    // view are hidden while the list is shown.
                    activity.mLayoutRecycler.setVisibility(View.GONE);
                    activity.mLayoutEmpty.setVisibility(View.GONE);
                    activity.mSuggestView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    // 1s 延迟显示建议
    private Handler handler = new SuggestHandler(this);

    // 建议
    private List<String> suggestions = new ArrayList<>();

    // 电影列表
    private List<MovieGroupEntity.DataBean> movies = new ArrayList<>();

    /**
     * 初始化view
     */
    @Override
    public void initViews() {
    }

    /**
     * 初始化Suggestion 列表
     */
    private void setupSuggestList() {
        // Built over the suggestions list; searchSuggestions later gives it new items together
        // with the keyword they were fetched for.
        suggestAdapter = new HighlightStringAdapter(suggestions);
        suggestAdapter.setItemClickListener((query) -> {
            // Raised so the text change caused by setQuery does not schedule another suggestion
            // request; setQuery with submit set to true then goes through onQueryTextSubmit.
            suppressQueryChange = true;
            mSearchView.setQuery(query, true);
        });
        mSuggestView.setAdapter(suggestAdapter);
    }

    /**
     * 初始化SearchView
     */
    private void setupSearchView() {
        // Restyles views found inside the SearchView by id: a white plate background, darker text
        // at 15 sp, and no side margins on the edit frame.
        mSearchView.findViewById(R.id.search_plate).setBackgroundResource(R.color.white);
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextColor(getResources().getColor(R.color.dark_100_darkest));
        searchAutoComplete.setTextSize(15);

        // 优化搜索框边距
        LinearLayout searchEditFrame = (LinearLayout) mSearchView.findViewById(R.id.search_edit_frame);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchEditFrame.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        searchEditFrame.setLayoutParams(layoutParams);

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                hideKeyboard();
                mSuggestView.setVisibility(View.GONE);
                mSearchFrame.setVisibility(View.GONE);
                // An empty submit only hides the panels, while a non-empty one starts a fresh
                // search.
                if (query != null && query.length() > 0) {
                    keyword = query;
                    suppressQueryChange = false;
                    // Paging starts over: offset 0, an empty movies list, and the scroll
                    // listener's page state reset.
                    loadedCount = 0;
                    movies.clear();
                    movieAdapter.notifyDataSetChanged();
                    scrollListener.reset();
                    // 搜索关键词直接进入搜索页
                    SearchBarActivity.launch(SearchMovieGroupActivity.this, 200, query, true);
                    suppressQueryChange = false;
                }
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // 用户输入时延迟 1s 加载建议
                if (!suppressQueryChange) {
                    keyword = newText.trim();
                    // Removing the pending message before posting a new one delays suggestions
                    // until typing stops: keys pressed at 0 ms and 600 ms leave one message due at
                    // 1600 ms, and only that one fetches suggestions.
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1);
                    }
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * 初始化结果列表及其adapter
     */
    @Override
    public void onDataReady() {
        mSearchView.findViewById(R.id.search_plate).setBackgroundResource(R.color.white);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(true);
        // The grid has 12 columns and takes each item's width from movieAdapter.getSpanSize; a
        // span of 4 fits three items in a row, and a span of 12 fills the row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return movieAdapter.getSpanSize(position);
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);

        // The recycler shows headerAdapter, which wraps movieAdapter over the movies list, so
        // headers and footers are added through the wrapper.
        movieAdapter = new SearchMovieListAdapter(mRecyclerView, movies);

        headerAdapter = new HeaderViewRecyclerAdapter(movieAdapter);
        mRecyclerView.setAdapter(headerAdapter);

        // headerAdapter must already exist here, because addHeaderView adds its view through it.
        addHeaderView();

        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int currentPage) {
                // More pages are requested only while the server total exceeds what is held; with
                // totalCount 45 and 20 movies, the next request uses offset 20.
                if (totalCount > movies.size()) {
                    loadedCount = movies.size();
                    loadSearchResults();
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);

        movieAdapter.clear();

        // 尾部统计item
        footerView = View.inflate(this, R.layout.listview_recommendation_search_count, null);
        // The footer gets full width and a fixed height of 48 dp, converted to pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ImageUtils
                .dpToPx(48));
        footerView.setLayoutParams(params);
        footerCountText = (TextView) footerView.findViewById(R.id.list_item_recommendation_search_count_text);
        headerAdapter.addFooterView(footerView);
    }

    private void addSearchFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MovieGroupSearchHistoryFragment fragment = new MovieGroupSearchHistoryFragment();
        // A tapped history keyword is put into the search view and submitted, with suggestion
        // handling suppressed for that change.
        fragment.setKeywordListener(keyword -> {
            suppressQueryChange = true;
            mSearchView.setQuery(keyword, true);
        });
        // The fragment lives in search_frame, which both the submit handler and showResults hide.
        transaction.add(R.id.search_frame, fragment).commit();
    }

    private void addHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_search_header, mRecyclerView, false);
        headerAdapter.addHeaderView(headerView);
        // The header is added to the grid but starts out hidden.
        headerView.setVisibility(View.GONE);
    }

    @OnClick({R.id.img_back})
    void onClick(View view) {
        // The back icon is the only view bound to this handler, and it acts like the system back
        // key.
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    public void hideKeyboard() {
        if (mSearchView != null) {
            // If the input method manager is missing, the hide request is skipped, but focus is
            // still cleared from the search view.
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
            }
            mSearchView.clearFocus();
        }
    }

    public void showResults() {
        mSearchFrame.setVisibility(View.GONE);
        mSuggestView.setVisibility(View.GONE);
        // With results, the grid and footer show and the footer text formats totalCount; with
        // none, both hide and the empty layout shows.
        if (movies.size() > 0) {
            mLayoutRecycler.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
            // 根据format设置文字
            String countString = getString(R.string.list_item_recommendation_search_count_text, totalCount);
            footerCountText.setText(countString);
        } else {
            mLayoutRecycler.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            mLayoutEmpty.setVisibility(View.VISIBLE);
        }
        // Runs in both branches so that the grid reflects the current movies list.
        movieAdapter.notifyDataSetChanged();
    }

    public void showKeyboard() {
        mSearchView.requestFocus();
        if (mSearchView != null) {
            if (inputMethodManager != null) {
                // Asks the input method to show the soft keyboard for the search view after it has
                // taken focus.
                inputMethodManager.showSoftInput(mSearchView, 0);
            }
        }
    }

    public void searchSuggestions(String keyword) {
        ApiManager.getSearchService()
                .getSearchNameList(keyword, 103)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    // The lambda uses the keyword parameter, so a response that arrives after the
                    // text changed is still paired with the query it was requested for.
                    suggestAdapter.updateItems(result.getData(), keyword);
                }, this::showError);
    }

    private void loadSearchResults() {
        // Requests the page at offset loadedCount for the current keyword; the loading dialog
        // stays up from subscription until the request terminates.
        ApiManager.getSearchService()
                .searchMovieGroups(loadedCount, keyword, 103)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // On code 200 the total is refreshed and the page is appended; any other code
                    // leaves the total and the list as they were.
                    if (result.getCode() == 200) {
                        totalCount = result.getTotal();
                        movies.addAll(result.getData());
                        showResults();
                    }
                }, this::showError);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order matters: the manager must exist before showKeyboard at the end, and
        // onDataReady must run before any submit, because the submit handler uses movieAdapter and
        // scrollListener.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        setupSearchView();
        setupSuggestList();
        addSearchFragment();
        onDataReady();
        showKeyboard();
    }
}
