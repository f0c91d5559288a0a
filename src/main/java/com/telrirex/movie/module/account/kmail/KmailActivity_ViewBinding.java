/*
 * Fills KmailActivity's four view fields from the given root view and clears them again on unbind.
 * Each lookup goes through Utils.findRequiredViewAsType, which fails if the id is missing or the
 * view has the wrong type. unbind works only once: because target is nulled on the first call, a
 * second call throws IllegalStateException.
 */
package com.telrirex.movie.module.account.kmail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class KmailActivity_ViewBinding implements Unbinder {
  private KmailActivity target;

  @UiThread
  public KmailActivity_ViewBinding(KmailActivity target, View source) {
    this.target = target;

    target.kmail_tabs = Utils.findRequiredViewAsType(source, R.id.kmail_tabs, "field 'kmail_tabs'", TabLayout.class);
    target.kmail_vp = Utils.findRequiredViewAsType(source, R.id.kmail_vp, "field 'kmail_vp'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.main_tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kmail_tabs = null;
    target.kmail_vp = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
  }
}
