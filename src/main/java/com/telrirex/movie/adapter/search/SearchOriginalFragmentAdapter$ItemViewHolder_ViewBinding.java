/*
 * Connects the six views of a card-style search result row to
 * SearchOriginalFragmentAdapter.ItemViewHolder and detaches them on unbind. Lookups run by id
 * under the row root and throw when a view is missing or of another type. unbind nulls the holder
 * reference first and then each field, and the adapter reads these fields on every bind.
 */
package com.telrirex.movie.adapter.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class SearchOriginalFragmentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchOriginalFragmentAdapter.ItemViewHolder target;

  @UiThread
  public SearchOriginalFragmentAdapter$ItemViewHolder_ViewBinding(
      SearchOriginalFragmentAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", LinearLayout.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.search_original_fragment_image_2, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.search_original_fragment_number, "field 'mNumber'", TextView.class);
    target.mPlaynum = Utils.findRequiredViewAsType(source, R.id.playnum, "field 'mPlaynum'", TextView.class);
    // mCard is the CardView whose size the adapter overrides with the computed card width and
    // height on each bind.
    target.mCard = Utils.findRequiredViewAsType(source, R.id.card, "field 'mCard'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchOriginalFragmentAdapter.ItemViewHolder target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardView = null;
    target.mImage = null;
    target.mTitle = null;
    target.mNumber = null;
    target.mPlaynum = null;
    target.mCard = null;
  }
}
