/*
 * Hands a caller-supplied fragment list to a ViewPager through FragmentPagerAdapter, which keeps
 * visited fragments in the fragment manager instead of destroying them when they go off screen.
 */
package com.telrirex.movie.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyDynamicPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MyDynamicPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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
}
