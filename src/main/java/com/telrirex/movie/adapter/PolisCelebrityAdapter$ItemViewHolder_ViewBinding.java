/*
 * Connects a PolisCelebrityAdapter.ItemViewHolder to its views. The constructor finds the avatar
 * image and the award and name text views by id within the source view and assigns them to the
 * holder. unbind drops the holder and sets those three fields back to null.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class PolisCelebrityAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PolisCelebrityAdapter.ItemViewHolder target;

  @UiThread
  public PolisCelebrityAdapter$ItemViewHolder_ViewBinding(
      PolisCelebrityAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or holds a view of another type, and the
    // message names the field.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.ic_head_pic, "field 'mAvatar'", ImageView.class);
    target.mAward = Utils.findRequiredViewAsType(source, R.id.tv_award, "field 'mAward'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PolisCelebrityAdapter.ItemViewHolder target = this.target;
    // Once target is null, any further unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mAward = null;
    target.mName = null;
  }
}
