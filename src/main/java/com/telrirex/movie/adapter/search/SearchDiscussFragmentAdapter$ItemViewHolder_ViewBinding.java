/*
 * Fills the single name field of a discussion topic row holder from the view with that id in the
 * row view, and nulls it on unbind. A layout without the id makes construction throw, naming the
 * field.
 */
package com.telrirex.movie.adapter.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class SearchDiscussFragmentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchDiscussFragmentAdapter.ItemViewHolder target;

  @UiThread
  public SearchDiscussFragmentAdapter$ItemViewHolder_ViewBinding(SearchDiscussFragmentAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDiscussFragmentAdapter.ItemViewHolder target = this.target;
    // Each binding can be unbound only once; after the first call, target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
  }
}
