/*
 * Binds the round poster and the name text of a movie tile by id, and clears both on unbind. The
 * text is looked up by the id named text in the support library's R class, not the app's. Unbind
 * may run only once; a second call throws IllegalStateException because the target reference is
 * already null.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.OvalImageView;

public class CelChildMovieListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CelChildMovieListAdapter.ItemViewHolder target;

  @UiThread
  public CelChildMovieListAdapter$ItemViewHolder_ViewBinding(
      CelChildMovieListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Throws if the row lacks the id or the view is not an OvalImageView.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", OvalImageView.class);
    target.text = Utils.findRequiredViewAsType(source, android.support.v4.R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CelChildMovieListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.text = null;
  }
}
