/*
 * Connects HistoryActivity's annotated fields to views in the source layout, and sends clicks on
 * the radio button, the selectAll view and the delete view to its onClick through debouncing
 * listeners. The constructor has to run before the activity uses those fields. unbind nulls the
 * fields and detaches the listeners, and it can succeed only once.
 */
package com.telrirex.movie.module.user.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HistoryActivity_ViewBinding implements Unbinder {
  /**
   * The activity is held until unbind, which nulls this field to mark the bindings cleared.
   */
  private HistoryActivity target;

  private View radioButtonView;

  private View selectAllView;

  private View deleteView;

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type, so a layout change fails at binding time.
    target.history_rv = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'history_rv'", SwipeMenuRecyclerView.class);
    target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom_ll'", LinearLayout.class);
    // The radio button is both a field and a click target, so it is looked up once, cast for the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.radioButton, "field 'radioButton' and method 'onClick'");
    target.radioButton = Utils.castView(view, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    radioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.networkView, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
    target.emptyDataLayout = Utils.findRequiredViewAsType(source, R.id.emptyData_layout, "field 'emptyDataLayout'", RelativeLayout.class);
    // The selectAll and delete views are click targets only. A reference is kept just so unbind
    // can remove their listeners.
    view = Utils.findRequiredView(source, R.id.selectAll, "method 'onClick'");
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onClick'");
    deleteView = view;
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
    HistoryActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.history_rv = null;
    target.bottom_ll = null;
    target.radioButton = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mCustomNetworkExceptionView = null;
    target.emptyDataLayout = null;

    // Removing the listeners stops later clicks from reaching an activity whose fields are already
    // null.
    radioButtonView.setOnClickListener(null);
    radioButtonView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
