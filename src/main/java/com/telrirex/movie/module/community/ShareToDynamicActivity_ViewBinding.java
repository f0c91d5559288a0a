/*
 * Binds the share screen's views into ShareToDynamicActivity. The constructor finds five ids in
 * the source view and writes each into the matching activity field, and unbind clears them again.
 */
package com.telrirex.movie.module.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class ShareToDynamicActivity_ViewBinding implements Unbinder {
  private ShareToDynamicActivity target;

  @UiThread
  public ShareToDynamicActivity_ViewBinding(ShareToDynamicActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or its view is of another class, so a
    // layout lacking any of these five views fails here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_share_content, "field 'mEtContent'", EditText.class);
    target.mTvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'mTvShareTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareToDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mTvSend = null;
    target.mEtContent = null;
    target.mTvShareTitle = null;
  }
}
