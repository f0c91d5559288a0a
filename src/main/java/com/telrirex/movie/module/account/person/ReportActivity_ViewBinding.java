/*
 * Connects ReportActivity's toolbar and instruction fields to its layout and sends clicks on the
 * five category rows to the activity's single onClick, which tells them apart by view id. Each
 * row's view is kept in its own field only so unbind can remove its listener later. unbind must be
 * called once, after construction; a second call throws.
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

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View junkInformationView;

  private View personalAttackView;

  private View infringementView;

  private View evidenceView;

  private View violateLawView;

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is absent or of the wrong
    // class, so the layout must contain all eight ids.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mReportInstruTv = Utils.findRequiredViewAsType(source, R.id.report_instru_tv, "field 'mReportInstruTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.junk_information, "method 'onClick'");
    junkInformationView = view;
    // The five listeners are identical wrappers. Each captures target and forwards to
    // target.onClick, leaving the id dispatch to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_attack, "method 'onClick'");
    personalAttackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.infringement, "method 'onClick'");
    infringementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.evidence, "method 'onClick'");
    evidenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.violate_law, "method 'onClick'");
    violateLawView = view;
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
    ReportActivity target = this.target;
    // this.target doubles as the bound flag: it is non-null from construction until the first
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mReportInstruTv = null;

    // Each row's listener holds the activity, so it is removed before the view reference is
    // dropped. Otherwise a row that outlives the activity would keep it reachable.
    junkInformationView.setOnClickListener(null);
    junkInformationView = null;
    personalAttackView.setOnClickListener(null);
    personalAttackView = null;
    infringementView.setOnClickListener(null);
    infringementView = null;
    evidenceView.setOnClickListener(null);
    evidenceView = null;
    violateLawView.setOnClickListener(null);
    violateLawView = null;
  }
}
