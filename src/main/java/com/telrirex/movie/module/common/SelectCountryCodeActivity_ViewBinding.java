/*
 * Assigns the activity's toolbar, list and side bar fields from the inflated layout and forwards
 * back-button clicks to the activity's onClick. unbind reverses both and may run only once.
 */
package com.telrirex.movie.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.quicksidebar.QuickSideBarView;
import com.telrirex.movie.R;

public class SelectCountryCodeActivity_ViewBinding implements Unbinder {
  private SelectCountryCodeActivity target;

  /**
   * Holds the back button so that unbind can detach its click listener.
   */
  private View view2131296910;

  @UiThread
  public SelectCountryCodeActivity_ViewBinding(final SelectCountryCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the view is missing or has the
    // wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvCountryCode = Utils.findRequiredViewAsType(source, R.id.rv_country_code, "field 'mRvCountryCode'", RecyclerView.class);
    target.mSideBarView = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBarView'", QuickSideBarView.class);
    view = Utils.findRequiredView(source, R.id.btn_back_toolbar, "method 'onClick'");
    view2131296910 = view;
    // The debouncing listener collapses rapid repeat taps into one onClick call.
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
    SelectCountryCodeActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvCountryCode = null;
    target.mSideBarView = null;

    view2131296910.setOnClickListener(null);
    view2131296910 = null;
  }
}
