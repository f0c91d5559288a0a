/*
 * Fills the name, code and divider fields of CountryCodeAdapter.ItemViewHolder from the inflated
 * row, and throws if a required view is missing. unbind later drops the holder reference and nulls
 * those fields.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class CountryCodeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CountryCodeAdapter.ItemViewHolder target;

  @UiThread
  public CountryCodeAdapter$ItemViewHolder_ViewBinding(
      CountryCodeAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    // The divider is looked up as a plain View, so no type cast is checked for it.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryCodeAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvCode = null;
    target.mLine = null;
  }
}
