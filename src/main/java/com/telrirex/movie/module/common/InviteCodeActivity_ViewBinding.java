package com.telrirex.movie.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

/**
 * Binds InviteCodeActivity's views and sends the listed clicks to its click handler.
 */
public class InviteCodeActivity_ViewBinding implements Unbinder {
  private InviteCodeActivity target;

  private View view_iv_appbar_op_back;

  @UiThread
  public InviteCodeActivity_ViewBinding(final InviteCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'mEdtInput'", EditText.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_appbar_op_back, "method 'onClick'");
    view_iv_appbar_op_back = view;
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
    InviteCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtInput = null;
    target.mBtnNext = null;

    view_iv_appbar_op_back.setOnClickListener(null);
    view_iv_appbar_op_back = null;
  }
}
