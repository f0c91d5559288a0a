/*
 * Wires CacheClearActivity's five view fields and its two cache buttons to views under a root, and
 * unwires them in unbind. Both buttons route to the same onClick, which tells them apart by id.
 * Their views are kept so that unbind can detach the listeners. Construction must follow
 * inflation, because each required lookup fails with its quoted description if the id is absent or
 * the type differs.
 */
package com.telrirex.movie.module.account.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class CacheClearActivity_ViewBinding implements Unbinder {
  private CacheClearActivity target;

  /**
   * Held only so unbind can clear the listener, since the activity has no field for these buttons.
   */
  private View photoCacheView;

  private View videoCacheClearView;

  @UiThread
  public CacheClearActivity_ViewBinding(final CacheClearActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.image_cache_size = Utils.findRequiredViewAsType(source, R.id.image_cache_size, "field 'image_cache_size'", TextView.class);
    target.video_cache_size = Utils.findRequiredViewAsType(source, R.id.video_cache_size, "field 'video_cache_size'", TextView.class);
    target.mElv = Utils.findRequiredViewAsType(source, R.id.mElv, "field 'mElv'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.btn_photo_cache, "method 'onClick'");
    photoCacheView = view;
    // DebouncingOnClickListener filters rapid repeat taps, then doClick passes the tapped view
    // along so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_cache_clear_btn, "method 'onClick'");
    videoCacheClearView = view;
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
    CacheClearActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.image_cache_size = null;
    target.video_cache_size = null;
    target.mElv = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views stop
    // referencing the activity.
    photoCacheView.setOnClickListener(null);
    photoCacheView = null;
    videoCacheClearView.setOnClickListener(null);
    videoCacheClearView = null;
  }
}
