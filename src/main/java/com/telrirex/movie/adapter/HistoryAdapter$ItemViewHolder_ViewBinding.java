/*
 * Connects a HistoryAdapter.ItemViewHolder to the views of its row: the constructor finds each
 * view in source by id and stores it in the matching holder field, and unbind sets those fields
 * back to null. The constructor must run before the holder's fields are read, and unbind can run
 * only once per instance.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class HistoryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It is non-null only until the first unbind, which uses
   * null here to detect a repeated call.
   */
  private HistoryAdapter.ItemViewHolder target;

  @UiThread
  public HistoryAdapter$ItemViewHolder_ViewBinding(HistoryAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view found is not of the given
    // class. The quoted text names the field in that error.
    target.mCbRank = Utils.findRequiredViewAsType(source, R.id.cb_rank, "field 'mCbRank'", CheckBox.class);
    target.mMovieName = Utils.findRequiredViewAsType(source, R.id.movie_name, "field 'mMovieName'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", ImageView.class);
    target.mPlayTime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'mPlayTime'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mLayoutRadio = Utils.findRequiredViewAsType(source, R.id.layout_radio, "field 'mLayoutRadio'", LinearLayout.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call throw instead of repeating the
    // work.
    this.target = null;

    target.mCbRank = null;
    target.mMovieName = null;
    target.mImgAvatar = null;
    target.mPlayTime = null;
    target.mTvNumber = null;
    target.mCardView = null;
    target.mLayoutRadio = null;
    target.layoutItem = null;
  }
}
