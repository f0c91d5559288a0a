/*
 * Binds SubscribeActivity's layout to the activity. The constructor looks up each required view
 * under the source view, assigns it to the matching field on the activity, and attaches debounced
 * click listeners that all forward to the activity's single onClick(View). Each clickable view is
 * also kept in a private field here so that unbind() can detach its listener later. unbind() may
 * run only once, and afterwards the activity's view fields are null, so the activity must not
 * touch them once bindings are cleared.
 */
package com.telrirex.movie.module.community.findings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;

/**
 * Holds the activity only between construction and unbind(); a null target is how this binding
 * records that it has already been cleared.
 */
public class SubscribeActivity_ViewBinding implements Unbinder {
  private SubscribeActivity target;

  /**
   * This field and the eight view fields after it keep a reference to each clicked view so
   * unbind() can set its listener back to null. Three of them (status bar, topic delete,
   * empty-data refresh) have no matching field on the activity and are reachable only through this
   * binding.
   */
  private View viewSubscribeTv;

  private View viewSubscribeToolBarTv;

  private View viewBackEditImg;

  private View viewHotDynamicLayout;

  private View viewLatestDynamicLayout;

  private View viewTvBecome;

  private View viewLayoutStatusBar;

  private View viewImgTopicDelete;

  private View viewEmptyDataRefresh;

  /**
   * Must run on the UI thread with a source view that contains every id below. The lookups throw
   * when an id is missing or, for the typed ones, when the view found has a different class.
   */
  @UiThread
  public SubscribeActivity_ViewBinding(SubscribeActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType looks up the id under source and checks the view's class in one
    // step; the quoted description is used only to build the error message.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", ConstraintLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", FrameLayout.class);
    target.mImgTopicBack = Utils.findRequiredViewAsType(source, R.id.img_topic_back, "field 'mImgTopicBack'", ImageView.class);
    target.dynamicRv = Utils.findRequiredViewAsType(source, R.id.dynamicRv, "field 'dynamicRv'", RecyclerView.class);
    target.labelRv = Utils.findRequiredViewAsType(source, R.id.labelRv, "field 'labelRv'", RecyclerView.class);
    target.ownerTv = Utils.findRequiredViewAsType(source, R.id.ownerTv, "field 'ownerTv'", TextView.class);
    // Fetched as a plain View with no cast, so a widget of any class under this id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    // Reused for every view that needs a click listener: found once untyped, cast with castView
    // only when the activity has a field for it, then stored in its private field here.
    View view;
    // The description names both the field and the onClick method because this one view serves
    // both purposes.
    view = Utils.findRequiredView(source, R.id.subscribe_tv, "field 'subscribeTv' and method 'onClick'");
    target.subscribeTv = Utils.castView(view, R.id.subscribe_tv, "field 'subscribeTv'", TextView.class);
    viewSubscribeTv = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. doClick calls the constructor's
    // target parameter rather than this.target, so it keeps reaching the activity until unbind()
    // removes the listener. All nine listeners call the same onClick, which must tell the views
    // apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_polis_subscribe_tool_bar_tv, "field 'subscribeToolBarTv' and method 'onClick'");
    target.subscribeToolBarTv = Utils.castView(view, R.id.special_polis_subscribe_tool_bar_tv, "field 'subscribeToolBarTv'", TextView.class);
    viewSubscribeToolBarTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_edit_img, "field 'backEditImg' and method 'onClick'");
    target.backEditImg = Utils.castView(view, R.id.back_edit_img, "field 'backEditImg'", ImageView.class);
    viewBackEditImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.watchNumTv = Utils.findRequiredViewAsType(source, R.id.watch_num_tv, "field 'watchNumTv'", TextView.class);
    target.aboutNumTv = Utils.findRequiredViewAsType(source, R.id.about_num_tv, "field 'aboutNumTv'", TextView.class);
    target.subscribeNumTv = Utils.findRequiredViewAsType(source, R.id.subscribe_num_tv, "field 'subscribeNumTv'", TextView.class);
    target.latestDynamicTv = Utils.findRequiredViewAsType(source, R.id.latest_dynamic_tv, "field 'latestDynamicTv'", TextView.class);
    target.hotDynamicTv = Utils.findRequiredViewAsType(source, R.id.hot_dynamic_tv, "field 'hotDynamicTv'", TextView.class);
    target.hotDynamicImg = Utils.findRequiredViewAsType(source, R.id.hot_dynamic_img, "field 'hotDynamicImg'", ImageView.class);
    target.latestDynamicImg = Utils.findRequiredViewAsType(source, R.id.latest_dynamic_img, "field 'latestDynamicImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.hot_dynamic_layout, "field 'hotDynamicLayout' and method 'onClick'");
    target.hotDynamicLayout = Utils.castView(view, R.id.hot_dynamic_layout, "field 'hotDynamicLayout'", RelativeLayout.class);
    viewHotDynamicLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.latest_dynamic_layout, "field 'latestDynamicLayout' and method 'onClick'");
    target.latestDynamicLayout = Utils.castView(view, R.id.latest_dynamic_layout, "field 'latestDynamicLayout'", RelativeLayout.class);
    viewLatestDynamicLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mElv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'mElv'", ExpandableListView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLayoutCreator = Utils.findRequiredViewAsType(source, R.id.layout_creator, "field 'mLayoutCreator'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_become, "field 'mTvBecome' and method 'onClick'");
    target.mTvBecome = Utils.castView(view, R.id.tv_become, "field 'mTvBecome'", TextView.class);
    viewTvBecome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.custom_network_exception_view, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
    target.emptyDataLayout = Utils.findRequiredViewAsType(source, R.id.empty_data_layout, "field 'emptyDataLayout'", RelativeLayout.class);
    // Bound for clicks only: the description names just the method, and the activity has no field
    // that receives this view.
    view = Utils.findRequiredView(source, R.id.layout_status_bar, "method 'onClick'");
    viewLayoutStatusBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_topic_delete, "method 'onClick'");
    viewImgTopicDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_data_return_to_refresh, "method 'onClick'");
    viewEmptyDataRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reads and then nulls this.target before clearing anything else, so a second call fails the
   * null check and throws IllegalStateException instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubscribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor assigned, so the activity no longer refers to the
    // views of its layout.
    target.mAppBarLayout = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mHeadLayout = null;
    target.topLayout = null;
    target.mImgTopicBack = null;
    target.dynamicRv = null;
    target.labelRv = null;
    target.ownerTv = null;
    target.view = null;
    target.imageView = null;
    target.subscribeTv = null;
    target.subscribeToolBarTv = null;
    target.titleTv = null;
    target.userImg = null;
    target.backEditImg = null;
    target.userNameTv = null;
    target.watchNumTv = null;
    target.aboutNumTv = null;
    target.subscribeNumTv = null;
    target.latestDynamicTv = null;
    target.hotDynamicTv = null;
    target.hotDynamicImg = null;
    target.latestDynamicImg = null;
    target.hotDynamicLayout = null;
    target.latestDynamicLayout = null;
    target.mElv = null;
    target.mSwipeRefreshLayout = null;
    target.mLayoutCreator = null;
    target.mTvBecome = null;
    target.mCustomNetworkExceptionView = null;
    target.emptyDataLayout = null;

    // The listeners must be removed as well as dropped. Otherwise the views would still call
    // onClick on an activity whose view fields are now null.
    viewSubscribeTv.setOnClickListener(null);
    viewSubscribeTv = null;
    viewSubscribeToolBarTv.setOnClickListener(null);
    viewSubscribeToolBarTv = null;
    viewBackEditImg.setOnClickListener(null);
    viewBackEditImg = null;
    viewHotDynamicLayout.setOnClickListener(null);
    viewHotDynamicLayout = null;
    viewLatestDynamicLayout.setOnClickListener(null);
    viewLatestDynamicLayout = null;
    viewTvBecome.setOnClickListener(null);
    viewTvBecome = null;
    viewLayoutStatusBar.setOnClickListener(null);
    viewLayoutStatusBar = null;
    viewImgTopicDelete.setOnClickListener(null);
    viewImgTopicDelete = null;
    viewEmptyDataRefresh.setOnClickListener(null);
    viewEmptyDataRefresh = null;
  }
}
