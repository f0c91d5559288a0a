/*
 * Connects the holder's word text field and delete icon to views found by id in the inflated row,
 * failing if a required view is absent, and releases them again on unbind. Binding happens once in
 * the constructor, and unbind may run only once.
 */
package com.telrirex.movie.play.superplayer.playerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class ShieldingWordAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ShieldingWordAdapter.ItemViewHolder target;

  @UiThread
  public ShieldingWordAdapter$ItemViewHolder_ViewBinding(ShieldingWordAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mShieldingWord = Utils.findRequiredViewAsType(source, R.id.tv_shielding_word, "field 'mShieldingWord'", TextView.class);
    target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShieldingWordAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind call hit the check above and throw.
    this.target = null;

    target.mShieldingWord = null;
    target.mImgDelete = null;
  }
}
