/*
 * Connects a RightKmailFragment to its inflated layout. The constructor looks up the name, reason
 * and count views by id, stores them in the fragment's fields, and routes debounced taps on bt_so
 * to the fragment's onClick. unbind reverses all of this and may run only once.
 */
package com.telrirex.movie.module.account.kmail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class RightKmailFragment_ViewBinding implements Unbinder {
  private RightKmailFragment target;

  /**
   * Kept so unbind can remove the listener it installed on bt_so.
   */
  private View clickView;

  @UiThread
  public RightKmailFragment_ViewBinding(final RightKmailFragment target, View source) {
    this.target = target;

    View view;
    target.lines_name = Utils.findRequiredViewAsType(source, R.id.lines_name, "field 'lines_name'", AutoCompleteTextView.class);
    target.reason_rc = Utils.findRequiredViewAsType(source, R.id.reason_rc, "field 'reason_rc'", EditText.class);
    target.number_reason = Utils.findRequiredViewAsType(source, R.id.number_reason, "field 'number_reason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_so, "method 'onClick'");
    clickView = view;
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
    RightKmailFragment target = this.target;
    // A null target marks bindings that are already cleared, so a second unbind fails here instead
    // of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lines_name = null;
    target.reason_rc = null;
    target.number_reason = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
