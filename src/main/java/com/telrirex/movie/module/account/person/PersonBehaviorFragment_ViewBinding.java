/*
 * Wires PersonBehaviorFragment to its layout. The constructor finds each required view in source,
 * stores the three radio buttons in the fragment's fields and routes clicks on seven views to
 * target.onClick through debouncing listeners. The clicked views are kept so that unbind can
 * remove those listeners and clear the fragment's fields. The constructor must run on the inflated
 * layout before any click is handled, and unbind succeeds only once per binding.
 */
package com.telrirex.movie.module.account.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class PersonBehaviorFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. A null value marks a binding that has already been cleared.
   */
  private PersonBehaviorFragment target;

  /**
   * Each of these view fields holds a click target only so that unbind can detach its listener.
   */
  private View radioButton1Click;
  private View radioButton2Click;
  private View radioButton3Click;
  private View closeButton1;
  private View optionButton;
  private View closeButton2;
  private View confirmButton;

  @UiThread
  public PersonBehaviorFragment_ViewBinding(final PersonBehaviorFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source and puts the description text in
    // its message. castView likewise rejects a view of the wrong type.
    view = Utils.findRequiredView(source, R.id.radioButton1, "field 'radioButton1' and method 'onClick'");
    target.radioButton1 = Utils.castView(view, R.id.radioButton1, "field 'radioButton1'", RadioButton.class);
    radioButton1Click = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable post runs on the main
    // thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton2, "field 'radioButton2' and method 'onClick'");
    target.radioButton2 = Utils.castView(view, R.id.radioButton2, "field 'radioButton2'", RadioButton.class);
    radioButton2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton3, "field 'radioButton3' and method 'onClick'");
    target.radioButton3 = Utils.castView(view, R.id.radioButton3, "field 'radioButton3'", RadioButton.class);
    radioButton3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining four views are only click targets, so they need no cast and no field
    // assignment on the fragment.
    view = Utils.findRequiredView(source, R.id.off, "method 'onClick'");
    closeButton1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClick'");
    optionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.off1, "method 'onClick'");
    closeButton2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonBehaviorFragment target = this.target;
    // A second unbind fails here rather than going on to use the view fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;

    // Removing the listeners stops the views from holding the anonymous listeners that reference
    // target.
    radioButton1Click.setOnClickListener(null);
    radioButton1Click = null;
    radioButton2Click.setOnClickListener(null);
    radioButton2Click = null;
    radioButton3Click.setOnClickListener(null);
    radioButton3Click = null;
    closeButton1.setOnClickListener(null);
    closeButton1 = null;
    optionButton.setOnClickListener(null);
    optionButton = null;
    closeButton2.setOnClickListener(null);
    closeButton2 = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
