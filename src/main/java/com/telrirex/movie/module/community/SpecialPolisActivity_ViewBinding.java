/*
 * Connects SpecialPolisActivity to its inflated layout: the constructor finds each required view
 * by id, casts it to the field's type and stores it on the activity, and wires eight views so
 * their clicks reach the activity's single onClick. References to those eight clickable views are
 * kept here so that unbind, which may run once per construction, can detach their listeners after
 * clearing the activity's view fields. The constructor is marked to run on the UI thread.
 */
package com.telrirex.movie.module.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.telrirex.movie.widget.NoScrollViewPager;
import com.telrirex.movie.R;

/**
 * One instance per bound activity; target is non-null only between construction and unbind, which
 * is how a repeated unbind is detected.
 */
public class SpecialPolisActivity_ViewBinding implements Unbinder {
  private SpecialPolisActivity target;

  /**
   * Each of these holds a view that received a click listener, kept apart from the activity's
   * fields so unbind can still reach it after those fields are nulled.
   */
  private View subscribeToolBarView;

  private View backEditImgView;

  private View leftLayoutView;

  private View rightLayoutView;

  private View tvBecomeView;

  private View imgPublishView;

  /**
   * The share image and the chat back image are bound only for clicks and get no activity field,
   * so these two references are the only handle on them.
   */
  private View firstClickView;

  private View secondClickView;

  @UiThread
  public SpecialPolisActivity_ViewBinding(final SpecialPolisActivity target, View source) {
    this.target = target;

    View view;
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.special_polis_head_layout, "field 'mHeadLayout'", LinearLayout.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.special_polis_top_layout, "field 'mTopLayout'", FrameLayout.class);
    target.mImgTopicBack = Utils.findRequiredViewAsType(source, R.id.special_polis_img_topic_back, "field 'mImgTopicBack'", ImageView.class);
    target.mTagRecyclerView = Utils.findRequiredViewAsType(source, R.id.special_polis_tag_recycler_view, "field 'mTagRecyclerView'", RecyclerView.class);
    target.mOwnerTv = Utils.findRequiredViewAsType(source, R.id.special_polis_owner_tv, "field 'mOwnerTv'", TextView.class);
    // Bound without a cast, so the plain View is stored exactly as found.
    target.mView = Utils.findRequiredView(source, R.id.special_polis_view, "field 'mView'");
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    // Clickable views with a field are fetched once as a plain View and then cast for the field,
    // while the uncast reference is kept for the listener and its later removal.
    view = Utils.findRequiredView(source, R.id.special_polis_subscribe_tool_bar_tv, "field 'mSubscribeToolBarTv' and method 'onClick'");
    target.mSubscribeToolBarTv = Utils.castView(view, R.id.special_polis_subscribe_tool_bar_tv, "field 'mSubscribeToolBarTv'", TextView.class);
    subscribeToolBarView = view;
    // The debouncing listener drops clicks that follow too closely and passes the clicked view p0
    // on, so the one shared handler receives which of the eight views fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.special_polis_user_img, "field 'mUserImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_edit_img, "field 'mBackEditImg' and method 'onClick'");
    target.mBackEditImg = Utils.castView(view, R.id.back_edit_img, "field 'mBackEditImg'", ImageView.class);
    backEditImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.special_polis_user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mWatchNumTv = Utils.findRequiredViewAsType(source, R.id.special_polis_watch_num_tv, "field 'mWatchNumTv'", TextView.class);
    target.mAboutNumTv = Utils.findRequiredViewAsType(source, R.id.special_polis_about_num_tv, "field 'mAboutNumTv'", TextView.class);
    target.mSubscribeNumTv = Utils.findRequiredViewAsType(source, R.id.special_polis_subscribe_num_tv, "field 'mSubscribeNumTv'", TextView.class);
    target.mLeftTv = Utils.findRequiredViewAsType(source, R.id.special_polis_left_tv, "field 'mLeftTv'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.special_polis_right_tv, "field 'mRightTv'", TextView.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, R.id.special_polis_left_img, "field 'mLeftImg'", ImageView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.special_polis_right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = Utils.castView(view, R.id.left_layout, "field 'mLeftLayout'", RelativeLayout.class);
    leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_layout, "field 'mRightLayout' and method 'onClick'");
    target.mRightLayout = Utils.castView(view, R.id.right_layout, "field 'mRightLayout'", RelativeLayout.class);
    rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mElv = Utils.findRequiredViewAsType(source, R.id.special_polis_elv, "field 'mElv'", ExpandableListView.class);
    target.mLayoutCreator = Utils.findRequiredViewAsType(source, R.id.special_polis_layout_creator, "field 'mLayoutCreator'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_become, "field 'mTvBecome' and method 'onClick'");
    target.mTvBecome = Utils.castView(view, R.id.tv_become, "field 'mTvBecome'", TextView.class);
    tvBecomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.special_polis_view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.special_polis_custom_network_exception_view, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
    target.mLayoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.special_polis_layout_toolbar_right, "field 'mLayoutToolbarRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_publish, "field 'mImgPublish' and method 'onClick'");
    target.mImgPublish = Utils.castView(view, R.id.img_publish, "field 'mImgPublish'", ImageView.class);
    imgPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for its click only: the lookup still fails if the id is absent, but nothing is
    // assigned on the activity.
    view = Utils.findRequiredView(source, R.id.share_img, "method 'onClick'");
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_official_img_back, "method 'onClick'");
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the bindings; an override must call through, and a second call throws because target
   * is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SpecialPolisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so this instance stops pointing at the activity.
    this.target = null;

    // Dropping the activity's view references lets the views go with the layout even if the
    // activity object is still held.
    target.mAppBarLayout = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mHeadLayout = null;
    target.mTopLayout = null;
    target.mImgTopicBack = null;
    target.mTagRecyclerView = null;
    target.mOwnerTv = null;
    target.mView = null;
    target.mImageView = null;
    target.mSubscribeToolBarTv = null;
    target.mUserImg = null;
    target.mBackEditImg = null;
    target.mUserNameTv = null;
    target.mWatchNumTv = null;
    target.mAboutNumTv = null;
    target.mSubscribeNumTv = null;
    target.mLeftTv = null;
    target.mRightTv = null;
    target.mLeftImg = null;
    target.mRightImg = null;
    target.mLeftLayout = null;
    target.mRightLayout = null;
    target.mElv = null;
    target.mLayoutCreator = null;
    target.mTvBecome = null;
    target.mViewPager = null;
    target.mCustomNetworkExceptionView = null;
    target.mLayoutToolbarRight = null;
    target.mImgPublish = null;

    // Listeners are removed through the kept references, since the activity fields were just
    // nulled and two of the views never had fields; each listener holds the activity, so leaving
    // it attached would keep the activity reachable from the view.
    subscribeToolBarView.setOnClickListener(null);
    subscribeToolBarView = null;
    backEditImgView.setOnClickListener(null);
    backEditImgView = null;
    leftLayoutView.setOnClickListener(null);
    leftLayoutView = null;
    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;
    tvBecomeView.setOnClickListener(null);
    tvBecomeView = null;
    imgPublishView.setOnClickListener(null);
    imgPublishView = null;
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
  }
}
