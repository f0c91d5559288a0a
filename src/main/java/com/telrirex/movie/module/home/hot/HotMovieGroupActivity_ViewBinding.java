/*
 * Binds fourteen views of the hot movie group activity's layout to its fields when constructed,
 * and clears them again in unbind. Each view is found by resource id inside the given source view
 * and cast to the field's declared type. A missing or mistyped view makes the Butter Knife lookup
 * throw, with a message naming the field. The activity stays in target until unbind runs. unbind
 * nulls that reference before nulling each field, so a second call is rejected.
 */
package com.telrirex.movie.module.home.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;

public class HotMovieGroupActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it is null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private HotMovieGroupActivity target;

  @UiThread
  public HotMovieGroupActivity_ViewBinding(HotMovieGroupActivity target, View source) {
    this.target = target;

    // The quoted string only labels the field in the error raised when the id is absent or the
    // view has a different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTagRecyclerView = Utils.findRequiredViewAsType(source, R.id.tag_recycler_view, "field 'mTagRecyclerView'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTagAll = Utils.findRequiredViewAsType(source, R.id.tv_tag_all, "field 'mTvTagAll'", TextView.class);
    target.mImgAddTag = Utils.findRequiredViewAsType(source, R.id.img_add_tag, "field 'mImgAddTag'", ImageView.class);
    target.mImgAllTag = Utils.findRequiredViewAsType(source, R.id.img_all_tag, "field 'mImgAllTag'", ImageView.class);
    target.mImgViewType = Utils.findRequiredViewAsType(source, R.id.img_view_type, "field 'mImgViewType'", ImageView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", LinearLayout.class);
    target.mRecycleLinearLayout = Utils.findRequiredViewAsType(source, R.id.recycle_linear_layout, "field 'mRecycleLinearLayout'", LinearLayout.class);
    target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.custom_network_exception, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotMovieGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding drops its hold on the activity even
    // though the local copy is still used below.
    this.target = null;

    // After these assignments the activity no longer holds references to the bound views.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mViewPager = null;
    target.mTagRecyclerView = null;
    target.mRecyclerView = null;
    target.mTvTagAll = null;
    target.mImgAddTag = null;
    target.mImgAllTag = null;
    target.mImgViewType = null;
    target.mSwipeRefreshLayout = null;
    target.mAppBarLayout = null;
    target.mTagLayout = null;
    target.mRecycleLinearLayout = null;
    target.mCustomNetworkExceptionView = null;
  }
}
