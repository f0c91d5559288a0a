/*
 * Looks up the eight child views of a movie-group row by id, stores them in the holder's fields,
 * and nulls them again on unbind so the holder stops referencing the row's views. Every view
 * except the separator is cast to its widget type; the separator stays a plain View. Each lookup
 * is required, so a layout without one of these ids fails when the holder is built rather than
 * leaving a null field.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class AddFavoriteFragmentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AddFavoriteFragmentAdapter.ItemViewHolder target;

  @UiThread
  public AddFavoriteFragmentAdapter$ItemViewHolder_ViewBinding(
      AddFavoriteFragmentAdapter.ItemViewHolder target, View source) {
    // The target is kept so that unbind can clear the same holder later.
    this.target = target;

    target.mGroupView = Utils.findRequiredViewAsType(source, R.id.item_group_view, "field 'mGroupView'", RelativeLayout.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.item_group_cover, "field 'mCover'", ImageView.class);
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.item_group_name, "field 'mGroupName'", TextView.class);
    target.mGroupDesc = Utils.findRequiredViewAsType(source, R.id.item_group_desc, "field 'mGroupDesc'", TextView.class);
    target.mMovieNum = Utils.findRequiredViewAsType(source, R.id.item_movie_num, "field 'mMovieNum'", TextView.class);
    target.sepraterLine = Utils.findRequiredView(source, R.id.sepreat_line, "field 'sepraterLine'");
    target.mRadioBtn = Utils.findRequiredViewAsType(source, R.id.choose_group, "field 'mRadioBtn'", CheckBox.class);
    target.mRadioLayout = Utils.findRequiredViewAsType(source, R.id.radio_layout, "field 'mRadioLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFavoriteFragmentAdapter.ItemViewHolder target = this.target;
    // Calling unbind twice throws, because the first call nulls the stored target before it clears
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupView = null;
    target.mCover = null;
    target.mGroupName = null;
    target.mGroupDesc = null;
    target.mMovieNum = null;
    target.sepraterLine = null;
    target.mRadioBtn = null;
    target.mRadioLayout = null;
  }
}
