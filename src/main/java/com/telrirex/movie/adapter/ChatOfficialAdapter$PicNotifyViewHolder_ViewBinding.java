package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChatOfficialAdapter$PicNotifyViewHolder_ViewBinding implements Unbinder {
  private ChatOfficialAdapter.PicNotifyViewHolder target;

  @UiThread
  public ChatOfficialAdapter$PicNotifyViewHolder_ViewBinding(
      ChatOfficialAdapter.PicNotifyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has a different type, so a layout
    // without these ids fails at bind time.
    target.mImgNotify = Utils.findRequiredViewAsType(source, 2131296985, "field 'mImgNotify'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, 2131298003, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, 2131298002, "field 'mTvContent'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, 2131297302, "field 'mLayout'", LinearLayout.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, 2131296910, "field 'mImgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatOfficialAdapter.PicNotifyViewHolder target = this.target;
    // A second unbind fails loudly instead of silently clearing an already detached holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgNotify = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mLayout = null;
    target.mImgBack = null;
  }
}
