/*
 * Binds the RecyclerView and EditText fields of AtOthersActivity and routes clicks on the back row
 * to its onClick through a debouncing listener. unbind reverses both.
 */
package com.telrirex.movie.module.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class AtOthersActivity_ViewBinding implements Unbinder {
  private AtOthersActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View backView;

  @UiThread
  public AtOthersActivity_ViewBinding(final AtOthersActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequired helpers throw if the view is missing or has the wrong type,
    // naming the field in the message.
    target.at_user_lv = Utils.findRequiredViewAsType(source, R.id.at_user_lv, "field 'at_user_lv'", RecyclerView.class);
    target.et_search_user = Utils.findRequiredViewAsType(source, R.id.et_search_user, "field 'et_search_user'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    backView = view;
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
    AtOthersActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.at_user_lv = null;
    target.et_search_user = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
