/*
 * Hosts a three-page swipeable screen whose pages are LeftKmailFragment, RightKmailFragment and
 * StillRecommendFragment, each under a custom scrollable tab. initData reads the starting page
 * from the launch intent and then builds the title list, the fragment list and the tabs, so
 * selectedTab must be set before initFragments runs. Tapping a tab moves the ViewPager, and
 * swiping the pager selects the matching tab; updateTabView enlarges the selected label and
 * shrinks the others. Leaving the screen sends a local "refresh" broadcast, and onResume and
 * onPause report page time to Umeng analytics.
 */
package com.telrirex.movie.module.account.kmail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.util.FilePathUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class KmailActivity extends RxBaseActivity {

    @BindView(R.id.kmail_tabs)
    TabLayout kmail_tabs;
    @BindView(R.id.kmail_vp)
    ViewPager kmail_vp;
    @BindView(R.id.main_tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    /**
     * Index of the page shown first. It is overwritten from the "kmail_activity_tab" extra before
     * the fragments are built, and it is also passed on to RightKmailFragment.
     */
    private int selectedTab = 0;

    /**
     * Titles and fragments are filled in matching order, so index i of one list belongs to index i
     * of the other. The adapter counts titles but fetches fragments, so both lists must keep the
     * same length.
     */
    private List<String> titles;
    private List<Fragment> fragments;


    @Override
    public int getLayoutId() {
        return R.layout.activity_kmail;
    }

    /**
     * Builds three titles and three fragments in the same order and then builds the tabs from
     * them. The fragments are created once here, and the adapter reuses them instead of creating
     * them on demand.
     */
    private void initFragments() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        titles.add(getString(R.string.my_recommend_tab_line));
        titles.add(getString(R.string.my_recommend_tab_moment));
        titles.add(getString(R.string.my_recommend_tab_ksrar));

        LeftKmailFragment line = LeftKmailFragment.newInstance();
        RightKmailFragment moment = RightKmailFragment.newInstance(selectedTab);
        StillRecommendFragment stillFragment = new StillRecommendFragment();

        fragments.add(line);
        fragments.add(moment);
        fragments.add(stillFragment);

        initTabs();
    }

    private void initTabs() {

        // 横向排列，能横向滚动
        kmail_tabs.setTabMode(TabLayout.MODE_SCROLLABLE);

        // 动态添加横幅
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = kmail_tabs.newTab();
            View view = View.inflate(this, R.layout.tab, null);
            TextView text = (TextView)view.findViewById(R.id.tab_text);
            text.setText(titles.get(i));
            // The starting tab's label fills the tab height at 15sp, and every other label wraps
            // its content at 13sp. These are the same values updateTabView applies later.
            ViewGroup.LayoutParams para = text.getLayoutParams();
            para.height = i == selectedTab ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            text.setLayoutParams(para);
            text.setTextSize(i == selectedTab ? 15 : 13);

            tab.setCustomView(view);

            kmail_tabs.addTab(tab);

            // The starting tab is selected while the tabs are being added, before the listener
            // below exists. That is why its style was set by hand above rather than through
            // updateTabView.
            if(i == selectedTab) {
                tab.select();
            }
        }

        // Selecting a tab moves the pager. The pager's callback then calls select() on the tab
        // that is already selected, which ends in the empty onTabReselected, so the two listeners
        // don't call each other in a loop.
        kmail_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                kmail_vp.setCurrentItem(tab.getPosition());
                updateTabView(tab, true);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Swiping selects the matching tab so that its label is restyled. getTabAt returns null
        // for a position with no tab, hence the check.
        kmail_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = kmail_tabs.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The adapter is attached only after both listeners are in place, and setCurrentItem then
        // shows the starting page. For example, with selectedTab 2 the pager opens on the third
        // fragment.
        kmail_vp.setAdapter(new KmailPagerAdapter(getSupportFragmentManager()));
        kmail_vp.setCurrentItem(selectedTab);

    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.tab_my_recommend);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);  // 添加默认的返回图标
        }
    }


    /**
     * Runs the default back handling first. It then sends a local broadcast with action "refresh"
     * and extra change=yes so that receivers in this process can reload.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent=new Intent("refresh");
        intent.putExtra("change", "yes");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow clears temporary files and then goes through onBackPressed, so it
        // also sends the refresh broadcast. The result of super is still returned.
        if (item.getItemId() == android.R.id.home) {
            FilePathUtils.clearTempFiles();
            onBackPressed(); // 返回图标事件
        }
        return super.onOptionsItemSelected(item);

    }
    /**
     * Ends the "myRecommendationSubmit" page timing started in onResume before pausing the
     * session, which is the reverse of the order used in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myRecommendationSubmit");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//统计时长
        MobclickAgent.onPageStart("myRecommendationSubmit");
    }

    /**
     * Reads the starting page, which defaults to 0 when there are no extras or the key is absent.
     * Only then does it build the fragments, because both RightKmailFragment's argument and the
     * tab styling depend on this value.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            selectedTab = extras.getInt("kmail_activity_tab", 0);
        }
        initFragments();
    }

    /**
     * Restyles one tab's label: a selected tab gets full height at 15sp, and an unselected tab
     * wraps its content at 13sp. A tab without a custom view, or without a tab_text child, is left
     * unchanged.
     */
    private void updateTabView(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        if (view == null) {
            return;
        }

        TextView text = (TextView) view.findViewById(R.id.tab_text);
        if (text == null) {
            return;
        }

        ViewGroup.LayoutParams para = text.getLayoutParams();
        para.height = selected ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        text.setLayoutParams(para);
        text.setTextSize(selected ? 15 : 13);
    }

    /**
     * Serves the prebuilt fragments by position. getCount reads the titles list, so it relies on
     * titles and fragments both holding the same three entries.
     */
    class KmailPagerAdapter extends FragmentPagerAdapter {

        KmailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Launches this screen with the page index stored under the same "kmail_activity_tab" key that
     * initData reads. The intent carries FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Activity activity, int selectedTab) {
        Intent intent = new Intent(activity, KmailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("kmail_activity_tab", selectedTab);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
