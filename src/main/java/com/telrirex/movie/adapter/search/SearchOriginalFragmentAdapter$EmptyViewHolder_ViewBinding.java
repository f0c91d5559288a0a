/*
 * Connects the image and text views of the empty-result row to
 * SearchOriginalFragmentAdapter.EmptyViewHolder, and unbind later nulls both fields and the holder
 * reference. Each lookup throws if the id is missing from the inflated layout or the view has
 * another type.
 */
package com.telrirex.movie.adapter.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class SearchOriginalFragmentAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private SearchOriginalFragmentAdapter.EmptyViewHolder target;

  @UiThread
  public SearchOriginalFragmentAdapter$EmptyViewHolder_ViewBinding(
      SearchOriginalFragmentAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.search_original_fragment_image, "field 'mImage'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchOriginalFragmentAdapter.EmptyViewHolder target = this.target;
    // Throws on a repeated unbind, so the bindings are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mText = null;
  }
}
