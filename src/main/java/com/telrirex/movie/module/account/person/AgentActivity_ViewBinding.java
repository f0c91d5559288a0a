/*
 * Wires AgentActivity's views and its report button to the inflated layout, then clears them
 * again. The constructor looks up each required view by id and stores it in the activity's fields,
 * keeping the report button so its listener can be removed later. unbind must run at most once,
 * after the constructor, and undoes both steps.
 */
package com.telrirex.movie.module.account.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class AgentActivity_ViewBinding implements Unbinder {
  private AgentActivity target;

  private View onClickView;

  @UiThread
  public AgentActivity_ViewBinding(final AgentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has a different type; the
    // quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mElv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'mElv'", ExpandableListView.class);
    target.mCardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'mCardNumber'", TextView.class);
    target.mAgentName = Utils.findRequiredViewAsType(source, R.id.agent_name, "field 'mAgentName'", EditText.class);
    target.mAgentCard = Utils.findRequiredViewAsType(source, R.id.agent_card, "field 'mAgentCard'", EditText.class);
    target.mAgentTelephone = Utils.findRequiredViewAsType(source, R.id.agent_telephone, "field 'mAgentTelephone'", EditText.class);
    target.mTvReportGuide = Utils.findRequiredViewAsType(source, R.id.tv_report_guide, "field 'mTvReportGuide'", TextView.class);
    // The report button only gets a click listener, so it is held in onClickView rather than in a
    // field of the activity.
    view = Utils.findRequiredView(source, R.id.btn_report, "method 'onClick'");
    onClickView = view;
    // The debouncing listener drops taps that come right after an accepted one, so a quick double
    // tap calls target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentActivity target = this.target;
    // A second call finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mElv = null;
    target.mCardNumber = null;
    target.mAgentName = null;
    target.mAgentCard = null;
    target.mAgentTelephone = null;
    target.mTvReportGuide = null;

    // Removing the listener drops the anonymous class that still refers to the activity through
    // the captured target.
    onClickView.setOnClickListener(null);
    onClickView = null;
  }
}
