/*
 * Binds the redemption screen's toolbar, title, back image, commit button and code input to the
 * activity's fields, and sends clicks on the back image and commit button to its onClick. Each
 * lookup throws if its id is absent from source. unbind clears all five fields and both listeners,
 * and a second call throws.
 */
package com.telrirex.movie.module.account.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class UseRedeemCodeActivity_ViewBinding implements Unbinder {
  private UseRedeemCodeActivity target;

  private View imgBackView;

  private View btnCommitView;

  @UiThread
  public UseRedeemCodeActivity_ViewBinding(final UseRedeemCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // Views that are both a field and a click source are looked up once, cast for the field, and
    // kept as plain Views so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The code input has no click handler, so no extra reference is kept for it; clearing the
    // activity field is enough.
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseRedeemCodeActivity target = this.target;
    // A null target means unbind already ran. Nulling it before clearing the fields makes any
    // repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.img_back = null;
    target.mBtnCommit = null;
    target.mEtCode = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
