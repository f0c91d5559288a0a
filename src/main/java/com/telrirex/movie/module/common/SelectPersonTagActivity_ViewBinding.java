/*
 * Assigns the activity's toolbar, skip text, Next button and flow layout from the inflated layout.
 * It routes clicks on the skip text, the Next button and the back button to the activity's single
 * onClick, which dispatches on view id. unbind clears every field and detaches each listener, and
 * a second call throws.
 */
package com.telrirex.movie.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.NewTagFlowLayout;

public class SelectPersonTagActivity_ViewBinding implements Unbinder {
  private SelectPersonTagActivity target;

  /**
   * These three fields hold the skip text, the Next button and the back button, in that order, so
   * that unbind can detach their listeners.
   */
  private View view2131297989;

  private View view2131296387;

  private View view2131296910;

  @UiThread
  public SelectPersonTagActivity_ViewBinding(final SelectPersonTagActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // One lookup both fills the field and receives the listener; castView fails if the view is not
    // a TextView.
    view = Utils.findRequiredView(source, R.id.tv_no_tag, "field 'mTvNoTag' and method 'onClick'");
    target.mTvNoTag = Utils.castView(view, R.id.tv_no_tag, "field 'mTvNoTag'", TextView.class);
    view2131297989 = view;
    // Rapid repeat taps are collapsed by the debouncing listener before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFlowLayoutTag = Utils.findRequiredViewAsType(source, R.id.flow_layout_tag, "field 'mFlowLayoutTag'", NewTagFlowLayout.class);
    // The back button has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.btn_back_toolbar, "method 'onClick'");
    view2131296910 = view;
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
    SelectPersonTagActivity target = this.target;
    // The target is cleared first, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvNoTag = null;
    target.mBtnNext = null;
    target.mFlowLayoutTag = null;

    // Removing the listeners releases the anonymous classes, which hold the target activity.
    view2131297989.setOnClickListener(null);
    view2131297989 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131296910.setOnClickListener(null);
    view2131296910 = null;
  }
}
