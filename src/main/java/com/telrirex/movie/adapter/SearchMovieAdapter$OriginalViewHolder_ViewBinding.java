/*
 * Binds the single toggle switch of the search list's header holder to its field from the row
 * view. Unbind nulls the switch and throws if it runs a second time.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.adapter.SearchMovieAdapter.OriginalViewHolder;
import com.suke.widget.SwitchButton;

public class SearchMovieAdapter$OriginalViewHolder_ViewBinding implements Unbinder {
  private OriginalViewHolder target;

  @UiThread
  public SearchMovieAdapter$OriginalViewHolder_ViewBinding(OriginalViewHolder target, View source) {
    this.target = target;

    // Throws if the header row lacks this id or the view there is not that switch class.
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_original, "field 'mSwitch'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitch = null;
  }
}
