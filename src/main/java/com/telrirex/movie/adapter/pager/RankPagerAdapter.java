/*
 * Builds three rank pages in a fixed order and serves them with titles to a ViewPager. The three
 * fragments are also kept in their own fields, so getRankEntity can ask the page at a given
 * position for a share entity without going through the fragment manager.
 */
package com.telrirex.movie.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telrirex.movie.entity.rank.ShareRankEntity;
import com.telrirex.movie.module.home.rank.MovieRankFragment;
import com.telrirex.movie.module.home.rank.OriginalRankFragment;
import com.telrirex.movie.module.home.rank.RecommendRankFragment;

import java.util.ArrayList;
import java.util.List;

public class RankPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles;
    private MovieRankFragment movieRankFragment;
    private OriginalRankFragment originalRankFragment;
    private RecommendRankFragment recommendRankFragment;

    public RankPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);

        this.titles = titles;

        initFragments();
    }

    /**
     * Each fragment is created once, and the same instances sit both in the list that getItem
     * returns and in the fields that getRankEntity reads.
     */
    private void initFragments() {
        movieRankFragment = new MovieRankFragment();
        originalRankFragment = new OriginalRankFragment();
        recommendRankFragment = new RecommendRankFragment();
        fragments.add(movieRankFragment);
        fragments.add(originalRankFragment);
        fragments.add(recommendRankFragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Position 0 maps to the movie page and 1 to the original page; every other position, such as
     * 2 or an out-of-range 5, falls through to the recommend page.
     */
    public ShareRankEntity getRankEntity(int position) {
        switch (position) {
            case 0:
                return movieRankFragment.buildShareEntity();

            case 1:
                return originalRankFragment.buildShareEntity();

            default:
                return recommendRankFragment.buildShareEntity();
        }
    }
}
