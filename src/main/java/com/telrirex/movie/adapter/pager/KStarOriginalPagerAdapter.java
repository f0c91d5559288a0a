/*
 * Builds one page fragment per keyword, all sharing the same type value, and serves them with
 * titles to a ViewPager. The constructor fills the fragment list before it returns, so the page
 * count equals the number of keywords, and titles must line up with keywords by position.
 */
package com.telrirex.movie.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telrirex.movie.module.home.kstar.KStarOriginalFragment;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class KStarOriginalPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> titles, keywords;
    private int type;
    private List<Fragment> fragments = new ArrayList<>();

    public KStarOriginalPagerAdapter(FragmentManager fragmentManager, List<String> titles, List<String> keywords, int type) {
        super(fragmentManager);

        this.titles = titles;
        this.keywords = keywords;
        this.type = type;

        initFragments();
    }

    private void initFragments() {
        // Observable.from over a list emits on subscribe in the calling thread, so every fragment
        // is added before the constructor returns.
        Observable.from(keywords).subscribe((plist) -> fragments.add(KStarOriginalFragment.newInstance(plist, type)));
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
