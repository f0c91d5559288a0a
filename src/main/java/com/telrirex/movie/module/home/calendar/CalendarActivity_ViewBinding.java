/*
 * Looks up the calendar screen's views in a source view and stores them in the CalendarActivity's
 * fields, failing on any id that is absent or of the wrong type. Seven image buttons also get
 * click listeners that forward to the activity's single onClick, so that method must tell them
 * apart by view id. unbind undoes both halves: it nulls the activity's fields, detaches the
 * listeners, and may only run once per binding.
 */
package com.telrirex.movie.module.home.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.telrirex.movie.widget.CustomViewPager;

import master.flame.danmaku.ui.widget.DanmakuView;

public class CalendarActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a second unbind call sees null and throws instead of touching the
   * released activity.
   */
  private CalendarActivity target;

  /**
   * Each of these seven view fields keeps a clickable view apart from the activity's own field,
   * because unbind nulls the activity's fields first and still needs the views afterward to remove
   * their listeners.
   */
  private View viewIvCalendar;

  private View viewIvDanmu;

  private View viewIvBox;

  private View viewIvCollect;

  private View viewIvDownload;

  private View viewIvSendDanmu;

  private View viewIvShare;

  @UiThread
  public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is what findRequiredViewAsType puts in its error message when the id
    // is not found or the view is not a FrameLayout.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mLayoutRoot'", FrameLayout.class);
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // Found as a plain View first so one reference can be cast into the activity field, kept for
    // unbind and given a listener; all three uses must see this same view.
    view = Utils.findRequiredView(source, R.id.iv_calendar, "field 'mIvCalendar' and method 'onClick'");
    target.mIvCalendar = Utils.castView(view, R.id.iv_calendar, "field 'mIvCalendar'", ImageView.class);
    viewIvCalendar = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, then passes the clicked view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
    target.mLayoutBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mLayoutBottomBar'", LinearLayout.class);
    target.mLayoutMask = Utils.findRequiredViewAsType(source, R.id.layout_mask, "field 'mLayoutMask'", FrameLayout.class);
    target.mtvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'mtvUp'", TextView.class);
    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.danmakuview, "field 'mDanmakuView'", DanmakuView.class);
    view = Utils.findRequiredView(source, R.id.iv_danmu, "field 'mIvDanmu' and method 'onClick'");
    target.mIvDanmu = Utils.castView(view, R.id.iv_danmu, "field 'mIvDanmu'", ImageView.class);
    viewIvDanmu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_box, "field 'mIvBox' and method 'onClick'");
    target.mIvBox = Utils.castView(view, R.id.iv_box, "field 'mIvBox'", ImageView.class);
    viewIvBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect' and method 'onClick'");
    target.mIvCollect = Utils.castView(view, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'mIvDownload' and method 'onClick'");
    target.mIvDownload = Utils.castView(view, R.id.iv_download, "field 'mIvDownload'", ImageView.class);
    viewIvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The iv_comment id is bound to mIvSendDanmu, so onClick receives a view whose id is
    // iv_comment when this button is pressed.
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'mIvSendDanmu' and method 'onClick'");
    target.mIvSendDanmu = Utils.castView(view, R.id.iv_comment, "field 'mIvSendDanmu'", ImageView.class);
    viewIvSendDanmu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Likewise iv_send_share feeds mIvShare; for these two buttons the id and the field name
    // differ.
    view = Utils.findRequiredView(source, R.id.iv_send_share, "field 'mIvShare' and method 'onClick'");
    target.mIvShare = Utils.castView(view, R.id.iv_send_share, "field 'mIvShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two lookups get no listener, so no view is kept for them and unbind only nulls
    // their fields.
    target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.layout_custom_network_exception_view, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
    target.mIvSwipeTop = Utils.findRequiredViewAsType(source, R.id.iv_swipe_top, "field 'mIvSwipeTop'", ImageView.class);
  }

  /**
   * Must run on the main thread like the constructor, and a subclass overriding it has to call
   * this version so the fields here are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    CalendarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the binding already counts as released when the fields
    // below are reset.
    this.target = null;

    target.mLayoutRoot = null;
    target.mLayoutContainer = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mIvCalendar = null;
    target.mViewPager = null;
    target.mLayoutBottomBar = null;
    target.mLayoutMask = null;
    target.mtvUp = null;
    target.mDanmakuView = null;
    target.mIvDanmu = null;
    target.mIvBox = null;
    target.mIvCollect = null;
    target.mIvDownload = null;
    target.mIvSendDanmu = null;
    target.mIvShare = null;
    target.mCustomNetworkExceptionView = null;
    target.mIvSwipeTop = null;

    // Listeners are removed only after the activity's fields are nulled; this works because the
    // views come from the kept fields, not from the activity.
    viewIvCalendar.setOnClickListener(null);
    viewIvCalendar = null;
    viewIvDanmu.setOnClickListener(null);
    viewIvDanmu = null;
    viewIvBox.setOnClickListener(null);
    viewIvBox = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewIvDownload.setOnClickListener(null);
    viewIvDownload = null;
    viewIvSendDanmu.setOnClickListener(null);
    viewIvSendDanmu = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
  }
}
