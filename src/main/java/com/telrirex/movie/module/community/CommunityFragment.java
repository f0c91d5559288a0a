/*
 * Hosts a four-page pager under a title bar of text tabs, keeps the tab indicator and edit icon in
 * step with the current page, and opens RollFilmActivity or DynamicStateActivity from the edit
 * button. initData runs first, reads an optional start page from the hosting activity's intent and
 * sets lazyLoaded. onLazyLoad builds the pager only when the inherited lazyLoaded and
 * isVisibleToUser flags are both set, except that a start page of 3 makes initData build it at
 * once. currentPage is shared by the page listener, onLazyLoad and onClick, and it decides what
 * the edit button opens. A successful result from DynamicStateActivity returns the pager to page
 * 0.
 */
package com.telrirex.movie.module.community;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrirex.movie.R;
import com.telrirex.movie.base.RxLazyFragment;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ClickThrottle;
import com.telrirex.movie.util.LoginChecker;
import com.telrirex.movie.module.community.findings.SelectionFragment;
import com.telrirex.movie.widget.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发现tab的fragment
 */
public class CommunityFragment extends RxLazyFragment {

  @BindView(R.id.view_pager) CustomViewPager mViewPager;
  @BindView(R.id.tv_friends) TextView friendTv;
  @BindView(R.id.tv_finding) TextView findingTv;
  @BindView(R.id.tv_group) TextView issueTv;
  @BindView(R.id.tv_moment) TextView momentTv;
  @BindView(R.id.img_edit) ImageView mImgEdit;
  @BindView(R.id.layout_title) RelativeLayout mLayoutTitle;

  /**
   * Shared by all four tabs; updateTabs puts it under one tab and clears the other three. It is
   * created in initData, so updateTabs called earlier would show no indicator.
   */
  private Drawable indicatorDrawable;

  /**
   * List order is the page order: 0 CommunityFriendsFragment, 1 SelectionFragment, 2
   * CommunityMomentFragment, 3 CommunityIssueFragment; onClick, updateTabs and the intent extra
   * all depend on these positions.
   */
  List<Fragment> fragments = new ArrayList<>();

  public CustomFragmentPagerAdapter pagerAdapter;

  /**
   * Defaults to 1, so without the intent extra the pager opens on the SelectionFragment page.
   */
  private int currentPage = 1;
  /**
   * Lets a caller request loading before initData runs; initData then calls onLazyLoad itself.
   */
  private boolean needLoad = false;

  private CommunityMomentFragment momentFragment;

  /**
   * When true, updateTabs turns off swiping while page 2 is shown.
   */
  private boolean momentLocked = false;

  /**
   * Appends to fragments without clearing it, so it must run only once per fragment; onLazyLoad
   * guards this with the adapter null check.
   */
  private void setupViewPager() {
    fragments.add(new CommunityFriendsFragment());
    fragments.add(new SelectionFragment());
    momentFragment = new CommunityMomentFragment();
    fragments.add(momentFragment);
    fragments.add(new CommunityIssueFragment());
    pagerAdapter = new CustomFragmentPagerAdapter(getChildFragmentManager(), fragments);
    mViewPager.setAdapter(pagerAdapter);
    // The offscreen limit equals the page count, so once created all four child fragments stay
    // alive and keep their state while the user switches pages.
    mViewPager.setOffscreenPageLimit(fragments.size());
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Both swipes and setCurrentItem calls that change the page land here, so the edit button
        // reads the visible page from currentPage.
        currentPage = position;
        updateTabs(position);
      }


      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }


  public void selectTab(int index) {
    mViewPager.setCurrentItem(index);
  }

  @Override
  protected void onLazyLoad() {
    // Needs both flags; clearing lazyLoaded at the end makes later calls do nothing until initData
    // sets it again.
    if (lazyLoaded && isVisibleToUser) {
      // Skips the build when initData has already created the pager for start page 3.
      if (mViewPager.getAdapter() == null) {
        setupViewPager();
      }
      // updateTabs is called directly because onPageSelected does not fire when the target equals
      // the current item, for example page 0 right after the adapter is set.
      mViewPager.setCurrentItem(currentPage);
      updateTabs(currentPage);
      lazyLoaded = false;
    }
  }

  public void markNeedLoad() {
    needLoad = true;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 669 is the request code onClick uses for DynamicStateActivity; only RESULT_OK with non-null
    // data moves the pager to page 0 and refreshes the tabs.
    if (requestCode == 669 && resultCode == Activity.RESULT_OK && data != null) {
      mViewPager.setCurrentItem(0);
      updateTabs(0);
    }
  }

  /**
   * RequiresApi matches the API level 21 needed by makeSceneTransitionAnimation in the edit
   * branch.
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) @OnClick({ R.id.tv_friends, R.id.tv_finding, R.id.tv_group, R.id.img_edit, R.id.tv_moment })
  public void onClick(View view) {
    // The edit button adds no entry, so its analytics event is sent with an empty map; an id with
    // no case here gets the same.
    HashMap<String, String> map = new HashMap<>();
    switch (view.getId()) {
      case R.id.tv_friends:
        mViewPager.setCurrentItem(0);
        map.put("explorType", "friend");
        break;
      case R.id.tv_finding:
        mViewPager.setCurrentItem(1);
        map.put("explorType", "Kplaneter");
        break;
      case R.id.tv_moment:
        mViewPager.setCurrentItem(2);
        map.put("explorType", "moment");
        break;
      case R.id.tv_group:
        mViewPager.setCurrentItem(3);
        map.put("explorType", "group");
        break;
      case R.id.img_edit:
        // Both this throttle check and the login check below return early, so no analytics event
        // is sent for those taps.
        if (ClickThrottle.isRapidClick()) {
          return;
        }
        // Page 2 opens RollFilmActivity with a scene transition; every other page needs login and
        // then opens DynamicStateActivity for result 669.
        if (currentPage == 2) {
          Intent intent = new Intent(getSupportActivity(), RollFilmActivity.class);
          startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(attachedActivity).toBundle());
        } else {
          if (LoginChecker.needLogin(getActivity(), false)) {
            return;
          }
          startActivityForResult(new Intent(getActivity(), DynamicStateActivity.class), 669);
        }
        break;
    }
    MobclickAgent.onEvent(attachedActivity, "explorTab_Segment", map);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // Top padding equal to the status bar height pushes the title content below the status bar
    // area.
    mLayoutTitle.setPadding(0, AppUtils.getStatusBarHeight(), 0, 0);
    indicatorDrawable = getSupportActivity().getResources().getDrawable(R.drawable.ic_indicator_white);
    // Bounds must be set because setCompoundDrawables draws with the drawable's current bounds,
    // unlike setCompoundDrawablesWithIntrinsicBounds.
    indicatorDrawable.setBounds(0, 0, indicatorDrawable.getIntrinsicWidth(), indicatorDrawable.getMinimumHeight());
    Bundle bundle = getActivity().getIntent().getExtras();
    if (bundle != null) {
      // A missing key falls back to 1, matching the field default.
      currentPage = bundle.getInt("main_activity_sub_tab", 1);
      // Only page 3 is built at once, without waiting for visibility; any other value waits for
      // onLazyLoad.
      if (currentPage == 3) {
        setupViewPager();
        mViewPager.setCurrentItem(currentPage);
        updateTabs(currentPage);
      }
    }
    // Set after the early build so that onLazyLoad still runs once and applies currentPage.
    lazyLoaded = true;
    if (needLoad) {
      onLazyLoad();
    }
  }

  /**
   * Only page 2 shows the camera icon; a position outside 0 to 3 changes no tab but still reaches
   * the swipe check below.
   */
  public void updateTabs(int position) {
    if (position == 0) {
      friendTv.setCompoundDrawables(null, null, null, indicatorDrawable);
      findingTv.setCompoundDrawables(null, null, null, null);
      issueTv.setCompoundDrawables(null, null, null, null);
      momentTv.setCompoundDrawables(null, null, null, null);
      mImgEdit.setImageResource(R.drawable.ic_white_marker);
    } else if (position == 1) {
      findingTv.setCompoundDrawables(null, null, null, indicatorDrawable);
      friendTv.setCompoundDrawables(null, null, null, null);
      issueTv.setCompoundDrawables(null, null, null, null);
      momentTv.setCompoundDrawables(null, null, null, null);
      mImgEdit.setImageResource(R.drawable.ic_white_marker);
    } else if (position == 3) {
      issueTv.setCompoundDrawables(null, null, null, indicatorDrawable);
      friendTv.setCompoundDrawables(null, null, null, null);
      findingTv.setCompoundDrawables(null, null, null, null);
      momentTv.setCompoundDrawables(null, null, null, null);
      mImgEdit.setImageResource(R.drawable.ic_white_marker);
    } else if (position == 2) {
      momentTv.setCompoundDrawables(null, null, null, indicatorDrawable);
      friendTv.setCompoundDrawables(null, null, null, null);
      findingTv.setCompoundDrawables(null, null, null, null);
      issueTv.setCompoundDrawables(null, null, null, null);
      mImgEdit.setImageResource(R.drawable.ic_white_camera);
    }
    // Swiping is locked only on page 2 while momentLocked is set; any other page turns it back on.
    if (position == 2 && momentLocked) {
      mViewPager.setScrollable(false);
    } else {
      mViewPager.setScrollable(true);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_community;
  }

  public void setOnImageClickListener(ImageClickListener listener) {

  }

  /**
   * getItem hands out the list's own instances, so list order is page order; primaryFragment
   * records the page the pager last marked as current.
   */
  public static class CustomFragmentPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;

    Fragment primaryFragment;

    public CustomFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
      super(fm);
      this.fragments = fragments;
    }

    public Fragment getPrimaryFragment() {
      return primaryFragment;
    }

    @Override
    public int getCount() {
      // A null list gives zero pages instead of throwing.
      if (fragments != null) {
        return fragments.size();
      } else {
        return 0;
      }
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
      // Stored before calling super; getPrimaryFragment returns null until the pager first calls
      // this method.
      primaryFragment = (Fragment) object;
      super.setPrimaryItem(container, position, object);
    }
  }

  public interface ImageClickListener {
  }
}
