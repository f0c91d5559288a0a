/*
 * Connects the six bound fields of PublishForwardFragment to views found by id in the inflated
 * layout and sets them back to null in unbind. Both places must list the same fields.
 */
package com.telrirex.movie.module.community.forward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.ExpandTextView;
import com.telrirex.movie.widget.MultiImageView;

public class PublishForwardFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are bound; null after unbind.
   */
  private PublishForwardFragment target;

  @UiThread
  public PublishForwardFragment_ViewBinding(PublishForwardFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the field name in the
    // message.
    target.mComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mComment'", ExpandTextView.class);
    target.mMultiImageView = Utils.findRequiredViewAsType(source, R.id.multi_img_view, "field 'mMultiImageView'", MultiImageView.class);
    target.mLayoutMulti = Utils.findRequiredViewAsType(source, R.id.layout_multi, "field 'mLayoutMulti'", LinearLayout.class);
    target.mDynamicTag = Utils.findRequiredViewAsType(source, R.id.dynamic_tag, "field 'mDynamicTag'", RecyclerView.class);
    target.mLocationLayout = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'mLocationLayout'", LinearLayout.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocationTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first so a repeated unbind throws IllegalStateException; then each view
    // field is nulled.
    PublishForwardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComment = null;
    target.mMultiImageView = null;
    target.mLayoutMulti = null;
    target.mDynamicTag = null;
    target.mLocationLayout = null;
    target.mLocationTv = null;
  }
}
