/*
 * Binds ViolateLawActivity's toolbar and instruction fields and attaches a click listener to each
 * of the five law option views, all forwarding to the activity's onClick. Each option view is kept
 * in its own field so unbind can detach its listener. unbind throws if the binding was already
 * cleared.
 */
package com.telrirex.movie.module.account.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class ViolateLawActivity_ViewBinding implements Unbinder {
  private ViolateLawActivity target;

  /**
   * The five option fields exist only for unbind; nothing reads them before then.
   */
  private View lawOption140View;

  private View lawOption141View;

  private View lawOption142View;

  private View lawOption143View;

  private View lawOption144View;

  @UiThread
  public ViolateLawActivity_ViewBinding(final ViolateLawActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is absent or of the wrong
    // class, so the layout must define all eight ids.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mReportInstruTv = Utils.findRequiredViewAsType(source, R.id.report_instru_tv, "field 'mReportInstruTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.law_option140, "method 'onClick'");
    lawOption140View = view;
    // Each listener captures target, so an option view keeps the activity reachable until unbind
    // removes the listener. Each click reaches target.onClick, which maps the id to its code from
    // 140 to 144.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.law_option141, "method 'onClick'");
    lawOption141View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.law_option142, "method 'onClick'");
    lawOption142View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.law_option143, "method 'onClick'");
    lawOption143View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.law_option144, "method 'onClick'");
    lawOption144View = view;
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
    ViolateLawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mReportInstruTv = null;

    // Each listener is removed before its field is nulled, in the same order the listeners were
    // attached.
    lawOption140View.setOnClickListener(null);
    lawOption140View = null;
    lawOption141View.setOnClickListener(null);
    lawOption141View = null;
    lawOption142View.setOnClickListener(null);
    lawOption142View = null;
    lawOption143View.setOnClickListener(null);
    lawOption143View = null;
    lawOption144View.setOnClickListener(null);
    lawOption144View = null;
  }
}
