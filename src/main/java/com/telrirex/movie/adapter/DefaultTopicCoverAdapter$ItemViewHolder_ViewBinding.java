/*
 * Attaches the four views of DefaultTopicCoverAdapter.ItemViewHolder from its row layout:
 * ImageViews for the cover, banner and check mark, and a TextView for the preview action. Each
 * lookup throws if its id is absent or of the wrong type. unbind nulls every field and refuses a
 * second call.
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

public class DefaultTopicCoverAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DefaultTopicCoverAdapter.ItemViewHolder target;

  @UiThread
  public DefaultTopicCoverAdapter$ItemViewHolder_ViewBinding(
      DefaultTopicCoverAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultTopicCoverAdapter.ItemViewHolder target = this.target;
    // Because target is cleared right after this check, any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.banner = null;
    target.check = null;
    target.preview = null;
  }
}
