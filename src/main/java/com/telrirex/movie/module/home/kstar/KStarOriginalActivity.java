/*
 * Shows a program list as three sortable pages, by update time, hot value and collect amount, for
 * the category and title passed through start(). initData runs initPager, which reads the intent
 * extras and builds two parallel lists, tab labels and sort keys, that it hands with the category
 * to the pager adapter. After the TabLayout is linked to the pager, each tab gets a custom view
 * whose click either switches page or, on the already-selected first tab, flips that page's sort
 * direction. initViews shows the title only if initPager has already filled it. onResume and
 * onPause bracket the analytics page named "programList".
 */
package com.telrirex.movie.module.home.kstar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.pager.KStarOriginalPagerAdapter;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.widget.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulation of the KStar original program list page
 */
public class KStarOriginalActivity extends RxBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;
    @BindView(R.id.sliding_tab)
    TabLayout mSlidingTab;

    /**
     * Supplies the page fragments; createTabView asks it for the fragment at a position to change
     * its sort order.
     */
    private KStarOriginalPagerAdapter pagerAdapter;
    /**
     * Tab labels, index-aligned with sortKeys: position i shows titles[i] and sorts by
     * sortKeys[i].
     */
    private List<String> titles = new ArrayList<>();
    private String title;
    private int category;
    /**
     * Sort field per page, passed to the adapter alongside titles, so both lists must keep the
     * same length and order.
     */
    private List<String> sortKeys = new ArrayList<>();
    /**
     * Sort direction per tab position: true means descending, false ascending, and the value is
     * passed straight to changeSortOrder.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    /**
     * Only positions 0 to 2 move the pager, matching the three tabs built in initPager;
     * any other value is ignored.
     */
    private void selectPage(int currentTab) {
        switch (currentTab) {
            case 0:
                mViewPager.setCurrentItem(0);
                break;
            case 1:
                mViewPager.setCurrentItem(1);
                break;
            case 2:
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * initialize
     */
    private void initPager() {
        // Both extras are written by start() under these same keys; a missing category falls back
        // to 1.
        title = getIntent().getStringExtra("title");
        category = getIntent().getIntExtra("category", 1);
        titles.add(getString(R.string.update_time));
        titles.add(getString(R.string.hot_value));
        titles.add(getString(R.string.collect_amount));
        sortKeys.add("release");
        sortKeys.add("play");
        sortKeys.add("collect");
        pagerAdapter = new KStarOriginalPagerAdapter(getSupportFragmentManager(), titles, sortKeys, category);
        // A limit equal to the tab count (3) keeps every page alive, so switching tabs does not
        // rebuild a page or lose its loaded list.
        mViewPager.setOffscreenPageLimit(titles.size());
        mViewPager.setAdapter(pagerAdapter);
        // Linking the pager recreates the tabs from the adapter's titles, so the custom views must
        // be attached after this call, as the loop below does.
        mSlidingTab.setupWithViewPager(mViewPager);
        // Recolours only the label inside each tab's custom view: primary colour when selected,
        // grey when not; reselection changes nothing here.
        mSlidingTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.textView);
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.textView);
                textView.setTextColor(getResources().getColor(R.color.grey_700));
            }

            @Override
            public void onTabReselected(TabLayout.Tab view) {

            }
        });
        // Gives every tab its custom view and starts its direction as descending, matching the
        // fragment's default order of "desc".
        for (int i = 0; i < mSlidingTab.getTabCount(); i++) {
            TabLayout.Tab tabAt = mSlidingTab.getTabAt(i);
            if (tabAt != null) {
                checkedStates.append(i, true);
                tabAt.setCustomView(createTabView(i));
            }
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.kstar_original_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initPager();
    }

    @Override
    public void initViews() {
        // Clears the built-in title so only the custom title view shows text; an empty or null
        // title leaves that view as the layout defines it.
        mToolbar.setTitle("");

        if (!TextUtils.isEmpty(title)) {
            mToolbarTitle.setText(title);
        }

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button; the event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end is logged before the session pause, the reverse of onResume's order, so each
        // visit is bracketed by matching start and end events.
        MobclickAgent.onPageEnd("programList");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("programList");
    }

    /**
     * Starts this activity
     *
     * @param activity current activity
     * @param category program category
     * @param title    current title
     */
    public static void start(Activity activity, int category, String title) {
        // The extra keys must match those read in initPager.
        Intent starter = new Intent(activity, KStarOriginalActivity.class);
        starter.putExtra("category", category);
        starter.putExtra("title", title);
        activity.startActivity(starter);
    }

    /**
     * Build TabView
     *
     * @param position corresponding page location
     * @return TabView
     */
    public View createTabView(final int position) {
        // Inflated without a parent because the TabLayout attaches the view itself through
        // setCustomView.
        View view = LayoutInflater.from(this).inflate(R.layout.kstar_original_tab_item, null);
        TextView textView = view.findViewById(R.id.textView);
        textView.setText(titles.get(position));
        final ImageView imageView = view.findViewById(R.id.imageView);
        // Only the first tab, update time, shows an arrow, since it is the only tab whose
        // direction can be toggled; it starts pointing downward for descending.
        imageView.setImageResource(R.drawable.ic_arrow_downward_grey_700_18dp);
        if (position == 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // Sets the starting colour from the selection at build time; later changes come from the
        // tab listener in initPager.
        if (mSlidingTab.getSelectedTabPosition() != position) {
            textView.setTextColor(getResources().getColor(R.color.grey_700));
        } else {
            textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        // A tap on an unselected tab only switches page; a tap on the selected first tab flips its
        // direction. Example: the first repeat tap turns true into false, asks for ascending and
        // shows the upward arrow, and the next turns it back to descending with the downward
        // arrow.
        view.setOnClickListener(v -> {
            if (mSlidingTab.getSelectedTabPosition() != position) {
                selectPage(position);
            } else {
                if (position == 0) {
                    boolean isChecked = checkedStates.get(position);
                    isChecked = !isChecked;
                    // With an existing key, append overwrites that entry instead of adding a
                    // second one.
                    checkedStates.append(position, isChecked);

                    ((KStarOriginalFragment) pagerAdapter.getItem(position)).changeSortOrder(isChecked);
                    if (isChecked) {
                        imageView.setImageResource(R.drawable.ic_arrow_downward_grey_700_18dp);
                    } else {
                        imageView.setImageResource(R.drawable.ic_arrow_upward_grey_700_18dp);
                    }
                }
            }
        });
        return view;
    }

}
