/*
 * Connects the avatar, name, common-count and button views of a followed-user row to
 * SearchUserFragmentAdapter.ItemViewHolder, and unbind nulls them again. Lookups throw when an id
 * is missing or the view is not of the field's type. The adapter writes to all four on every bind
 * of a row whose isIsme() is false, and only to avatar, name and mCommon otherwise.
 */
package com.telrirex.movie.adapter.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;

public class SearchUserFragmentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchUserFragmentAdapter.ItemViewHolder target;

  @UiThread
  public SearchUserFragmentAdapter$ItemViewHolder_ViewBinding(
      SearchUserFragmentAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.at_user_avatar, "field 'mAvatar'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.search_user_fragment_name, "field 'mName'", TextView.class);
    target.mCommon = Utils.findRequiredViewAsType(source, R.id.common, "field 'mCommon'", TextView.class);
    // The button is typed as TextView, so the adapter drives it only through its text, enabled
    // state, visibility and click listener.
    target.mBtnAttention = Utils.findRequiredViewAsType(source, R.id.btn_attention, "field 'mBtnAttention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserFragmentAdapter.ItemViewHolder target = this.target;
    // A repeated unbind throws rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.mCommon = null;
    target.mBtnAttention = null;
  }
}
