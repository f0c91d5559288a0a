/*
 * Sets up two fixed pages for a person's home screen and serves them with titles to a ViewPager.
 * The movie page is built from the person id and the given default list, and the release page from
 * the id alone. The fragment list is filled in the constructor, so the page count is always two,
 * and titles needs at least two entries in the same order.
 */
package com.telrirex.movie.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telrirex.movie.entity.user.PersonDefaultListEntity;
import com.telrirex.movie.module.account.person.PersonMovieFragment;
import com.telrirex.movie.module.account.person.PersonReleaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PersonHomePagerAdapter extends FragmentStatePagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments = new ArrayList<>();
    private int personId;
    private PersonDefaultListEntity defaultList;

    public PersonHomePagerAdapter(FragmentManager fm, List<String> titles, int personId, PersonDefaultListEntity defaultList) {
        super(fm);

        this.titles = titles;
        this.personId = personId;
        this.defaultList = defaultList;

        initFragments();
    }

    private void initFragments() {
        // The order here fixes the positions: 0 is the movie page and 1 is the release page.
        fragments.add(PersonMovieFragment.newInstance(personId, defaultList));
        fragments.add(PersonReleaseFragment.newInstance(personId));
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
