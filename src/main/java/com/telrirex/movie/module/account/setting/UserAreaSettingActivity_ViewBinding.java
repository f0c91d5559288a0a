/*
 * Binds the area screen's domestic and foreign tab views, area list, toolbar and title to the
 * activity's fields, and sends clicks on both tabs to its onClick. Each lookup throws if its id is
 * missing from source. unbind clears the five fields and both listeners, and throws when called a
 * second time.
 */
package com.telrirex.movie.module.account.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class UserAreaSettingActivity_ViewBinding implements Unbinder {
  private UserAreaSettingActivity target;

  private View localTvView;

  private View globalTvView;

  @UiThread
  public UserAreaSettingActivity_ViewBinding(final UserAreaSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each tab is both a field and a click source, so it is looked up once, cast to TextView for
    // the field, and kept as a View for unbind.
    view = Utils.findRequiredView(source, R.id.local_tv, "field 'domestic_tv' and method 'onClick'");
    target.domestic_tv = Utils.castView(view, R.id.local_tv, "field 'domestic_tv'", TextView.class);
    localTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.global_tv, "field 'foreign_tv' and method 'onClick'");
    target.foreign_tv = Utils.castView(view, R.id.global_tv, "field 'foreign_tv'", TextView.class);
    globalTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list and toolbar views have no click handlers here, so no references are kept for them
    // beyond the activity fields.
    target.lv_area = Utils.findRequiredViewAsType(source, R.id.area_listview, "field 'lv_area'", ListView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAreaSettingActivity target = this.target;
    // Nulling target first makes a repeated unbind throw instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.domestic_tv = null;
    target.foreign_tv = null;
    target.lv_area = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;

    localTvView.setOnClickListener(null);
    localTvView = null;
    globalTvView.setOnClickListener(null);
    globalTvView = null;
  }
}
