/*
 * Fills the image and text fields of the discussion list's empty-state row holder from views found
 * by id in the row view, and clears both on unbind. A view missing from the layout makes the
 * required lookup throw, naming the field in the message.
 */
package com.telrirex.movie.adapter.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class SearchDiscussFragmentAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private SearchDiscussFragmentAdapter.EmptyViewHolder target;

  @UiThread
  public SearchDiscussFragmentAdapter$EmptyViewHolder_ViewBinding(SearchDiscussFragmentAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImage'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDiscussFragmentAdapter.EmptyViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mText = null;
  }
}
