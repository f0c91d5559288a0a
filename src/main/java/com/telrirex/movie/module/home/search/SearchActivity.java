/*
 * Runs a movie search screen: typed text is debounced through a handler that fetches keyword
 * suggestions, and picking a suggestion or history entry fills in and submits the query.
 * Submitting clears the paged results and launches SearchBarActivity with the query. Pages load
 * into a 12-span grid wrapped by a header/footer adapter, and an endless scroll listener requests
 * each next page from nextOffset. Dislike and reload actions each drop one movie after a
 * one-second delay and refill after every third removal. The ignoreQueryChange flag keeps
 * programmatic setQuery calls from scheduling suggestions.
 */
package com.telrirex.movie.module.home.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.adapter.HighlightStringAdapter;
import com.telrirex.movie.adapter.MovieSearchAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.search.MovieInfo;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.module.home.detail.AddFavoriteFragment;
import com.telrirex.movie.module.home.hot.MovieGroupSearchHistoryFragment;
import com.telrirex.movie.module.home.searchbar.SearchBarActivity;
import com.telrirex.movie.widget.CustomEmptyView;
import com.telrirex.movie.R;
import com.suke.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The bound views below are assigned by SearchActivity_ViewBinding and set to null by its unbind,
 * so they must not be touched after unbinding.
 */
public class SearchActivity extends RxBaseActivity {
    @BindView(R.id.rv_movie)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_result)
    FrameLayout mResultFrame;
    @BindView(R.id.custom_empty_view)
    CustomEmptyView mCustomEmptyView;
    @BindView(R.id.search_view)
    SearchView mSearchView;
    @BindView(R.id.list_suggestions)
    ListView mSuggestView;
    @BindView(R.id.layout_search)
    FrameLayout mSearchFrame;

    /**
     * totalCount is the latest server total, offset is where the last page request started,
     * nextOffset is where the last page received ended (removed items stay on the server), and
     * removeCounter counts removals since the last refill. Dislikes and onReload share
     * removeCounter.
     */
    private int totalCount = 0;
    private int offset = 0;
    private int nextOffset = 0;
    private int removeCounter = 0;
    /**
     * Either 0 or 1, set from the GRIEF switch in onSwitchChanged and sent as the type of every
     * search request.
     */
    private int searchType = 0;

    /**
     * Set true just before each programmatic setQuery so the resulting text change does not
     * schedule suggestions; cleared on submit and whenever results are shown.
     */
    private boolean ignoreQueryChange = false;

    /**
     * Trimmed latest query text, read when the delayed message arrives; an empty value hides the
     * suggestion list instead of fetching.
     */
    private String keyword = "";
    /**
     * Each received page is appended here, and the whole list is handed to the adapter at
     * construction and through setMovies.
     */
    private List<MovieInfo.DataBean> movies = new ArrayList<>();
    private List<String> suggestions = new ArrayList<>();
    private HighlightStringAdapter suggestAdapter;
    private View footerView;
    private HeaderViewRecyclerAdapter headerAdapter;
    private InputMethodManager inputMethodManager;
    private MovieSearchAdapter movieAdapter;
    private EndlessRecyclerOnScrollListener scrollListener;

    /**
     * A static handler holding only a WeakReference means a queued suggestion message does not
     * keep a finished activity reachable.
     */
    private Handler handler = new SearchHandler(this);
    private AddFavoriteFragment favoriteFragment;
    /**
     * Last movie marked watched; onReload removes this one from the list.
     */
    private MovieInfo.DataBean selectedMovie;

    private static class SearchHandler extends Handler {
        private final WeakReference<SearchActivity> activityRef;

        public SearchHandler(SearchActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchActivity activity = activityRef.get();
            // Only message code 1 is acted on, and nothing happens once the activity has been
            // collected.
            if (activity != null && msg.what == 1) {
                // An empty keyword only hides suggestions; otherwise suggestions are requested and
                // the result grid and empty view are hidden while the suggestion list shows.
                if (activity.keyword.equals("")) {
                    activity.mSuggestView.setVisibility(View.GONE);
                } else {
                    activity.loadSuggestions(activity.keyword);
                    activity.mRecyclerView.setVisibility(View.GONE);
                    activity.mCustomEmptyView.setVisibility(View.GONE);
                    activity.mSuggestView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        favoriteFragment = (AddFavoriteFragment) getSupportFragmentManager().findFragmentById(R.id.frg_addfavorite);
        // When a favorite add finishes, the fragment hides itself, a toast confirms and an
        // analytics event is logged.
        favoriteFragment.setOnAddFavoriteFinishListener(() -> {
            favoriteFragment.hideFragment();
            ToastUtils.showToast(SearchActivity.this, R.string.toast_collect_success);
            MobclickAgent.onEvent(SearchActivity.this, "collect", "filmPost");
        });
        // onDataReady must come before setupSearchView because the submit listener uses the
        // movieAdapter and scrollListener that onDataReady creates.
        onDataReady();
        setupSearchView();
        setupSuggestList();
        showSearchHistory();
        showKeyboard();

    }

    public void showKeyboard() {
        mSearchView.requestFocus();
        if (mSearchView != null && inputMethodManager != null) {
            inputMethodManager.showSoftInput(mSearchView, 0);
        }
    }

    @Override
    public void initViews() {

    }

    public void hideKeyboard() {
        if (mSearchView != null) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
            }
            mSearchView.clearFocus();
        }
    }

    private void showSearchHistory() {
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        MovieGroupSearchHistoryFragment searchHistoryFragment = new MovieGroupSearchHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 101);
        searchHistoryFragment.setArguments(bundle);
        // Choosing a history entry sets and submits the query, with ignoreQueryChange set first so
        // the text change does not also schedule suggestions.
        searchHistoryFragment.setKeywordListener(keyword -> {
            ignoreQueryChange = true;
            mSearchView.setQuery(keyword, true);
        });
        // The history fragment fills layout_search, which is hidden once a query is submitted.
        fragmentTransaction.add(R.id.layout_search, searchHistoryFragment).commit();
    }

    private void setupSearchView() {
        // Keeps the field expanded, makes the plate transparent, sets white 15sp text and removes
        // the edit frame's side margins.
        mSearchView.setIconified(false);
        mSearchView.findViewById(R.id.search_plate).setBackgroundResource(R.color.transparent);
        AutoCompleteTextView textView = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        textView.setTextColor(getResources().getColor(R.color.white_pure));
        textView.setTextSize(15);
        LinearLayout fr = (LinearLayout) mSearchView.findViewById(R.id.search_edit_frame);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fr.getLayoutParams();
        params.leftMargin = 0;
        params.rightMargin = 0;
        fr.setLayoutParams(params);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submit hides suggestions and history, resets offset, clears the adapter and
                // scroll state, then opens SearchBarActivity; returning false leaves SearchView's
                // default submit handling in place.
                hideKeyboard();
                mSuggestView.setVisibility(View.GONE);
                mSearchFrame.setVisibility(View.GONE);
                ignoreQueryChange = false;
                offset = 0;
                movieAdapter.clear();
                scrollListener.reset();
                SearchBarActivity.launch(SearchActivity.this, 100, query, true);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Debounce: each change cancels any pending message 1 and posts a new one 1000 ms
                // later, so typing a, b and c within a second yields one fetch for the latest
                // keyword.
                if (!ignoreQueryChange) {
                    keyword = newText.trim();
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1);
                    }
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
                return false;
            }
        });
    }

    private void setupSuggestList() {
        suggestAdapter = new HighlightStringAdapter(suggestions);
        // A suggestion click works like a history pick: flag set, query set and submitted.
        suggestAdapter.setItemClickListener(keyword -> {
            ignoreQueryChange = true;
            mSearchView.setQuery(keyword, true);
        });
        mSuggestView.setAdapter(suggestAdapter);
    }

    /**
     * Fetches the page at the offset parameter (not the field) under a loading dialog and appends
     * it to movies; nextOffset becomes offset plus page size, so 12 items from offset 0 give 12.
     * On error the empty view shows the no-results text. bindToLifecycle ends the subscription
     * with the activity.
     */
    public void loadSearchResults(int offset, String title, int type) {
        ApiManager.getSearchService().searchOriginalMovies(offset, title, type, 101)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    footerView.setVisibility(View.GONE);
                    totalCount = info.getTotal();
                    nextOffset = offset + info.getData().size();
                    movies.addAll(info.getData());
                    showSearchResults();
                }, e -> {
                    showEmptyMessage(getString(R.string.search_alert_no_results));
                    showError(e);
                });
    }

    @OnClick(R.id.btn_back)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
        }
    }

    public void showResultContent() {
        mCustomEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    public void showSuggestContent() {
        mCustomEmptyView.setVisibility(View.GONE);
        mSuggestView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataReady() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(true);

        // Each item's width in spans comes from movieAdapter.getSpanSize: an item of 4 spans puts
        // three in a row, one of 12 fills the row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return movieAdapter.getSpanSize(position);
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        movieAdapter = new MovieSearchAdapter(mRecyclerView, movies);

        // The wrapper, not movieAdapter, is set on the RecyclerView so a footer can follow the
        // movie items.
        headerAdapter = new HeaderViewRecyclerAdapter(movieAdapter);
        mRecyclerView.setAdapter(headerAdapter);
        // initFooterView needs headerAdapter, so it must run after the wrapper is built.
        initFooterView();
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // More is loaded only while the server reports more than is held. The next page
                // starts where the last one ended: 10 items from offset 12 give offset 22.
                if (totalCount > movies.size()) {
                    offset = nextOffset;
                    loadSearchResults(offset, mSearchView.getQuery().toString(), searchType);
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
        movieAdapter.setOnCheckedChangeListener(new MovieSearchAdapter.MovieActionListener() {
            @Override
            public void onDislikeClick(MovieInfo.DataBean movie) {
                SearchMovieActivity.dislikeMovie(movie, SearchActivity.this);
                // After three removals, if the server has more, the page after the last one received
                // is fetched with the footer showing.
                mRecyclerView.postDelayed(() -> {
                    // Example: with totalCount 30 and 20 held, the third removal leaves 17 and
                    // fetches from nextOffset 20, not 17, since removed items stay on the server.
                    movies.remove(movie);
                    movieAdapter.notifyDataSetChanged();
                    removeCounter++;
                    if (removeCounter == 3) {
                        removeCounter = 0;
                        if (totalCount > movies.size()) {
                            offset = nextOffset;
                            footerView.setVisibility(View.VISIBLE);
                            loadSearchResults(offset, mSearchView.getQuery().toString(), searchType);
                        } else {
                            footerView.setVisibility(View.GONE);
                        }
                    }
                }, 1000);
            }

            @Override
            public void onWatchedClick(MovieInfo.DataBean movie) {
                // Remembers the movie so a later onReload removes it from the list.
                SearchMovieActivity.likeMovie(movie, SearchActivity.this, movieAdapter);
                selectedMovie = movie;
            }

            @Override
            public void onCollectClick(MovieInfo.DataBean movie) {
                // Only when no login is needed is the movie's base id passed to the favorite
                // fragment as a one-item selection; Integer.valueOf throws if base_id is not
                // numeric.
                if (!LoginChecker.needLogin(SearchActivity.this, false)) {
                    ArrayList<Integer> selectedIds = new ArrayList<>();
                    selectedIds.add(Integer.valueOf(movie.getBase_id()));
                    favoriteFragment.setSelectedIds(selectedIds, null);
                }
            }

            @Override
            public void onSwitchChanged(SwitchButton switchButton, String tag, String status, int position) {
                // Only the GRIEF tag is handled: status "true" gives searchType 1, any other value
                // 0, and paging restarts from offset 0 with a fresh request.
                switch (tag) {
                    case "GRIEF":
                        searchType = status.equals("true") ? 1 : 0;
                        offset = 0;
                        movieAdapter.clear();
                        scrollListener.reset();
                        loadSearchResults(offset, mSearchView.getQuery().toString(), searchType);
                        break;
                }
            }
        });
        // Results and empty view start hidden until a search returns.
        mRecyclerView.setVisibility(View.GONE);
        mCustomEmptyView.setVisibility(View.GONE);
    }

    private void initFooterView() {
        // Inflated against the RecyclerView without attaching, then registered as the footer and
        // kept hidden until a refill is requested.
        footerView = LayoutInflater.from(this).inflate(R.layout.view_listitem_footer, mRecyclerView, false);
        headerAdapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    /**
     * The matching names and the keyword go to the adapter for highlighting; the list is shown
     * only if the current field keyword is still non-empty, since it may have been cleared while
     * the request ran.
     */
    public void loadSuggestions(String keyword) {
        ApiManager.getSearchService().getSearchNameList(keyword, 101)
                .compose(bindToLifecycle())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rankInfo -> {
                    suggestAdapter.updateItems(rankInfo.getData(), keyword);
                    if (!this.keyword.equals("")) {
                        showSuggestView();
                    }
                }, this::showError);
    }

    /**
     * Clearing ignoreQueryChange here lets later typing schedule suggestions again.
     */
    public void showSearchResults() {
        mResultFrame.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.GONE);
        showResultContent();
        movieAdapter.setMovies(movies);
        ignoreQueryChange = false;
    }

    public void showSuggestView() {
        mSuggestView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mCustomEmptyView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        showSuggestContent();
    }

    public void showEmptyMessage(String message) {
        mCustomEmptyView.setEmptyImage(R.drawable.ic_empty_search_light);
        mCustomEmptyView.setEmptyText(message);
        mCustomEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onReload() {
        super.onReload();
        mRecyclerView.postDelayed(() -> {
            movies.remove(selectedMovie);
            movieAdapter.notifyDataSetChanged();
            removeCounter++;
            if (removeCounter == 3) {
                removeCounter = 0;
                if (totalCount > movies.size()) {
                    offset = nextOffset;
                    loadSearchResults(offset, mSearchView.getQuery().toString(), searchType);
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    footerView.setVisibility(View.GONE);
                }
            }
        }, 1000);

    }
}
