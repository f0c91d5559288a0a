/*
 * Binds a TopicTagAdapter.TagHolder to its layout by finding the tag text and the delete image by
 * ID and storing them in the holder. unbind clears both fields and the target, so the binding can
 * be released once.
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

public class TopicTagAdapter$TagHolder_ViewBinding implements Unbinder {
  private TopicTagAdapter.TagHolder target;

  @UiThread
  public TopicTagAdapter$TagHolder_ViewBinding(TopicTagAdapter.TagHolder target, View source) {
    this.target = target;

    // Both lookups are required, so a layout missing tv_tag or img_delete fails at construction.
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicTagAdapter.TagHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTag = null;
    target.mImgDelete = null;
  }
}
