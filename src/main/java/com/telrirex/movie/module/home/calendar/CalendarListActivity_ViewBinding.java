/*
 * Connects CalendarListActivity's annotated view fields to the views in a layout and routes clicks
 * on four of those views to its onClick, then undoes all of it in unbind. The constructor fills
 * every field from source, keeping the four clickable views so unbind can later detach their
 * listeners. unbind nulls the fields and listeners and may run once per binding.
 */
package com.telrirex.movie.module.home.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;

/**
 * Keeps the target and the clickable views because unbind needs them after the constructor
 * returns.
 */
public class CalendarListActivity_ViewBinding implements Unbinder {
  private CalendarListActivity target;

  private View flLayoutView;

  private View ivAddView;

  private View ivRemoveView;

  private View imgBackView;

  @UiThread
  public CalendarListActivity_ViewBinding(CalendarListActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when its id is missing from
    // source or has a different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_layout, "field 'fl_layout' and method 'onClick'");
    target.fl_layout = Utils.castView(view, R.id.fl_layout, "field 'fl_layout'", FrameLayout.class);
    flLayoutView = view;
    // Clicks are debounced and then forwarded to the activity's onClick with the clicked view,
    // which the activity sorts by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.dl = Utils.findRequiredViewAsType(source, R.id.dl, "field 'dl'", DrawerLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", LinearLayout.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClick'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove, "field 'iv_remove' and method 'onClick'");
    target.iv_remove = Utils.castView(view, R.id.iv_remove, "field 'iv_remove'", ImageView.class);
    ivRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayout'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.customNetworkExceptionView, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarListActivity target = this.target;
    // target is cleared just below, so a second call fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.fl_layout = null;
    target.textView = null;
    target.dl = null;
    target.rl = null;
    target.tv_year = null;
    target.iv_add = null;
    target.iv_remove = null;
    target.listView = null;
    target.rv = null;
    target.img_back = null;
    target.mEmptyLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mCustomNetworkExceptionView = null;

    // Removing the listeners stops the views from holding a reference back to the activity.
    flLayoutView.setOnClickListener(null);
    flLayoutView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivRemoveView.setOnClickListener(null);
    ivRemoveView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
