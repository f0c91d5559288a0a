/*
 * Shows four pages of the user's dynamics (published, liked, collected, commented) in a ViewPager,
 * with four text tabs above it. The tabs and the pager stay in step one way: a tab click only
 * moves the pager, and the pager's onPageSelected calls selectTab, which updates the highlight and
 * currentTab. Tab clicks also report an analytics event, skipped for the tab already shown. The
 * fansId from the launching intent goes only to the publish page's arguments.
 */
package com.telrirex.movie.module.user.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.pager.MyDynamicPagerAdapter;
import com.telrirex.movie.base.RxBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyDynamicActivity extends RxBaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    @BindView(R.id.tv_fabulous)
    TextView mTvFabulous;
    @BindView(R.id.tv_collected)
    TextView mTvCollected;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.vp_my_thought)
    ViewPager mViewPager;

    private MyDynamicPublishFragment publishFragment;
    private MyDynamicFabulousFragment fabulousFragment;
    private MyDynamicCollectedFragment collectedFragment;
    private MyDynamicCommentFragment commentFragment;
    private List<Fragment> fragments;

    private MyDynamicPagerAdapter pagerAdapter;

    /**
     * Underline drawn below the selected tab; setCompoundDrawables draws it only because initData
     * sets its bounds first.
     */
    private Drawable tabIndicator;
    /**
     * Index of the page shown, from 0 to 3; onClick reads it to ignore taps on the current tab.
     */
    private int currentTab;
    private int fansId;

    @Override
    public void initViews() {
        mToolbar.setTitle("");
        mToolbarTitle.setText(getText(R.string.user_dynamic));
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_dynamic;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is missing.
        fansId = getIntent().getIntExtra("my_dynamic_fansid", 0);

        tabIndicator = getResources().getDrawable(R.drawable.tabs_hangout_indicator);
        // Width comes from the intrinsic size and height from the minimum height; without bounds
        // the drawable would not show through setCompoundDrawables.
        tabIndicator.setBounds(0, 0, tabIndicator.getIntrinsicWidth(), tabIndicator.getMinimumHeight());

        // Must come before setAdapter, because this call creates pagerAdapter.
        initFragments();
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps the three pages beside the current one alive, so all four fragments
        // stay in memory and keep their state while switching.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Highlights the first tab at start, since selecting the first page at setup does not call
        // onPageSelected.
        selectTab(0);
    }

    @OnClick({R.id.tv_publish, R.id.tv_fabulous, R.id.tv_collected, R.id.tv_comment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_publish:
                // Returns before the analytics event, so tapping the tab already shown reports
                // nothing.
                if (currentTab == 0) {
                    return;
                }
                // currentTab is not set here; it changes when the pager calls onPageSelected,
                // which runs selectTab.
                mViewPager.setCurrentItem(0);
                HashMap<String, String> mapPublish = new HashMap<>();
                mapPublish.put("thoughtType", "publish");
                MobclickAgent.onEvent(MyDynamicActivity.this, "myThoughts_segment", mapPublish);
                break;
            case R.id.tv_fabulous:
                if (currentTab == 1) {
                    return;
                }
                mViewPager.setCurrentItem(1);
                HashMap<String, String> mapLike = new HashMap<>();
                mapLike.put("thoughtType", "like");
                MobclickAgent.onEvent(MyDynamicActivity.this, "myThoughts_segment", mapLike);
                break;
            case R.id.tv_collected:
                if (currentTab == 2) {
                    return;
                }
                mViewPager.setCurrentItem(2);
                HashMap<String, String> mapColl = new HashMap<>();
                mapColl.put("thoughtType", "collect");
                MobclickAgent.onEvent(MyDynamicActivity.this, "myThoughts_segment", mapColl);
                break;
            case R.id.tv_comment:
                if (currentTab == 3) {
                    return;
                }
                mViewPager.setCurrentItem(3);
                HashMap<String, String> mapComment = new HashMap<>();
                mapComment.put("thoughtType", "comment");
                MobclickAgent.onEvent(MyDynamicActivity.this, "myThoughts_segment", mapComment);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myThoughts");
        // Ends the page timing and the session pause for the analytics library; onResume starts
        // them again in reverse order.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("myThoughts");
    }

    public void initFragments() {
        fragments = new ArrayList<>();
        FragmentManager fm = getSupportFragmentManager();
        // Only the publish page gets a Bundle with fansId; the other three are created without
        // arguments.
        publishFragment = new MyDynamicPublishFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("my_dynamic_fansid", fansId);
        publishFragment.setArguments(bundle);

        fabulousFragment = new MyDynamicFabulousFragment();
        collectedFragment = new MyDynamicCollectedFragment();
        commentFragment = new MyDynamicCommentFragment();
        // Order in this list sets the page index: 0 publish, 1 liked, 2 collected, 3 comment. It
        // must match the tab indexes in selectTab and onClick.
        fragments.add(publishFragment);
        fragments.add(fabulousFragment);
        fragments.add(collectedFragment);
        fragments.add(commentFragment);
        pagerAdapter = new MyDynamicPagerAdapter(fm, fragments);
    }

    /**
     * Moves the underline and the theme color to the tab at pos and resets the other three to no
     * drawable and black. Example: pos 2 underlines mTvCollected and clears the rest. A pos
     * outside 0 to 3 only updates currentTab.
     */
    public void selectTab(int pos) {
        currentTab = pos;
        if (pos == 0) {
            mTvPublish.setCompoundDrawables(null, null, null, tabIndicator);
            mTvFabulous.setCompoundDrawables(null, null, null, null);
            mTvCollected.setCompoundDrawables(null, null, null, null);
            mTvComment.setCompoundDrawables(null, null, null, null);
            mTvPublish.setTextColor(getResources().getColor(R.color.app_theme_color));
            mTvFabulous.setTextColor(getResources().getColor(R.color.black));
            mTvCollected.setTextColor(getResources().getColor(R.color.black));
            mTvComment.setTextColor(getResources().getColor(R.color.black));
        } else if (pos == 1) {
            mTvFabulous.setCompoundDrawables(null, null, null, tabIndicator);
            mTvPublish.setCompoundDrawables(null, null, null, null);
            mTvCollected.setCompoundDrawables(null, null, null, null);
            mTvComment.setCompoundDrawables(null, null, null, null);
            mTvFabulous.setTextColor(getResources().getColor(R.color.app_theme_color));
            mTvPublish.setTextColor(getResources().getColor(R.color.black));
            mTvCollected.setTextColor(getResources().getColor(R.color.black));
            mTvComment.setTextColor(getResources().getColor(R.color.black));
        } else if (pos == 2) {
            mTvCollected.setCompoundDrawables(null, null, null, tabIndicator);
            mTvPublish.setCompoundDrawables(null, null, null, null);
            mTvFabulous.setCompoundDrawables(null, null, null, null);
            mTvComment.setCompoundDrawables(null, null, null, null);
            mTvCollected.setTextColor(getResources().getColor(R.color.app_theme_color));
            mTvPublish.setTextColor(getResources().getColor(R.color.black));
            mTvFabulous.setTextColor(getResources().getColor(R.color.black));
            mTvComment.setTextColor(getResources().getColor(R.color.black));
        } else if (pos == 3) {
            mTvComment.setCompoundDrawables(null, null, null, tabIndicator);
            mTvPublish.setCompoundDrawables(null, null, null, null);
            mTvFabulous.setCompoundDrawables(null, null, null, null);
            mTvCollected.setCompoundDrawables(null, null, null, null);
            mTvComment.setTextColor(getResources().getColor(R.color.app_theme_color));
            mTvPublish.setTextColor(getResources().getColor(R.color.black));
            mTvFabulous.setTextColor(getResources().getColor(R.color.black));
            mTvCollected.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Launcher that puts the fans id extra read by initData.
     */
    public static void start(Context context, int fansId) {
        Intent intent = new Intent(context, MyDynamicActivity.class);
        intent.putExtra("my_dynamic_fansid", fansId);
        context.startActivity(intent);
    }

}
