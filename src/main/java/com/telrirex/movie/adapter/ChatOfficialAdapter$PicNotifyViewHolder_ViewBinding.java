/*
 * Looks up the five views of a picture-notice row by id, stores them in the holder's fields, and
 * clears those fields on unbind. The constructor runs first, and unbind works only once, because a
 * second call finds the target null and throws.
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

public class ChatOfficialAdapter$PicNotifyViewHolder_ViewBinding implements Unbinder {
  private ChatOfficialAdapter.PicNotifyViewHolder target;

  @UiThread
  public ChatOfficialAdapter$PicNotifyViewHolder_ViewBinding(
      ChatOfficialAdapter.PicNotifyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is not in the row or the view has
    // another type, so the row layout must contain all five ids.
    target.mImgNotify = Utils.findRequiredViewAsType(source, R.id.chat_official_img_notify, "field 'mImgNotify'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.chat_official_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.chat_official_tv_content_2, "field 'mTvContent'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.chat_official_layout, "field 'mLayout'", LinearLayout.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.chat_official_img_back, "field 'mImgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatOfficialAdapter.PicNotifyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing the fields is what lets a repeated unbind fail the check
    // above.
    this.target = null;

    target.mImgNotify = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mLayout = null;
    target.mImgBack = null;
  }
}
