/*
 * Binds the report screen's views and events. The constructor fills the four view fields by id,
 * attaches checked-change listeners to the five option buttons, and attaches a click listener to
 * the submit button. Each option listener forwards the button and its checked state to the single
 * onCheckedChanged method, which branches on the id. Each view that received a listener is kept in
 * a field, so that unbind can remove the listener, drop the view and null the activity's fields.
 */
package com.telrirex.movie.module.account.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class ReportPersonActivity_ViewBinding implements Unbinder {
  private ReportPersonActivity target;

  /**
   * The five option views and the submit view are held only so unbind can detach their listeners.
   */
  private View optionAView;

  private View optionBView;

  private View optionCView;

  private View optionDView;

  private View optionOtherView;

  private View submitView;

  @UiThread
  public ReportPersonActivity_ViewBinding(final ReportPersonActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mEdtOtherReason = Utils.findRequiredViewAsType(source, R.id.edt_other_reason, "field 'mEdtOtherReason'", EditText.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.report_person_options, "field 'mLayout'", LinearLayout.class);
    // The view must be a CompoundButton, or the cast below throws ClassCastException.
    view = Utils.findRequiredView(source, R.id.report_person_option_a, "method 'onCheckedChanged'");
    optionAView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_person_option_b, "method 'onCheckedChanged'");
    optionBView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_person_option_c, "method 'onCheckedChanged'");
    optionCView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_person_option_d, "method 'onCheckedChanged'");
    optionDView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_person_option_other, "method 'onCheckedChanged'");
    optionOtherView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_submit_btn, "method 'onClick'");
    submitView = view;
    // DebouncingOnClickListener drops repeat clicks until it re-enables itself on the main thread.
    // ClickThrottle in the activity adds a second, separate check.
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
    ReportPersonActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mEdtOtherReason = null;
    target.mLayout = null;
    ((CompoundButton) optionAView).setOnCheckedChangeListener(null);
    optionAView = null;
    ((CompoundButton) optionBView).setOnCheckedChangeListener(null);
    optionBView = null;
    ((CompoundButton) optionCView).setOnCheckedChangeListener(null);
    optionCView = null;
    ((CompoundButton) optionDView).setOnCheckedChangeListener(null);
    optionDView = null;
    ((CompoundButton) optionOtherView).setOnCheckedChangeListener(null);
    optionOtherView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
