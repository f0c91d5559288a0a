/*
 * Connects the subscription fragment's tag lists, topic list, empty-state views, refresh layout
 * and network exception view to its fields. Clicks on both the "follow" action and the add button
 * go to the fragment's single onClick method. The constructor finds every view by id and fails
 * through Butter Knife's Utils if a view is missing or has the wrong type. unbind sets all fields
 * to null and detaches both listeners, and it may run only once per binding.
 */
package com.telrirex.movie.module.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CommunitySubscriptionFragment_ViewBinding implements Unbinder {
  private CommunitySubscriptionFragment target;

  /**
   * The raw action view, kept so unbind can detach its listener after the fragment field is set to
   * null.
   */
  private View mEmptyActionView;

  /**
   * The raw add-button view, kept for the same reason as the follow action view.
   */
  private View mBtnAddView;

  @UiThread
  public CommunitySubscriptionFragment_ViewBinding(final CommunitySubscriptionFragment target,
      View source) {
    this.target = target;

    target.mFixedTagView = Utils.findRequiredViewAsType(source, R.id.fixed_tag_list, "field 'mFixedTagView'", RecyclerView.class);
    target.mTagView = Utils.findRequiredViewAsType(source, R.id.tag_list, "field 'mTagView'", RecyclerView.class);
    target.mTopicView = Utils.findRequiredViewAsType(source, R.id.topic_view, "field 'mTopicView'", SwipeMenuRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
    target.mEmptyMsg = Utils.findRequiredViewAsType(source, R.id.empty_tips_heading, "field 'mEmptyMsg'", TextView.class);
    target.mEmptyMsg2 = Utils.findRequiredViewAsType(source, R.id.empty_tips_desc, "field 'mEmptyMsg2'", TextView.class);
    View view;
    // Each clickable view is found once as a plain View and then cast, so the field and the
    // listener share the same instance.
    view = Utils.findRequiredView(source, R.id.action_to_follow, "field 'mEmptyAction' and method 'onClick'");
    target.mEmptyAction = Utils.castView(view, R.id.action_to_follow, "field 'mEmptyAction'", TextView.class);
    mEmptyActionView = view;
    // Both listeners call the same onClick, so the fragment has to tell action_to_follow and
    // btn_add apart by the view it receives. Debouncing filters out rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onClick'");
    target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", ImageView.class);
    mBtnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_subscription_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mLayoutRcvTag = Utils.findRequiredViewAsType(source, R.id.layout_rcv_tag, "field 'mLayoutRcvTag'", LinearLayout.class);
    target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.ew, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunitySubscriptionFragment target = this.target;
    // The target reference works as the "still bound" flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFixedTagView = null;
    target.mTagView = null;
    target.mTopicView = null;
    target.mEmptyView = null;
    target.mEmptyMsg = null;
    target.mEmptyMsg2 = null;
    target.mEmptyAction = null;
    target.mBtnAdd = null;
    target.mRefreshLayout = null;
    target.mLayoutRcvTag = null;
    target.mCustomNetworkExceptionView = null;

    // Detaching the listeners drops their references to the fragment, which the views would
    // otherwise keep.
    mEmptyActionView.setOnClickListener(null);
    mEmptyActionView = null;
    mBtnAddView.setOnClickListener(null);
    mBtnAddView = null;
  }
}
