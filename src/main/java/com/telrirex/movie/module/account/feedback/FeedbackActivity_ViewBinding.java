/*
 * Connects FeedbackActivity's annotated fields and click handler to views found under the given
 * root, and undoes this on unbind. The constructor fills the five view fields and routes taps on
 * the submit button to onClick through a debouncing listener. Unbind clears the fields and the
 * listener, and it can be called only once.
 */
package com.telrirex.movie.module.account.feedback;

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

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * The submit button, kept so unbind can detach its listener.
   */
  private View view2131296816;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing one of these ids fails here instead of leaving
    // a null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mElv = Utils.findRequiredViewAsType(source, R.id.share_exlist, "field 'mElv'", ExpandableListView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.pic_list_rv, "field 'mRv'", RecyclerView.class);
    target.feedback_k = Utils.findRequiredViewAsType(source, R.id.feedback_tv1, "field 'feedback_k'", EditText.class);
    view = Utils.findRequiredView(source, R.id.feedback_btn2, "method 'onClick'");
    view2131296816 = view;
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
    FeedbackActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mElv = null;
    target.mRv = null;
    target.feedback_k = null;

    view2131296816.setOnClickListener(null);
    view2131296816 = null;
  }
}
