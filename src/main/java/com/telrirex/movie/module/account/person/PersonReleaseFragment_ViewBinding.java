/*
 * Binds the fragment's three views from the inflated layout into its fields by id, each required
 * and of the stated type, and clears them on unbind. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.telrirex.movie.module.account.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class PersonReleaseFragment_ViewBinding implements Unbinder {
  private PersonReleaseFragment target;

  @UiThread
  public PersonReleaseFragment_ViewBinding(PersonReleaseFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRv'", RecyclerView.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_loading_empty, "field 'mLayoutEmpty'", RelativeLayout.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.layout_loading_empty_text, "field 'mEmptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonReleaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat call fails the null check.
    this.target = null;

    target.mRv = null;
    target.mLayoutEmpty = null;
    target.mEmptyText = null;
  }
}
