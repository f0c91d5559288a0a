/*
 * Connects SearchMovieActivity's annotated fields to views in the given source hierarchy and sends
 * clicks from six views to its single onClick. Each lookup requires the view to exist and to have
 * the declared type, so a layout lacking one fails at construction. The six clickable views are
 * kept in fields so unbind can remove their listeners; three of them also fill activity fields,
 * while the other three carry only click handling. unbind nulls every bound field, then detaches
 * the listeners, and a second call throws.
 */
package com.telrirex.movie.module.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.telrirex.movie.widget.NewTagFlowLayout;
import com.suke.widget.SwitchButton;
import com.youth.banner.Banner;

public class SearchMovieActivity_ViewBinding implements Unbinder {
  private SearchMovieActivity target;

  private View view2131298047;

  private View view2131297307;

  private View view2131297305;

  private View view2131296904;

  private View view2131297022;

  private View view2131297309;

  @UiThread
  public SearchMovieActivity_ViewBinding(final SearchMovieActivity target, View source) {
    this.target = target;

    View view;
    // Toolbar, list, refresh, banner and content views are all required; a missing id stops the
    // binding here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRvMovie = Utils.findRequiredViewAsType(source, R.id.rv_movie, "field 'mRvMovie'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mMovieBanner = Utils.findRequiredViewAsType(source, R.id.movie_banner, "field 'mMovieBanner'", Banner.class);
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'mBannerLayout'", RelativeLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mRvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'mRvTag'", RecyclerView.class);
    // The view is looked up once, then stored in the field through a type-checked cast and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_tag_all, "field 'mTvTagAll' and method 'onClick'");
    target.mTvTagAll = Utils.castView(view, R.id.tv_tag_all, "field 'mTvTagAll'", TextView.class);
    view2131298047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgCountry = Utils.findRequiredViewAsType(source, R.id.img_country, "field 'mImgCountry'", ImageView.class);
    target.mImgCategory = Utils.findRequiredViewAsType(source, R.id.img_category, "field 'mImgCategory'", ImageView.class);
    target.mImgRankType = Utils.findRequiredViewAsType(source, R.id.img_rank_type, "field 'mImgRankType'", ImageView.class);
    target.mLayoutKindTag = Utils.findRequiredViewAsType(source, R.id.layout_kind_tag, "field 'mLayoutKindTag'", NewTagFlowLayout.class);
    // mLine is kept as a plain View, so no cast is made.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mSwitchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'mSwitchBtn'", SwitchButton.class);
    // The country and category layouts follow the same pattern as tv_tag_all: one lookup, a
    // checked cast into the field, and a click listener.
    view = Utils.findRequiredView(source, R.id.layout_search_movie_country, "field 'mLayoutSearchMovieCountry' and method 'onClick'");
    target.mLayoutSearchMovieCountry = Utils.castView(view, R.id.layout_search_movie_country, "field 'mLayoutSearchMovieCountry'", LinearLayout.class);
    view2131297307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search_movie_category, "field 'mLayoutSearchMovieCategory' and method 'onClick'");
    target.mLayoutSearchMovieCategory = Utils.castView(view, R.id.layout_search_movie_category, "field 'mLayoutSearchMovieCategory'", LinearLayout.class);
    view2131297305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
    // Only the click is bound for this button and the two after it; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.btn_input_tag, "method 'onClick'");
    view2131296904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_kind_tag, "method 'onClick'");
    view2131297022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view2131297309 = view;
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
    SearchMovieActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mRvMovie = null;
    target.mSwipeRefreshLayout = null;
    target.mMovieBanner = null;
    target.mBannerLayout = null;
    target.mLayoutContent = null;
    target.mRvTag = null;
    target.mTvTagAll = null;
    target.mImgCountry = null;
    target.mImgCategory = null;
    target.mImgRankType = null;
    target.mLayoutKindTag = null;
    target.mLine = null;
    target.mSwitchBtn = null;
    target.mLayoutSearchMovieCountry = null;
    target.mLayoutSearchMovieCategory = null;
    target.mCustomNetworkExceptionView = null;

    // Listeners are removed through the held references after the fields are cleared, so this step
    // does not depend on the activity's fields.
    view2131298047.setOnClickListener(null);
    view2131298047 = null;
    view2131297307.setOnClickListener(null);
    view2131297307 = null;
    view2131297305.setOnClickListener(null);
    view2131297305 = null;
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131297022.setOnClickListener(null);
    view2131297022 = null;
    view2131297309.setOnClickListener(null);
    view2131297309 = null;
  }
}
