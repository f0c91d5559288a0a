/*
 * Connects the forward screen's views to ForwardActivity. The constructor finds six ids in source
 * and writes each into the matching field, and unbind releases them so the activity no longer
 * holds the views.
 */
package com.telrirex.movie.module.community.forward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class ForwardActivity_ViewBinding implements Unbinder {
  private ForwardActivity target;

  @UiThread
  public ForwardActivity_ViewBinding(ForwardActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_forward_content, "field 'mEtContent'", EditText.class);
    // fl_forward_content is also the container that ForwardActivity adds the item fragment to, so
    // this frame and that fragment transaction use the same view.
    target.mForwardLayout = Utils.findRequiredViewAsType(source, R.id.fl_forward_content, "field 'mForwardLayout'", FrameLayout.class);
    target.mCbSync = Utils.findRequiredViewAsType(source, R.id.cb_forward_sync, "field 'mCbSync'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardActivity target = this.target;
    // Only the first unbind succeeds; later calls throw because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mTvSend = null;
    target.mEtContent = null;
    target.mForwardLayout = null;
    target.mCbSync = null;
  }
}
