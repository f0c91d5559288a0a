/*
 * Wires the five views of a movie row (cover, name, cast, release summary and the clickable
 * container) into the holder's fields when constructed, and nulls them in unbind(). Butter Knife's
 * required lookups throw if the layout lacks an id or holds a view of another class, so a layout
 * change shows up when the row is first created.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class CommunityHotTopicAdapter$MovieItemViewHolder_ViewBinding implements Unbinder {
  private CommunityHotTopicAdapter.MovieItemViewHolder target;

  @UiThread
  public CommunityHotTopicAdapter$MovieItemViewHolder_ViewBinding(
      CommunityHotTopicAdapter.MovieItemViewHolder target, View source) {
    this.target = target;

    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvActors = Utils.findRequiredViewAsType(source, R.id.tv_actors, "field 'tvActors'", TextView.class);
    target.tvRelease = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tvRelease'", TextView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'layoutContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityHotTopicAdapter.MovieItemViewHolder target = this.target;
    // Guards against a second unbind(), since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
    target.tvName = null;
    target.tvActors = null;
    target.tvRelease = null;
    target.layoutContainer = null;
  }
}
