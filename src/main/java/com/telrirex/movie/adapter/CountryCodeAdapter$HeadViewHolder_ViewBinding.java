/*
 * Binds the header row's text view for CountryCodeAdapter.HeadViewHolder. The constructor looks up
 * R.id.tv_head in the given view and stores it on the holder, and unbind clears that field.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class CountryCodeAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private CountryCodeAdapter.HeadViewHolder target;

  @UiThread
  public CountryCodeAdapter$HeadViewHolder_ViewBinding(
      CountryCodeAdapter.HeadViewHolder target, View source) {
    this.target = target;

    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryCodeAdapter.HeadViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHead = null;
  }
}
