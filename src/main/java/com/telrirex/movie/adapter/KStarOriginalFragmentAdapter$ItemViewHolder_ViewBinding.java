/*
 * Looks up the six views of an ItemViewHolder in its item view and stores them in the holder's
 * fields. unbind sets the same six fields to null, so the holder no longer keeps the views, and it
 * throws if called a second time.
 */
package com.telrirex.movie.adapter;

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

public class KStarOriginalFragmentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private KStarOriginalFragmentAdapter.ItemViewHolder target;

  @UiThread
  public KStarOriginalFragmentAdapter$ItemViewHolder_ViewBinding(
      KStarOriginalFragmentAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // The field named mCardView holds a LinearLayout with id card_view, while the CardView is
    // mCard with id card; the adapter resizes mCard.
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", LinearLayout.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.one_column_image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.one_column_title, "field 'mTitle'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.one_column_number, "field 'mNumber'", TextView.class);
    target.mPlaynum = Utils.findRequiredViewAsType(source, R.id.one_column_playnum, "field 'mPlaynum'", TextView.class);
    // Any missing id or wrong view type fails here with an exception naming the field.
    target.mCard = Utils.findRequiredViewAsType(source, R.id.card, "field 'mCard'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KStarOriginalFragmentAdapter.ItemViewHolder target = this.target;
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
