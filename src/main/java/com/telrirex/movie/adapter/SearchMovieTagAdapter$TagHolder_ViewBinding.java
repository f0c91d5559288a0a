/*
 * Binds a tag row's label text and delete icon to the holder's fields from the row view. Unbind
 * nulls both fields and the stored target, and throws if the bindings were already cleared.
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
import com.telrirex.movie.adapter.SearchMovieTagAdapter.TagHolder;

public class SearchMovieTagAdapter$TagHolder_ViewBinding implements Unbinder {
  private TagHolder target;

  @UiThread
  public SearchMovieTagAdapter$TagHolder_ViewBinding(TagHolder target, View source) {
    this.target = target;

    // The row must contain both ids with these view classes, or the lookup throws an error that
    // names the quoted field.
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTag = null;
    target.mImgDelete = null;
  }
}
