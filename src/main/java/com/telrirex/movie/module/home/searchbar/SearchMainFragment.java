/*
 * Hosts the search results as eight tabbed pages. initData reads the starting tab and runs
 * setupViewPager, which builds the title and fragment lists in matching order, wraps them in a
 * BasePagerAdapter and links the pager to the sliding tab strip. setKeyword only stores the search
 * text. applyKeywordToCurrent pushes it into the page on screen and also runs on every page
 * selection, so each page gets the keyword when the user reaches it. Several child pages get a
 * lambda that moves the pager to a given index. setTabCallback must be called before initData for
 * onPagerReady to reach the listener.
 */
package com.telrirex.movie.module.home.searchbar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.pager.BasePagerAdapter;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class SearchMainFragment extends RxLazyFragment {

    @BindView(R.id.tabs)
    SlidingTabLayout mSlidingTab;
    @BindView(R.id.view_pager)
    CustomViewPager mViewPager;

    /**
     * titles and fragments are index-aligned, and applyKeywordToCurrent casts getItem(pos) by the
     * same indexes, so reordering one list means updating the other list and the switch cases too.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Holds the default tab from the arguments while the children are created. From then on the
     * page-selection listener keeps it equal to the selected page, and applyKeywordToCurrent reads
     * it.
     */
    private int currentTab = 0;
    private BasePagerAdapter pagerAdapter;
    private SearchTabCallback tabCallback;
    private String keyword;

    /**
     * onPageChanged receives each newly selected index; onPagerReady fires once, after the pager,
     * tab strip and listeners are in place.
     */
    public interface SearchTabCallback {
        void onPageChanged(int position);

        void onPagerReady();
    }

    private void setupViewPager() {
        titles.add(getString(R.string.search_colligate_title));
        titles.add(getString(R.string.search_movie_title));
        titles.add(getString(R.string.search_kstar_title));
        titles.add(getString(R.string.search_movie_group_title));
        titles.add(getString(R.string.search_discuss_title));
        titles.add(getString(R.string.search_time_title));
        titles.add(getString(R.string.search_user_title));
        titles.add(getString(R.string.search_celebrity_title));
        // Each child receives the starting tab. The movie and movie-group pages report their own
        // index back when it matches, and the lambda then calls setCurrentItem, so a non-zero
        // default tab is reached through these callbacks.
        SearchColligateFragment colligateFragment = SearchColligateFragment.newInstance(keyword, currentTab);
        colligateFragment.setOnMoreClickListener(position -> mViewPager.setCurrentItem(position));
        SearchMovieFragment movieFragment = SearchMovieFragment.newInstance(currentTab);
        movieFragment.setTabCallback(position -> mViewPager.setCurrentItem(position));
        SearchMovieGroupFragment movieGroupFragment = SearchMovieGroupFragment.newInstance(currentTab);
        movieGroupFragment.setTabCallback(position -> mViewPager.setCurrentItem(position));
        SearchDiscussFragment discussFragment = SearchDiscussFragment.newInstance(currentTab);
        discussFragment.setTabListener(position -> mViewPager.setCurrentItem(position));
        fragments.add(colligateFragment);
        fragments.add(movieFragment);
        fragments.add(SearchOriginalFragment.newInstance());
        fragments.add(movieGroupFragment);
        fragments.add(discussFragment);
        fragments.add(SearchDynamicFragment.newInstance());
        fragments.add(SearchUserFragment.newInstance());
        fragments.add(SearchCelebrityFragment.newInstance());
        pagerAdapter = new BasePagerAdapter(getChildFragmentManager(), titles, fragments);
        // A limit equal to the page count (8) keeps every page alive, so switching tabs does not
        // destroy a page's loaded results.
        mViewPager.setOffscreenPageLimit(titles.size());
        mViewPager.setAdapter(pagerAdapter);
        mSlidingTab.setViewPager(mViewPager);
        // Page 0 starts selected, but the listeners are attached below and get no event for it, so
        // its title is enlarged here by hand.
        TextView tv = (TextView) mSlidingTab.getTitleView(0).findViewById(R.id.tv_tab_title);
        tv.setTextSize(18);
        mSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                highlightTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int pos) {
                // currentTab must be updated before applyKeywordToCurrent, which reads it to
                // choose the page that receives the keyword.
                currentTab = pos;
                if (tabCallback != null) {
                    tabCallback.onPageChanged(pos);
                }
                highlightTab(pos);
                applyKeywordToCurrent();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Fires only if a callback was set before initData ran.
        if (tabCallback != null) {
            tabCallback.onPagerReady();
        }
    }

    /**
     * The selected title gets size 18 and every other one 15. For example, position 3 enlarges tab
     * 3 and shrinks tabs 0–2 and 4–7. The loop relies on the strip having one title view per
     * fragment.
     */
    private void highlightTab(int position) {
        for (int i = 0; i <= fragments.size() - 1; i++) {
            TextView textView = (TextView) mSlidingTab.getTitleView(i).findViewById(R.id.tv_tab_title);
            if (i == position) {
                textView.setTextSize(18);
            } else {
                textView.setTextSize(15);
            }
        }
    }

    /**
     * Stores the text without refreshing anything. The movie, movie-group and original pages call
     * equals on the value they are given, so pass a non-null string before any page change can
     * forward it.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Requires setupViewPager to have run, because pagerAdapter is assigned there. Only the
     * current page is updated. The movie, movie-group and original pages ignore a keyword equal to
     * their last one, so repeated calls don't refetch. Positions outside 0–7 fall to default and
     * do nothing.
     */
    public void applyKeywordToCurrent() {
        int pos = currentTab;
        switch (pos) {
            case 0:
                SearchColligateFragment colligateFragment = (SearchColligateFragment) pagerAdapter.getItem(pos);
                colligateFragment.updateKeyword(keyword);
                break;
            case 1:
                SearchMovieFragment filmFragment = (SearchMovieFragment) pagerAdapter.getItem(pos);
                filmFragment.setKeyword(keyword);
                break;
            case 2:
                SearchOriginalFragment programmeFragment = (SearchOriginalFragment) pagerAdapter.getItem(pos);
                programmeFragment.setKeyword(keyword);
                break;
            case 3:
                SearchMovieGroupFragment filmListFragment = (SearchMovieGroupFragment) pagerAdapter.getItem(pos);
                filmListFragment.setKeyword(keyword);
                break;
            case 4:
                SearchDiscussFragment discussFragment = (SearchDiscussFragment) pagerAdapter.getItem(pos);
                discussFragment.setKeyword(keyword);
                break;
            case 5:
                SearchDynamicFragment dynamicFragment = (SearchDynamicFragment) pagerAdapter.getItem(pos);
                dynamicFragment.setKeyword(keyword);
                break;
            case 6:
                SearchUserFragment userFragment = (SearchUserFragment) pagerAdapter.getItem(pos);
                userFragment.setKeyword(keyword);
                break;
            case 7:
                SearchCelebrityFragment celebrityFragment = (SearchCelebrityFragment) pagerAdapter.getItem(pos);
                celebrityFragment.setKeyword(keyword);
                break;
            default:
                break;
        }
    }

    public void setTabCallback(SearchTabCallback tabCallback) {
        this.tabCallback = tabCallback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // If the arguments or the key are missing, currentTab stays 0 and the pager opens on the
        // first page.
        if (bundle != null) currentTab = bundle.getInt("search_tab_default", 0);
        setupViewPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_main;
    }

}
