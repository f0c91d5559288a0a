/*
 * Binds twelve of DynamicStateActivity's views by id into its fields. Clicks on three views, the
 * at-friend image, the publish-type text and the location view, go to the activity's one onClick,
 * debounced against rapid repeats. The location view is only a click target with no field, while
 * location_ll and tv_location_txt are fields with no listener. unbind nulls the fields, detaches
 * the three listeners and throws if called twice.
 */
package com.telrirex.movie.module.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.ContentEditText;

public class DynamicStateActivity_ViewBinding implements Unbinder {
  private DynamicStateActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners. viewLocation has no matching
   * activity field.
   */
  private View viewImgAtFriend;

  private View viewPublishType;

  private View viewLocation;

  @UiThread
  public DynamicStateActivity_ViewBinding(final DynamicStateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is absent or the view has
    // the wrong type.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
    target.mElv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'mElv'", ExpandableListView.class);
    target.topicRv = Utils.findRequiredViewAsType(source, R.id.topicRv, "field 'topicRv'", RecyclerView.class);
    // The at-friend image is both a field and a click source, so one lookup feeds castView and the
    // listener.
    view = Utils.findRequiredView(source, R.id.img_at_friend, "field 'img_at_friend' and method 'onClick'");
    target.img_at_friend = Utils.castView(view, R.id.img_at_friend, "field 'img_at_friend'", ImageView.class);
    viewImgAtFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's onClick receives the clicked view and must tell the three sources apart
        // by id.
        target.onClick(v);
      }
    });
    target.et_dynamic_txt = Utils.findRequiredViewAsType(source, R.id.et_dynamic_txt, "field 'et_dynamic_txt'", ContentEditText.class);
    target.location_ll = Utils.findRequiredViewAsType(source, R.id.location_ll, "field 'location_ll'", LinearLayout.class);
    target.tv_location_txt = Utils.findRequiredViewAsType(source, R.id.tv_location_txt, "field 'tv_location_txt'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.et_parent_ll = Utils.findRequiredViewAsType(source, R.id.et_parent_ll, "field 'et_parent_ll'", FrameLayout.class);
    // The id publish_type fills the field mTvPublishType, whose name does not match the id.
    view = Utils.findRequiredView(source, R.id.publish_type, "field 'mTvPublishType' and method 'onClick'");
    target.mTvPublishType = Utils.castView(view, R.id.publish_type, "field 'mTvPublishType'", TextView.class);
    viewPublishType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutTopic = Utils.findRequiredViewAsType(source, R.id.layout_topic, "field 'layoutTopic'", LinearLayout.class);
    // location_view only forwards clicks, and no field holds it.
    view = Utils.findRequiredView(source, R.id.location_view, "method 'onClick'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicStateActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mElv = null;
    target.topicRv = null;
    target.img_at_friend = null;
    target.et_dynamic_txt = null;
    target.location_ll = null;
    target.tv_location_txt = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.et_parent_ll = null;
    target.mTvPublishType = null;
    target.layoutTopic = null;

    // Listeners are removed after the fields are nulled, using the views kept at bind time, so the
    // views stop referencing the activity.
    viewImgAtFriend.setOnClickListener(null);
    viewImgAtFriend = null;
    viewPublishType.setOnClickListener(null);
    viewPublishType = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
  }
}
