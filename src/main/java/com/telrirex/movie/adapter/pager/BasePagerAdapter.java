/*
 * Serves a caller-supplied list of fragments and their titles to a ViewPager page by page, while
 * the FragmentStatePagerAdapter base saves and drops the state of pages out of view.
 */
package com.telrirex.movie.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class BasePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Read only by page position, so it needs at least as many entries as fragments holds.
     */
    private List<String> titles;
    private List<Fragment> fragments;

    public BasePagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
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
}
