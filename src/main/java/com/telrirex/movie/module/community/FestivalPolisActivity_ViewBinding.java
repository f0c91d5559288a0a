/*
 * Connects FestivalPolisActivity's view fields to the views in its inflated layout and sends
 * clicks on eight of those views to the activity's single onClick method, then undoes both in
 * unbind. The constructor looks up each view by resource id and casts it to the field's type,
 * failing at once if one is missing. The private view fields keep the clickable views so unbind
 * can still remove their listeners after the activity's fields are cleared. Build one binding per
 * layout on the UI thread and call unbind at most once, because a second call throws.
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

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.telrirex.movie.widget.NoScrollViewPager;

public class FestivalPolisActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and nulled in unbind, and that null is
   * how a second unbind is detected.
   */
  private FestivalPolisActivity target;

  /**
   * Kept alongside the activity's own field so unbind can still reach this view to remove its
   * click listener after that field is nulled.
   */
  private View viewSubscribeToolBarTv;

  private View viewBackEditImg;

  private View viewLeftLayout;

  private View viewRightLayout;

  private View viewTvBecome;

  private View viewImgPublish;

  /**
   * The option and extra views have no field on the activity, so these two references are unbind's
   * only way to clear their listeners.
   */
  private View viewOptionClick;

  private View viewExtraClick;

  @UiThread
  public FestivalPolisActivity_ViewBinding(final FestivalPolisActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, when
    // the id is missing from source or the view has another type. A layout change that drops an id
    // therefore fails here, not later as a null field.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.mHeadLayout, "field 'mHeadLayout'", LinearLayout.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", FrameLayout.class);
    target.mImgTopicBack = Utils.findRequiredViewAsType(source, R.id.img_topic_back, "field 'mImgTopicBack'", ImageView.class);
    target.mTagRecyclerView = Utils.findRequiredViewAsType(source, R.id.tag_recycler_view, "field 'mTagRecyclerView'", RecyclerView.class);
    target.mOwnerTv = Utils.findRequiredViewAsType(source, R.id.owner_tv, "field 'mOwnerTv'", TextView.class);
    // mView is kept as a plain View, so no cast is applied to it.
    target.mView = Utils.findRequiredView(source, R.id.bottom_view, "field 'mView'");
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    // Clickable fields take two steps: the view is found once and then cast for the field, so the
    // same object gets both the field and the listener. The description string names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.subscribe_tv, "field 'mSubscribeToolBarTv' and method 'onClick'");
    target.mSubscribeToolBarTv = Utils.castView(view, R.id.subscribe_tv, "field 'mSubscribeToolBarTv'", TextView.class);
    viewSubscribeToolBarTv = view;
    // Every listener forwards to the one target.onClick, which has to tell the sources apart by
    // view id. DebouncingOnClickListener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'mUserImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back_edit, "field 'mBackEditImg' and method 'onClick'");
    target.mBackEditImg = Utils.castView(view, R.id.img_back_edit, "field 'mBackEditImg'", ImageView.class);
    viewBackEditImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mWatchNumTv = Utils.findRequiredViewAsType(source, R.id.watch_num_tv, "field 'mWatchNumTv'", TextView.class);
    target.mAboutNumTv = Utils.findRequiredViewAsType(source, R.id.about_num_tv, "field 'mAboutNumTv'", TextView.class);
    target.mSubscribeNumTv = Utils.findRequiredViewAsType(source, R.id.subscribe_num_tv, "field 'mSubscribeNumTv'", TextView.class);
    target.mLeftTv = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'mLeftTv'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mRightTv'", TextView.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'mLeftImg'", ImageView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onClick'");
    target.mLeftLayout = Utils.castView(view, R.id.left_layout, "field 'mLeftLayout'", RelativeLayout.class);
    viewLeftLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_layout, "field 'mRightLayout' and method 'onClick'");
    target.mRightLayout = Utils.castView(view, R.id.right_layout, "field 'mRightLayout'", RelativeLayout.class);
    viewRightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mElv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'mElv'", ExpandableListView.class);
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
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.networkExceptionView, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
    target.mLayoutToolbarRight = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_right, "field 'mLayoutToolbarRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_publish, "field 'mImgPublish' and method 'onClick'");
    target.mImgPublish = Utils.castView(view, R.id.img_publish, "field 'mImgPublish'", ImageView.class);
    viewImgPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Listener-only binding: a missing id still fails here, but the view is never stored on the
    // activity, so the activity cannot reach it through a field.
    view = Utils.findRequiredView(source, R.id.img_option_click, "method 'onClick'");
    viewOptionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_extra_click, "method 'onClick'");
    viewExtraClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every field this binding set on the activity and removes all eight click listeners, so
   * the views no longer call into the activity. The target is read into a local and cleared first,
   * so a second call finds null and throws instead of touching views that were already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    FestivalPolisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Listeners are removed through the saved views, because the activity fields that pointed to
    // most of them were nulled above.
    viewSubscribeToolBarTv.setOnClickListener(null);
    viewSubscribeToolBarTv = null;
    viewBackEditImg.setOnClickListener(null);
    viewBackEditImg = null;
    viewLeftLayout.setOnClickListener(null);
    viewLeftLayout = null;
    viewRightLayout.setOnClickListener(null);
    viewRightLayout = null;
    viewTvBecome.setOnClickListener(null);
    viewTvBecome = null;
    viewImgPublish.setOnClickListener(null);
    viewImgPublish = null;
    viewOptionClick.setOnClickListener(null);
    viewOptionClick = null;
    viewExtraClick.setOnClickListener(null);
    viewExtraClick = null;
  }
}
