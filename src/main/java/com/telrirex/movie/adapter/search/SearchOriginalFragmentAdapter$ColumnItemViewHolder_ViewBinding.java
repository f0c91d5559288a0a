/*
 * Connects the four views of a column-style search row to the fields of
 * SearchOriginalFragmentAdapter.ColumnItemViewHolder and later detaches them. The constructor
 * finds each view by id under the given root and casts it to the field's type, throwing if the id
 * is absent or the type differs. unbind then drops the holder reference and nulls every field.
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

public class SearchOriginalFragmentAdapter$ColumnItemViewHolder_ViewBinding implements Unbinder {
  private SearchOriginalFragmentAdapter.ColumnItemViewHolder target;

  @UiThread
  public SearchOriginalFragmentAdapter$ColumnItemViewHolder_ViewBinding(
      SearchOriginalFragmentAdapter.ColumnItemViewHolder target, View source) {
    this.target = target;

    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.search_original_fragment_number_2, "field 'mNumber'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.search_original_fragment_name, "field 'mName'", TextView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchOriginalFragmentAdapter.ColumnItemViewHolder target = this.target;
    // Clearing works once only: a second unbind sees the null target and throws instead of quietly
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mNumber = null;
    target.mName = null;
    target.mInfo = null;
  }
}
