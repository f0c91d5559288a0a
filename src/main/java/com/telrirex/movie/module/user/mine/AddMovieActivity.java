/*
 * Lets the user search movies and add or remove each one from a movie group, then returns
 * RESULT_OK to the caller if any add or remove was tapped. Typing is debounced through
 * ActivityHandler, which loads name suggestions a second after the last change. Submitting a query
 * or tapping a suggestion calls searchMovies, which pages results into a grid whose scroll
 * listener asks for more pages. updateMovieTypes tags each page before the adapter sees it, and
 * add or remove calls retag one movie. initData must run onDataReady first, since searches need
 * the adapter and the loading footer it creates.
 */
package com.telrirex.movie.module.user.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.AddMovieAdapter;
import com.telrirex.movie.adapter.HighlightStringAdapter;
import com.telrirex.movie.adapter.helper.EndlessRecyclerOnScrollListener;
import com.telrirex.movie.adapter.helper.HeaderViewRecyclerAdapter;
import com.telrirex.movie.account.UserManager;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.search.MovieInfo;
import com.telrirex.movie.module.home.detail.MovieDetailActivity;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.ImageUtils;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.GridSpacingItemDecoration;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AddMovieActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.search_view)
    SearchView mSearchView;
    @BindView(R.id.suggest_view)
    ListView mSuggestView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Group type 702 makes every request use movieGroupId; any other type uses the user's fan id
     * from UserManager.
     */
    private int movieGroupType;
    private int movieGroupId;
    /**
     * Chooses how updateMovieTypes tags movies already in the group: 2 for a creator, 3 otherwise.
     */
    private boolean isCreator;

    /**
     * True while a submitted search is running, so text changes do not schedule suggestions; every
     * search result or error sets it back to false.
     */
    public boolean skipSearch = false;
    /**
     * Starts as empty text, which ActivityHandler treats as "hide suggestions and results"; on
     * submit it holds at most 20 characters.
     */
    private String keyword = "";
    /**
     * Zero means a fresh search that replaces the list; a positive value appends the next page,
     * starting after that many loaded movies.
     */
    private int offset;
    /**
     * Total hits reported by the last successful search, compared with the loaded count to decide
     * whether scrolling fetches more.
     */
    private int totalCount;

    private List<String> suggestions = new ArrayList<>();
    private HighlightStringAdapter suggestAdapter;
    private List<MovieInfo.DataBean> movies = new ArrayList<>();
    private AddMovieAdapter adapter;
    private HeaderViewRecyclerAdapter headerAdapter;
    private View loadingView;

    /**
     * Set on any add or remove tap before the request finishes, so it stays true even if that
     * request fails.
     */
    private boolean resultChanged;

    private InputMethodManager inputMethodManager;
    /**
     * Posting message 1 here with a delay, after removing any pending one, gives the typing
     * debounce.
     */
    private Handler handler = new ActivityHandler(this);


    /**
     * Inflates the footer without attaching it, adds it through headerAdapter and hides it;
     * onLoadMore shows it and every search result or error hides it again.
     */
    private void addLoadingView() {
        loadingView = getLayoutInflater().inflate(R.layout.load_more_item,
                mRecyclerView, false);
        headerAdapter.addFooterView(loadingView);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Restyles the support SearchView's internal plate, text field and edit frame through their
     * framework ids, then installs the query listener that drives both suggestions and searches.
     */
    private void setupSearchView() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        View searchPlate = mSearchView.findViewById(R.id.search_plate);
        searchPlate.setBackgroundResource(R.color.edit_text_background);

        AutoCompleteTextView textView = (SearchView.SearchAutoComplete) mSearchView
                .findViewById(R.id.search_src_text);
        textView.setTextColor(getResources().getColor(R.color.colorText2));
        textView.setTextSize(15);

        LinearLayout searchEditFrame = (LinearLayout) mSearchView
                .findViewById(R.id.search_edit_frame);
        // Zeroes the frame's side margins; the cast throws ClassCastException if the frame's
        // layout params are not LinearLayout ones.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchEditFrame.getLayoutParams();
        params.leftMargin = 0;
        params.rightMargin = 0;
        searchEditFrame.setLayoutParams(params);

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                hideSoftInput();
                mSuggestView.setVisibility(View.GONE);
                // Empty or null submits only hide the keyboard and suggestions. Example: a
                // 25-character query is cut to its first 20 characters before it becomes keyword.
                if (query != null && query.length() > 0) {
                    if (query.length() > 20) {
                        query = query.substring(0, 20);
                    }
                    keyword = query;
                    // Blocks suggestion scheduling until this search returns, and offset 0 makes
                    // it a fresh first page.
                    skipSearch = true;
                    offset = 0;
                    searchMovies();
                }
                // Returning false lets SearchView also run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change cancels the pending message and posts a new one a second later, so
                // only a one-second pause fires. Example: typing "abc" quickly sends one
                // suggestion request for "abc", one second after the "c".
                if (!skipSearch) {
                    keyword = newText.trim();
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1);
                    }
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    // While a search is running, the suggestion list is hidden instead.
                    mSuggestView.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    private void setupSuggestView() {
        suggestAdapter = new HighlightStringAdapter(suggestions);
        // Setting skipSearch first keeps the text change from setQuery out of the debounce;
        // passing true submits, which runs onQueryTextSubmit and a fresh search.
        suggestAdapter.setItemClickListener(text -> {
            skipSearch = true;
            mSearchView.setQuery(text, true);
        });
        mSuggestView.setAdapter(suggestAdapter);
    }

    @Override
    public void onDataReady() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // Uses 12 spans and asks AddMovieAdapter.getSpanSize for each position, so the adapter
        // decides every item's width.
        final GridLayoutManager manager = new GridLayoutManager(this,
                12);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        mRecyclerView.setLayoutManager(manager);

        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3,
                ImageUtils.dpToPx(14.0F), ImageUtils.dpToPx(11.0F), false);
        mRecyclerView.addItemDecoration(itemDecoration);

        adapter = new AddMovieAdapter(mRecyclerView, movies);
        // The header adapter wraps the movie adapter so the loading footer can sit after the grid
        // items.
        headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        mRecyclerView.setAdapter(headerAdapter);
        adapter.setMovies(movies);
        adapter.setEmptyText(getString(R.string.no_data));

        // Creates the footer that searchMovies shows and hides, so searches must not start
        // before this line.
        addLoadingView();
        EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int current_page) {
                // Fetches more only while totalCount exceeds the loaded count. Example: totalCount
                // 50 with 20 loaded sets offset to 20 and requests the next page; with 50 loaded
                // nothing happens.
                if (totalCount > movies.size()) {
                    offset = movies.size();
                    loadingView.setVisibility(View.VISIBLE);
                    searchMovies();
                }
            }
        };

        mRecyclerView.addOnScrollListener(listener);

        adapter.setItemListener(new AddMovieAdapter.OnMovieActionListener() {

            @Override
            public void onRemoveClicked(MovieInfo.DataBean data) {
                resultChanged = true;
                removeFromGroup(data);
            }

            @Override
            public void onAddClicked(MovieInfo.DataBean data) {
                resultChanged = true;
                addToGroup(data);
            }

            @Override
            public void onItemClick(int position) {
                // Drops taps that ClickThrottle reports as too rapid, so repeated taps do not open
                // several detail screens; base_id must be numeric text for Integer.parseInt.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                MovieDetailActivity.start(AddMovieActivity.this,
                        Integer.parseInt(movies.get(position).getBase_id()));
            }
        });
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.add_movie);
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Without any add or remove tap the result stays at the platform default, RESULT_CANCELED.
        if (resultChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it reports the same result as the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the soft keyboard and clears search focus. Both null
     * checks make it a no-op before the views and service are set.
     */
    public void hideSoftInput() {
        if (mSearchView != null) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
            }
            mSearchView.clearFocus();
        }
    }

    /**
     * Requests one page for keyword starting at offset. Offset 0 shows the loading dialog, clears
     * the adapter and hides the grid until the reply. Later pages keep the grid visible under the
     * footer that onLoadMore shows. The request runs on the io scheduler, delivers on the main
     * thread and is bound to the activity lifecycle.
     */
    public void searchMovies() {
        mSuggestView.setVisibility(View.INVISIBLE);
        if (offset == 0) {
            showLoadingDialog();
            adapter.clearMovies();
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        int groupId;
        // Same group-id choice as in addToGroup and removeFromGroup: movieGroupId for type 702,
        // the fan id otherwise.
        if (movieGroupType == 702) {
            groupId = movieGroupId;
        } else {
            groupId = UserManager.getFansId();
        }
        ApiManager.getMovieGroupService().searchBasicMovies(offset, movieGroupType, groupId, keyword)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // Both the result and the error handler clear skipSearch and hide the dialog
                    // and footer, so the screen leaves its loading state either way.
                    skipSearch = false;
                    dismissLoadingDialog();
                    loadingView.setVisibility(View.GONE);
                    if (info.getCode() == 200) {
                        hideSoftInput();
                        totalCount = info.getTotal();
                        // Movies are tagged before they reach the adapter. A first page replaces
                        // the list and switches the empty text from no_data to no_results; later
                        // pages are appended.
                        updateMovieTypes(info.getData());
                        if (offset == 0) {
                            adapter.setMovies(info.getData());
                            adapter.setEmptyText(getString(R.string.no_results));
                        } else {
                            adapter.addMovies(info.getData());
                        }
                        mRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showToast(info.getMsg());
                    }
                }, throwable -> {
                    skipSearch = false;
                    keyword = "";
                    dismissLoadingDialog();
                    loadingView.setVisibility(View.GONE);
                    showError(throwable);
                });
    }

    /**
     * Focuses the search view and asks the input method to show the keyboard; initData calls it
     * after setupSearchView, which sets inputMethodManager.
     */
    public void showKeyboard() {
        mSearchView.requestFocus();
        if (mSearchView != null) {
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(mSearchView, 0);
            }
        }
    }

    /**
     * Fetches name suggestions with a loading dialog shown on subscribe and dismissed after
     * success or error. On code 200 the adapter gets the names together with keyword. Other codes
     * show a toast, clear the query without submitting and hide the list. Clearing the query fires
     * onQueryTextChange, which then schedules the empty-keyword branch of the handler.
     */
    public void loadSuggestions(String keyword) {
        ApiManager.getSearchService().getSearchNameList(keyword, 101)
                .compose(bindToLifecycle())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (info.getCode() == 200) {
                        suggestAdapter.updateItems(info.getData(), keyword);
                    } else {
                        ToastUtils.showToast(info.getMsg());
                        mSearchView.setQuery("", false);
                        mSuggestView.setVisibility(View.GONE);
                    }
                }, this::showError);
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        // onDataReady runs first because the query listener installed next can start searches that
        // use the adapter and footer.
        onDataReady();
        setupSearchView();
        setupSuggestView();
        showKeyboard();

        // The extras are read last; they are used only after the user submits or taps add or
        // remove, which happens after this method returns.
        Intent intent = getIntent();
        movieGroupId = intent.getIntExtra("movie_group_id", 0);
        movieGroupType = intent.getIntExtra("movie_group_type", 0);
        isCreator = intent.getBooleanExtra("is_movie_group_creator", false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_movie_layout;
    }

    // Loads suggestions once typing has paused.
    private static class ActivityHandler extends Handler {
        /**
         * The weak reference stops a pending delayed message from holding the activity in memory;
         * once the activity is gone or destroyed, handleMessage returns early.
         */
        private final WeakReference<AddMovieActivity> activityRef;

        ActivityHandler(AddMovieActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddMovieActivity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            if (msg.what == 1) {
                // An empty keyword hides both lists. Otherwise suggestions load only when no
                // submitted search is running, and the grid is hidden while the suggestion list
                // shows.
                if (activity.keyword.equals("")) {
                    activity.mSuggestView.setVisibility(View.GONE);
                    activity.mRecyclerView.setVisibility(View.INVISIBLE);
                } else {
                    if (!activity.skipSearch) {
                        activity.loadSuggestions(activity.keyword);
                        activity.mSuggestView.setVisibility(View.VISIBLE);
                        activity.mRecyclerView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Sends a one-element id list built from base_id, which must be numeric text for
     * Integer.valueOf. On code 200 the movie gets tag 1, the tag updateMovieTypes gives movies not
     * marked existing, and the whole adapter redraws. Other codes go to showToast with the code
     * and message.
     */
    private void removeFromGroup(MovieInfo.DataBean data) {
        ArrayList<Integer> movies = new ArrayList<>();
        movies.add(Integer.valueOf(data.getBase_id()));
        int groupId;
        if (movieGroupType == 702) {
            groupId = movieGroupId;
        } else {
            groupId = UserManager.getFansId();
        }
        ApiManager.getMovieGroupService().deleteMovies(movieGroupType, groupId, movies)
                .compose(bindToLifecycle())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideSoftInput();
                    if (response.getCode() == 200) {
                        data.setMovieType(1);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(response.getCode(), response.getMsg());
                    }
                }, this::showError);
    }

    /**
     * Tags each movie in place: not existing gives 1, existing gives 2 for a creator and 3 for
     * anyone else. Example: an existing movie seen by a non-creator becomes 3.
     */
    private void updateMovieTypes(List<MovieInfo.DataBean> data) {
        for (MovieInfo.DataBean movie : data) {
            if (movie.isIs_existed()) {
                if (isCreator) {
                    movie.setMovieType(2);
                } else {
                    movie.setMovieType(3);
                }
            } else {
                movie.setMovieType(1);
            }
        }
    }

    /**
     * Mirrors removeFromGroup but calls addMovies; on success the movie gets tag 2, the creator
     * tag, whatever isCreator holds.
     */
    private void addToGroup(MovieInfo.DataBean data) {
        ArrayList<Integer> movies = new ArrayList<>();
        movies.add(Integer.valueOf(data.getBase_id()));
        int groupId;
        if (movieGroupType == 702) {
            groupId = movieGroupId;
        } else {
            groupId = UserManager.getFansId();
        }
        ApiManager.getMovieGroupService().addMovies(movieGroupType, groupId, movies)
                .compose(bindToLifecycle())
                .doOnSubscribe(this::showLoadingDialog)
                .doAfterTerminate(this::dismissLoadingDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideSoftInput();
                    if (response.getCode() == 200) {
                        data.setMovieType(2);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(response.getCode(), response.getMsg());
                    }
                }, this::showError);
    }

    /**
     * Launches with request code 4, so the caller's onActivityResult sees code 4, with RESULT_OK
     * if a movie was added or removed. The extra keys match those read in initData.
     */
    public static void start(
            Activity activity, boolean isCreator, int movieGroupId, int movieGroupType) {
        final Intent intent = new Intent(activity, AddMovieActivity.class);
        intent.putExtra("is_movie_group_creator", isCreator);
        intent.putExtra("movie_group_id", movieGroupId);
        intent.putExtra("movie_group_type", movieGroupType);
        activity.startActivityForResult(intent, 4);
    }
}
