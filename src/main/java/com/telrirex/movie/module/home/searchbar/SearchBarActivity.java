/*
 * Runs a search screen. While the user types, a one-second pause fetches name suggestions into a
 * highlighted list. Submitting a query swaps a history fragment for a tabbed results fragment in
 * the same frame. initData reads the extras written by launch, maps the search type to a category,
 * then sets up the search view, the suggestion list and the first tab. The keyword field and the
 * querySubmitted and suggestEnabled flags are shared by the query listeners, the delayed handler
 * and the pick callbacks, and together they decide whether suggestions are fetched or shown.
 */
package com.telrirex.movie.module.home.searchbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.HighlightStringAdapter;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchBarActivity extends RxBaseActivity {
    @BindView(R.id.search_view)
    SearchView mSearchView;
    @BindView(R.id.suggest_view)
    ListView mSuggestView;
    @BindView(R.id.search_frame)
    FrameLayout mSearchFrame;

    private HighlightStringAdapter suggestAdapter;
    /**
     * Handed to the suggestion adapter when it is built in setupSuggestList.
     */
    private List<String> suggestions = new ArrayList<>();
    /**
     * Set when a query is submitted or picked. While it is true, text changes hide the suggestion
     * list instead of scheduling a fetch, and the delayed handler skips loading.
     */
    private boolean querySubmitted = false;
    /**
     * Current query: trimmed while typing, cut to 20 characters on submit, and passed to the
     * results fragment.
     */
    private String keyword = "";
    private Handler handler = new SearchBarHandler(this);
    /**
     * Sent to the suggestion API as searchCategory+100 and used as the default tab of the results
     * fragment; that fragment's page callback overwrites it.
     */
    private int searchCategory = 0;
    /**
     * Cleared on the first submit and never set back to true in this class, so after that every
     * focus gain re-arms suggestions.
     */
    private boolean suggestEnabled = true;
    private int searchType;
    /**
     * Launch extras, also passed as arguments to the history fragment.
     */
    private Bundle bundle;
    private SearchMainFragment mTabFragment;
    private SearchHistoryFragment searchHistoryFragment;
    private InputMethodManager inputMethodManager;
    /**
     * Fragments in the order they were created; showTab treats a position in this list as the tab
     * index.
     */
    private List<RxLazyFragment> mFragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_bar;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        bundle = getIntent().getExtras();
        // Without extras no analytics event is sent, the category stays 0 and the keyword stays
        // empty.
        if (bundle != null) {
            searchType = bundle.getInt("search_type_key");
            keyword = bundle.getString("search_keyword_key");
            // Example: type 103 gives category 3, so suggestion requests send 103. Any type other
            // than 101, 103 or 104 keeps category 0.
            if (searchType == 101){
                searchCategory = 1;
                MobclickAgent.onEvent(this,"search","goodFilmSearch");
            }else if (searchType == 103){
                searchCategory = 3;
                MobclickAgent.onEvent(this,"search","hotFilmList");
            }else if (searchType == 104) {
                searchCategory = 4;
                MobclickAgent.onEvent(this,"search","explorTabGroups");
            }else {
                MobclickAgent.onEvent(this,"search","planetTab");
            }
        }

        setupSearchView();
        setupSuggestList();
        showInitialTab();

    }

    private void showInitialTab() {
        showTab(0);
    }

    /**
     * Restyles the SearchView's internal plate, text field and edit frame, looked up by their ids,
     * then wires up query, focus and keyboard behaviour.
     */
    private void setupSearchView() {
        mSearchView.findViewById(R.id.search_plate).setBackgroundResource(R.color.bg_white);

        SearchView.SearchAutoComplete searchText = (SearchView.SearchAutoComplete) mSearchView.
                findViewById(R.id.search_src_text);
        searchText.setTextColor(getResources().getColor(R.color.colorWhite));
        searchText.setTextSize(15);
        LinearLayout searchFrame = (LinearLayout) mSearchView.findViewById(R.id.search_edit_frame);
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) searchFrame.getLayoutParams();
        params.leftMargin = 0;
        params.rightMargin = 0;
        searchFrame.setLayoutParams(params);

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                suggestEnabled = false;
                querySubmitted = true;
                hideKeyboard();
                // An empty submit only hides the keyboard and sets the flags, and nothing is
                // loaded. Example: a 25-character query keeps its first 20 characters as the
                // keyword.
                if (s != null && s.length() > 0) {
                    if (s.length() > 20) s = s.substring(0, 20);
                    keyword = s;
                    loadSuggestions(s);
                    showSearchResult();
                }
                // Returning false lets the SearchView's own submit handling run as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (!querySubmitted) {
                    keyword = s.trim();
                    // debounce: suggestions are requested one second after the last change
                    if (handler.hasMessages(1)) handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    mSuggestView.setVisibility(View.GONE);
                }
                return false;
            }
        });

        // Posted so that focus and the keyboard are requested once the view has been attached.
        mSearchView.post(this::showKeyboard);

        // Refocusing after a submit clears querySubmitted, so the next text change schedules a
        // fetch again, and shows the list again.
        mSearchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (!suggestEnabled) {
                    querySubmitted = false;
                    mSuggestView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setupSuggestList() {
        suggestAdapter = new HighlightStringAdapter(suggestions);
        // querySubmitted is set before setQuery(s, true), so the text change it causes schedules
        // no fetch; the true argument runs onQueryTextSubmit.
        suggestAdapter.setItemClickListener(s -> {
            querySubmitted = true;
            mSearchView.setQuery(s, true);
        });
        mSuggestView.setAdapter(suggestAdapter);
    }

    /**
     * The first submit creates and shows the results tab with the keyword passed in at creation.
     * Later submits push the new keyword into the existing fragment.
     */
    private void showSearchResult() {
        if (mTabFragment == null) {
            showTab(1);
        } else {
            mTabFragment.setKeyword(keyword);
            mTabFragment.applyKeywordToCurrent();
        }
        mSuggestView.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down outside the focused EditText the keyboard is hidden and the event is
        // dispatched normally. Other actions go straight to the window and fall back to
        // onTouchEvent when the window does not consume them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                hideKeyboard();
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @OnClick({R.id.search_back})
    void onClick(View v) {
        if (v.getId() == R.id.search_back) {
            onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page tracking ends before the session pauses; onResume does the same steps in
        // reverse order.
        MobclickAgent.onPageEnd("search");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("search");
    }

    public void hideKeyboard() {
        if (mSearchView != null) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
            }
            // Clearing focus fires the focus listener with hasFocus false, which does nothing.
            mSearchView.clearFocus();
        }
    }

    public void showKeyboard() {
        mSearchView.requestFocus();
        if (mSearchView != null) {
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(mSearchView, 0);
            }
        }
    }

    /**
     * Requests names for s with the category offset by 100 (category 4 sends 104) on the io
     * scheduler and handles the reply on the main thread; bindToLifecycle drops the reply once the
     * activity's lifecycle ends. A code of 200 refreshes the adapter, passing s for highlighting.
     * Any other code shows the message, clears the query without submitting and hides the list;
     * errors go to showError.
     */
    public void loadSuggestions(String s) {
        ApiManager.getSearchService().getSearchNameList(s,searchCategory+100)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getCode() == 200) {
                        suggestAdapter.updateItems(entity.getData(), s);
                    } else {
                        ToastUtils.showToast(entity.getMsg());
                        mSearchView.setQuery("",false);
                        mSuggestView.setVisibility(View.GONE);
                    }
                }, this::showError);
    }

    /**
     * Only a focused EditText counts, so a null or other focused view returns false. The bounds
     * are exclusive, so a touch exactly on an edge counts as outside.
     */
    public boolean isTouchOutside(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            return !(ev.getX() > left && ev.getX() < right &&
                    ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    /**
     * Holds the activity weakly so a pending delayed message does not keep a finished activity
     * reachable; once the reference is cleared, the message is dropped.
     */
    private static class SearchBarHandler extends Handler {
        private final WeakReference<SearchBarActivity> activityRef;

        SearchBarHandler(SearchBarActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            SearchBarActivity activity = activityRef.get();
            if (activity == null) return;
            if (message.what == 1) {
                // Empty text hides the list. Otherwise suggestions load only if no query was
                // submitted during the delay.
                if (activity.keyword.equals("")) {
                    activity.mSuggestView.setVisibility(View.GONE);
                } else if (!activity.querySubmitted) {
                    activity.loadSuggestions(activity.keyword);
                    activity.mSuggestView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Creates a fragment when none sits at that position or it is not added: index 0 makes the
     * history fragment with the launch extras, and any other index makes the results fragment.
     * Every listed fragment is then shown if its position equals index and hidden otherwise, all
     * in one transaction.
     */
    public void showTab(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        RxLazyFragment fragment = index < mFragments.size() ? mFragments.get(index) : null;
        if (fragment == null || (!fragment.isAdded())) {
            if (index == 0) {
                searchHistoryFragment = new SearchHistoryFragment();
                mFragments.add(searchHistoryFragment);
                if (bundle != null) {
                    searchHistoryFragment.setArguments(bundle);
                }
                // A pick from history takes the same path as a suggestion click.
                searchHistoryFragment.setSearchListener(s -> {
                    querySubmitted = true;
                    mSearchView.setQuery(s, true);
                });
                fragmentTransaction.add(R.id.search_frame, searchHistoryFragment);
            } else {
                mTabFragment = new SearchMainFragment();
                mFragments.add(mTabFragment);//把创建的Fragment添加到mFragments中
                Bundle bundle = new Bundle();
                // The results fragment opens on the category taken from the launch type. Its
                // callbacks keep searchCategory in step with the visible page and hide suggestions
                // once the pager is ready.
                bundle.putInt("search_tab_default", searchCategory);
                mTabFragment.setArguments(bundle);
                mTabFragment.setKeyword(keyword);
                mTabFragment.setTabCallback(new SearchMainFragment.SearchTabCallback() {
                    @Override
                    public void onPageChanged(int id) {
                        searchCategory = id;
                    }

                    @Override
                    public void onPagerReady() {
                        mSuggestView.setVisibility(View.GONE);
                    }
                });
                fragmentTransaction.add(R.id.search_frame, mTabFragment);
            }
        }
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == index) {
                fragmentTransaction.show(mFragments.get(i));
            } else {
                fragmentTransaction.hide(mFragments.get(i));
            }
        }
        fragmentTransaction.commit();
    }

    public static void launch(Activity activity, int type, String keyword, boolean clearTop) {
        Intent intent = new Intent(activity, SearchBarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("search_type_key", type);
        bundle.putString("search_keyword_key", keyword);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // clearTop finishes the calling activity after starting this one; no intent flags are set.
        if (clearTop) {
            activity.finish();
        }
    }
}
