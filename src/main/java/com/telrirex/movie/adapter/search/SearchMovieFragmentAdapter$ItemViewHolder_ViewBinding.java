/*
 * Fills the seven view fields of a movie search result holder from its inflated row by id, and
 * clears all of them again on unbind. The constructor must receive a row view that contains every
 * listed id, and unbind may run only once per binding.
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

public class SearchMovieFragmentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchMovieFragmentAdapter.ItemViewHolder target;

  @UiThread
  public SearchMovieFragmentAdapter$ItemViewHolder_ViewBinding(
      SearchMovieFragmentAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Ids and field names do not pair by spelling: llCard goes to mCardView and cardView goes to
    // mCard, so a rename in the layout or holder must be mirrored here.
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.llCard, "field 'mCardView'", LinearLayout.class);
    target.mCard = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCard'", CardView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mImgOriginal = Utils.findRequiredViewAsType(source, R.id.img_original, "field 'mImgOriginal'", ImageView.class);
    target.mImgSource = Utils.findRequiredViewAsType(source, R.id.img_source, "field 'mImgSource'", ImageView.class);
    target.mImgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'mImgAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMovieFragmentAdapter.ItemViewHolder target = this.target;
    // A second unbind call throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardView = null;
    target.mCard = null;
    target.mImage = null;
    target.mTitle = null;
    target.mImgOriginal = null;
    target.mImgSource = null;
    target.mImgAdd = null;
  }
}
