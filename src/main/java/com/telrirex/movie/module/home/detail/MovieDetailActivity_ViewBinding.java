/*
 * Connects MovieDetailActivity's annotated fields and its click handler to views found in the
 * source view. The constructor looks up each required view by id, assigns the ten fields, and
 * gives eight views a debouncing listener that forwards to target.onClick; unbind reverses this
 * and drops the stored references. The target field also records whether the binding is live:
 * unbind nulls it first, so a second call throws.
 */
package com.telrirex.movie.module.home.detail;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;

public final class MovieDetailActivity_ViewBinding implements Unbinder {
  private MovieDetailActivity target;

  /**
   * Each clickable view is kept so unbind can detach its listener; views bound only to fields need
   * no such reference.
   */
  private View loadAllCommentsView;

  private View sourceView;

  private View reasonView;

  private View collectView;

  private View commentsView;

  private View shareView;

  private View scoreView;

  private View posterView;

  @UiThread
  public MovieDetailActivity_ViewBinding(final MovieDetailActivity target, View source) {
    this.target = target;

    View view;
    // load_all_comments is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.load_all_comments, "field 'mLoadAllCommentsLayout' and method 'onClick'");
    target.mLoadAllCommentsLayout = view;
    loadAllCommentsView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // finished, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType also casts the view and fails with the given description when its
    // type differs.
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'mCommentLayout'", LinearLayout.class);
    target.mCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_number, "field 'mCollectNum'", TextView.class);
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_number, "field 'mCommentNum'", TextView.class);
    target.mShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_number, "field 'mShareNum'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nave, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.exception_view, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
    // The remaining views are click-only, so their description names only the method.
    view = Utils.findRequiredView(source, R.id.source_fragment, "method 'onClick'");
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reason, "method 'onClick'");
    reasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_collect, "method 'onClick'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comments, "method 'onClick'");
    commentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_fragment, "method 'onClick'");
    scoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster, "method 'onClick'");
    posterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local first lets the field be cleared before the clean-up runs, so any
    // later unbind finds null and throws.
    MovieDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadAllCommentsLayout = null;
    target.mCommentLayout = null;
    target.mCollectNum = null;
    target.mIvCollect = null;
    target.mCommentNum = null;
    target.mShareNum = null;
    target.mNestedScrollView = null;
    target.mLayoutHeader = null;
    target.mToolbar = null;
    target.mCustomNetworkExceptionView = null;

    // Listeners are removed before the references are dropped so the views stop calling into the
    // released activity.
    loadAllCommentsView.setOnClickListener(null);
    loadAllCommentsView = null;
    sourceView.setOnClickListener(null);
    sourceView = null;
    reasonView.setOnClickListener(null);
    reasonView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    commentsView.setOnClickListener(null);
    commentsView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    scoreView.setOnClickListener(null);
    scoreView = null;
    posterView.setOnClickListener(null);
    posterView = null;
  }
}
