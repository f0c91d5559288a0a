/*
 * Fills LeftKmailFragment's four view fields from the root view and routes clicks on btn_commit_rc
 * to the fragment's onClick through a DebouncingOnClickListener. The button view is kept in
 * btnCommitRcView so that unbind can remove that listener after clearing the fields. unbind works
 * only once: because target is already null after the first call, a second call throws
 * IllegalStateException.
 */
package com.telrirex.movie.module.account.kmail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class LeftKmailFragment_ViewBinding implements Unbinder {
  private LeftKmailFragment target;

  private View btnCommitRcView;

  @UiThread
  public LeftKmailFragment_ViewBinding(final LeftKmailFragment target, View source) {
    this.target = target;

    View view;
    target.autoText = Utils.findRequiredViewAsType(source, R.id.autoText, "field 'autoText'", AutoCompleteTextView.class);
    // The button is looked up once as a plain View. That single reference then serves both the
    // typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_commit_rc, "field 'btn_commit_rc' and method 'onClick'");
    target.btn_commit_rc = Utils.castView(view, R.id.btn_commit_rc, "field 'btn_commit_rc'", Button.class);
    btnCommitRcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.reason_text = Utils.findRequiredViewAsType(source, R.id.reason_text, "field 'reason_text'", EditText.class);
    target.number_reason = Utils.findRequiredViewAsType(source, R.id.number_reason, "field 'number_reason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftKmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoText = null;
    target.btn_commit_rc = null;
    target.reason_text = null;
    target.number_reason = null;

    // Removing the listener drops the link the listener holds to the fragment through target.
    btnCommitRcView.setOnClickListener(null);
    btnCommitRcView = null;
  }
}
