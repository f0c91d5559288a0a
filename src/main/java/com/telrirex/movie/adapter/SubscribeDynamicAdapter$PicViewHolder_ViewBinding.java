/*
 * Looks up each view field of a SubscribeDynamicAdapter.PicViewHolder by id inside an inflated
 * item view, stores them on the holder, and clears them again. The constructor does all the
 * lookups at once and keeps the holder as its target. unbind nulls the target and every field.
 * Construct it once per holder and call unbind at most once, because a second call finds no target
 * and throws.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.ExpandTextView;

public class SubscribeDynamicAdapter$PicViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set by the constructor and nulled by the first unbind, which
   * is how a repeated unbind is detected.
   */
  private SubscribeDynamicAdapter.PicViewHolder target;

  @UiThread
  public SubscribeDynamicAdapter$PicViewHolder_ViewBinding(SubscribeDynamicAdapter.PicViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the source view or the view is not of the
    // given class, so a layout change breaks here rather than later at a null field.
    target.container = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'container'", LinearLayout.class);
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'usernameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateTv'", TextView.class);
    target.dateTv2 = Utils.findRequiredViewAsType(source, R.id.tv_date2, "field 'dateTv2'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'locationTv'", TextView.class);
    target.forwardNumTv = Utils.findRequiredViewAsType(source, R.id.tv_forward_num, "field 'forwardNumTv'", TextView.class);
    target.commentNumTv = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'commentNumTv'", TextView.class);
    target.fabulousNumTv = Utils.findRequiredViewAsType(source, R.id.tv_fabulous_num, "field 'fabulousNumTv'", TextView.class);
    target.mImgOptions = Utils.findRequiredViewAsType(source, R.id.img_options, "field 'mImgOptions'", LinearLayout.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", ExpandTextView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'userImg'", ImageView.class);
    target.locationImg = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'locationImg'", ImageView.class);
    target.tagRv = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'tagRv'", RecyclerView.class);
    target.picLayout = Utils.findRequiredViewAsType(source, R.id.layout_pics, "field 'picLayout'", GridLayout.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'locationLayout'", LinearLayout.class);
    target.attentionBtn = Utils.findRequiredViewAsType(source, R.id.tv_attention_btn, "field 'attentionBtn'", TextView.class);
    target.actionTv = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'actionTv'", TextView.class);
    target.atMeTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_at_me_time, "field 'atMeTimeTv'", TextView.class);
    target.mLayoutDynamicTitle = Utils.findRequiredViewAsType(source, R.id.layout_dynamic_title, "field 'mLayoutDynamicTitle'", RelativeLayout.class);
    target.mForwardContent = Utils.findRequiredViewAsType(source, R.id.tv_forward_content, "field 'mForwardContent'", ExpandTextView.class);
    target.mLayoutAvatar = Utils.findRequiredViewAsType(source, R.id.layout_avatar, "field 'mLayoutAvatar'", LinearLayout.class);
    // The two dividers are bound as plain View, so they may be any view type in the layout.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mHomePageDivider = Utils.findRequiredView(source, R.id.divider_home_page, "field 'mHomePageDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeDynamicAdapter.PicViewHolder target = this.target;
    // Guards against a second unbind; the holder's fields were already released by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so if the loop below is ever interrupted, a retry
    // still throws instead of running halfway twice.
    this.target = null;

    target.container = null;
    target.usernameTv = null;
    target.dateTv = null;
    target.dateTv2 = null;
    target.locationTv = null;
    target.forwardNumTv = null;
    target.commentNumTv = null;
    target.fabulousNumTv = null;
    target.mImgOptions = null;
    target.contentTv = null;
    target.userImg = null;
    target.locationImg = null;
    target.tagRv = null;
    target.picLayout = null;
    target.locationLayout = null;
    target.attentionBtn = null;
    target.actionTv = null;
    target.atMeTimeTv = null;
    target.mLayoutDynamicTitle = null;
    target.mForwardContent = null;
    target.mLayoutAvatar = null;
    target.mDivider = null;
    target.mHomePageDivider = null;
  }
}
