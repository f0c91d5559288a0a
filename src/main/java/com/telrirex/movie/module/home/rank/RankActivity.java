/*
 * Hosts three ranking pages in a view pager under a sliding tab strip, and shares the selected
 * page's ranking. start packs the opening tab and, for tabs 0 and 1, the id those pages read from
 * the intent. initData picks the starting tab, hides the share bar and builds the tabs. Every page
 * change goes through updateTabIndicator, which keeps currentTab in step so the share menu item
 * asks pagerAdapter for the right page's entity.
 */
package com.telrirex.movie.module.home.rank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.pager.RankPagerAdapter;
import com.telrirex.movie.base.RxBaseActivity;
import com.telrirex.movie.entity.rank.ShareRankEntity;
import com.telrirex.movie.module.common.ShareFragment;
import com.telrirex.movie.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜 Activity，按 tab 展示各类排行
 */
public class RankActivity extends RxBaseActivity {

    @BindView(R.id.title_bar)
    Toolbar mToolbar;
    @BindView(R.id.tabs)
    SlidingTabLayout mSlidingTab;
    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;
    @BindView(R.id.title_text)
    TextView mToolbarTitle;


    // 当前 tab，用于从对应 fragment 中取 share entity
    private int currentTab;
    /**
     * Tab titles in page order; their count also sets the pager's offscreen limit.
     */
    private List<String> tabTitles = new ArrayList<>();
    private RankPagerAdapter pagerAdapter;
    // 启动时选中的 tab index.
    private int initialTab;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank;
    }

    private void initTabs(int startWithTab) {
        tabTitles.add(getString(R.string.rank_title_tabs_movie));
        tabTitles.add(getString(R.string.rank_title_tabs_original));
        tabTitles.add(getString(R.string.rank_title_tabs_org));
        pagerAdapter = new RankPagerAdapter(getSupportFragmentManager(), tabTitles);
        // A limit equal to the page count keeps all three pages alive while switching between
        // them.
        mViewPager.setOffscreenPageLimit(tabTitles.size());
        mViewPager.setAdapter(pagerAdapter);
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setCurrentTab(startWithTab);
        mViewPager.setCurrentItem(startWithTab);
        // Called directly because the page listener is only added below, after the starting item
        // is set, so it never sees that first selection.
        updateTabIndicator(startWithTab);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Defaults to the first tab when the activity starts without extras.
        initialTab = 0;
        if (bundle != null) {
            initialTab = bundle.getInt("tab");
        }
        // Expects the layout to hold a ShareFragment under this id; the cast or the next line
        // fails otherwise.
        shareFragment = (ShareFragment) getSupportFragmentManager().findFragmentById(R.id.share_fragment);
        // 隐藏分享 bar
        shareFragment.hideShareView();
        initTabs(initialTab);
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(R.string.rank_title_bar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Found in initData and used by the share menu item.
     */
    private ShareFragment shareFragment;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // back button
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.common_share_menu_item:
                // A null entity skips sharing; both cases still fall through to the superclass
                // handler.
                ShareRankEntity rankEntity = pagerAdapter.getRankEntity(currentTab);
                if (rankEntity != null) {
                    shareFragment.checkAndShare("share_from_rank", rankEntity);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟页面统计结束
        MobclickAgent.onPageEnd("rankingList");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("rankingList");
    }

    public static void start(Activity activity, int fromTab, int id) {
        Intent intent = new Intent(activity, RankActivity.class);
        intent.putExtra("tab", fromTab);
        // Only tabs 0 and 1 carry an id, under the keys MovieRankFragment and OriginalRankFragment
        // read. For example, start(activity, 1, 42) stores tab 1 and movie_id 42.
        if (fromTab == 0) {
            intent.putExtra("basic_id", id);
        } else if (fromTab == 1) {
            intent.putExtra("movie_id", id);
        }
        activity.startActivity(intent);
    }

    public void updateTabIndicator(int position) {
        String text = tabTitles.get(position);
        currentTab = position;
        // The indicator is a third of the title's drawn width, so a title measuring 90 px gets a
        // 30 px indicator; position must be a valid index into tabTitles.
        float width = mSlidingTab.getTitleView(position).getPaint().measureText(text);
        mSlidingTab.setIndicatorWidth(width / 3);
    }
}
