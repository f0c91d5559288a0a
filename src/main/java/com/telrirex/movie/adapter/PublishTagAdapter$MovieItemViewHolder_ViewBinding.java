/*
 * Fills MovieItemViewHolder's name text, delete icon and container fields from the item view on
 * construction, and nulls them on unbind so the holder stops referencing those views. The
 * constructor runs when the holder's ButterKnife.bind call resolves this class.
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

public class PublishTagAdapter$MovieItemViewHolder_ViewBinding implements Unbinder {
  private PublishTagAdapter.MovieItemViewHolder target;

  @UiThread
  public PublishTagAdapter$MovieItemViewHolder_ViewBinding(
      PublishTagAdapter.MovieItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in its message, so a layout mismatch fails when the holder is created rather than
    // at first use.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishTagAdapter.MovieItemViewHolder target = this.target;
    // target is cleared before the fields, so this check trips on any call after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.imgDelete = null;
    target.layoutContainer = null;
  }
}
