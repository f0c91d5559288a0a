/*
 * Stores AttentionedActivity's toolbar title, toolbar and list views, found by id in the inflated
 * layout, into the activity's fields, and clears them again in unbind. The constructor must run
 * first, and unbind may run only once.
 */
package com.telrirex.movie.module.account.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class AttentionedActivity_ViewBinding implements Unbinder {
  private AttentionedActivity target;

  @UiThread
  public AttentionedActivity_ViewBinding(AttentionedActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, naming the field in
    // the error.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAttentionedRecyclerView = Utils.findRequiredViewAsType(source, R.id.attentioned_recycler_view, "field 'mAttentionedRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionedActivity target = this.target;
    // A repeated unbind throws here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mAttentionedRecyclerView = null;
  }
}
