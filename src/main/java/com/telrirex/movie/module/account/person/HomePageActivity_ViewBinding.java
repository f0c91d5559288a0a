/*
 * Attaches views found under a root view to fields of a HomePageActivity and sends clicks on eight
 * of those views to the activity's single onClick method. The constructor looks up each view by
 * resource id and writes it directly into the activity's field. For each clickable view it also
 * keeps an untyped reference here, so that unbind can detach the listener later. The constructor
 * must run before unbind. unbind may run only once, because it clears target and throws on a
 * second call.
 */
package com.telrirex.movie.module.account.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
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
import com.telrirex.movie.widget.NoScrollViewPager;

/**
 * Holds the bound activity and, for each clickable view, the reference that unbind needs to remove
 * that view's listener.
 */
public class HomePageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null here as proof that it
   * has already run.
   */
  private HomePageActivity target;

  /**
   * This field and the seven view fields after it exist only so unbind can reach the clicked views
   * again; nothing else reads them.
   */
  private View viewFollow;

  private View viewFollowed;

  private View viewLayoutEdit;

  private View viewBtnFollow;

  private View viewBtnMessage;

  private View viewLayoutTitle;

  private View viewLayoutGroup;

  private View viewLayoutIdea;

  /**
   * Must run on the main thread once source holds the inflated layout. Every lookup is required,
   * so a missing id or a view of the wrong class makes construction fail with a message naming the
   * field.
   */
  @UiThread
  public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is fetched once, cast for the activity field,
    // stored for unbind and then given its listener.
    View view;
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLayoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'mLayoutBg'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", ImageView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    // The description text only appears in the failure message; it names both the field and
    // onClick because this one view serves both.
    view = Utils.findRequiredView(source, R.id.follow, "field 'mFollow' and method 'onClick'");
    target.mFollow = Utils.castView(view, R.id.follow, "field 'mFollow'", TextView.class);
    viewFollow = view;
    // The listener captures the constructor's target parameter, not this.target, so it keeps
    // calling the activity until unbind removes it. The debouncing base class drops a click that
    // arrives before the previous debounced click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight clickable views call the same method with the clicked view, so any per-view
        // behaviour has to be chosen from v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.followed, "field 'mFollowed' and method 'onClick'");
    target.mFollowed = Utils.castView(view, R.id.followed, "field 'mFollowed'", TextView.class);
    viewFollowed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a listener need no private copy here; unbind only nulls their fields on the
    // activity.
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_edit, "field 'mLayoutEdit' and method 'onClick'");
    target.mLayoutEdit = Utils.castView(view, R.id.layout_edit, "field 'mLayoutEdit'", LinearLayout.class);
    viewLayoutEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSignature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'mSignature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'onClick'");
    target.mBtnFollow = Utils.castView(view, R.id.btn_follow, "field 'mBtnFollow'", Button.class);
    viewBtnFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_message, "field 'mBtnMessage' and method 'onClick'");
    target.mBtnMessage = Utils.castView(view, R.id.btn_message, "field 'mBtnMessage'", Button.class);
    viewBtnMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_title, "field 'mLayoutTitle' and method 'onClick'");
    target.mLayoutTitle = Utils.castView(view, R.id.layout_title, "field 'mLayoutTitle'", LinearLayout.class);
    viewLayoutTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAuthTitle = Utils.findRequiredViewAsType(source, R.id.auth_title, "field 'mAuthTitle'", TextView.class);
    target.mLayoutFollow = Utils.findRequiredViewAsType(source, R.id.layout_follow, "field 'mLayoutFollow'", LinearLayout.class);
    target.mElv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'mElv'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.layout_group, "field 'mLayoutGroup' and method 'onClick'");
    target.mLayoutGroup = Utils.castView(view, R.id.layout_group, "field 'mLayoutGroup'", RelativeLayout.class);
    viewLayoutGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgGroup = Utils.findRequiredViewAsType(source, R.id.img_group, "field 'mImgGroup'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_idea, "field 'mLayoutIdea' and method 'onClick'");
    target.mLayoutIdea = Utils.castView(view, R.id.layout_idea, "field 'mLayoutIdea'", RelativeLayout.class);
    viewLayoutIdea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgIdea = Utils.findRequiredViewAsType(source, R.id.img_idea, "field 'mImgIdea'", ImageView.class);
    target.mLayoutFollowNum = Utils.findRequiredViewAsType(source, R.id.layout_follow_num, "field 'mLayoutFollowNum'", LinearLayout.class);
  }

  /**
   * Clears every view field that the constructor set on the activity and detaches all eight
   * listeners, so that neither side keeps the views reachable. A subclass that overrides this
   * method must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local and clears the field before any cleanup, so a second call reaches
    // the null check and throws instead of repeating the work.
    HomePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mToolbarTitle = null;
    target.mHeadLayout = null;
    target.mToolbar = null;
    target.mLayoutBg = null;
    target.mViewPager = null;
    target.mCollapsingToolbarLayout = null;
    target.mBackground = null;
    target.mAvatar = null;
    target.mFollow = null;
    target.mFollowed = null;
    target.mNickName = null;
    target.mEdit = null;
    target.mLayoutEdit = null;
    target.mSignature = null;
    target.mBtnFollow = null;
    target.mBtnMessage = null;
    target.mLayoutTitle = null;
    target.mAuthTitle = null;
    target.mLayoutFollow = null;
    target.mElv = null;
    target.mLayoutGroup = null;
    target.mImgGroup = null;
    target.mLayoutIdea = null;
    target.mImgIdea = null;
    target.mLayoutFollowNum = null;

    // Detaching is needed because each listener still holds the activity through its captured
    // target. Without it, a later click would call onClick on an activity whose view fields are
    // now null.
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewFollowed.setOnClickListener(null);
    viewFollowed = null;
    viewLayoutEdit.setOnClickListener(null);
    viewLayoutEdit = null;
    viewBtnFollow.setOnClickListener(null);
    viewBtnFollow = null;
    viewBtnMessage.setOnClickListener(null);
    viewBtnMessage = null;
    viewLayoutTitle.setOnClickListener(null);
    viewLayoutTitle = null;
    viewLayoutGroup.setOnClickListener(null);
    viewLayoutGroup = null;
    viewLayoutIdea.setOnClickListener(null);
    viewLayoutIdea = null;
  }
}
