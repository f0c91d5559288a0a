/*
 * Attaches a click listener to each of the six agreement rows of LawArticlesActivity and binds its
 * toolbar and toolbar title. Every listener forwards to target.onClick, which picks the agreement
 * by view id. unbind nulls the two fields, removes each listener and drops the kept row views, and
 * it throws if called a second time.
 */
package com.telrirex.movie.module.account.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

/** Binds the views of LawArticlesActivity, in the form ButterKnife generates. */
public class LawArticlesActivity_ViewBinding implements Unbinder {
  private LawArticlesActivity target;

  /**
   * The row views are kept only so that unbind can remove the listeners set on them; the activity
   * has no fields for these rows.
   */
  private View viewtv_register_agreement;
  private View viewtv_privacy_agreement;
  private View viewtv_intellectual_property_agreement;
  private View viewtv_infringement_instructions;
  private View viewtv_topic_convention;
  private View viewtv_member_service;

  /**
   * Uses the window's decor view as the root, so the content view must already be set or the
   * required lookups throw.
   */
  @UiThread
  public LawArticlesActivity_ViewBinding(LawArticlesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LawArticlesActivity_ViewBinding(final LawArticlesActivity target, View source) {
    this.target = target;

    View view;
    // A missing row throws, and the message names the onClick method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_register_agreement, "method 'onClick'");
    viewtv_register_agreement = view;
    // ButterKnife's debouncing listener ignores further clicks that come in quick succession, so
    // one tap runs onClick only once. This comes on top of the ClickThrottle check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'onClick'");
    viewtv_privacy_agreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_intellectual_property_agreement, "method 'onClick'");
    viewtv_intellectual_property_agreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_infringement_instructions, "method 'onClick'");
    viewtv_infringement_instructions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topic_convention, "method 'onClick'");
    viewtv_topic_convention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_member_service, "method 'onClick'");
    viewtv_member_service = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The toolbar fields are bound after the listeners; each lookup also checks the view type and
    // throws if it does not match.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so a repeated unbind hits the null check and throws instead of
    // calling setOnClickListener on views already set to null.
    LawArticlesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the unbound activity.
    viewtv_register_agreement.setOnClickListener(null);
    viewtv_register_agreement = null;

    viewtv_privacy_agreement.setOnClickListener(null);
    viewtv_privacy_agreement = null;

    viewtv_intellectual_property_agreement.setOnClickListener(null);
    viewtv_intellectual_property_agreement = null;

    viewtv_infringement_instructions.setOnClickListener(null);
    viewtv_infringement_instructions = null;

    viewtv_topic_convention.setOnClickListener(null);
    viewtv_topic_convention = null;

    viewtv_member_service.setOnClickListener(null);
    viewtv_member_service = null;
  }
}
