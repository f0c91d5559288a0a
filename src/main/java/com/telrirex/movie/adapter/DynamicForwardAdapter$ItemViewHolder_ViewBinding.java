/*
 * Binds the view fields of a DynamicForwardAdapter.ItemViewHolder to the child views of an
 * inflated item layout, and later releases them. The constructor looks up each view by resource id
 * inside the given source view and stores it in the matching holder field. unbind clears those
 * same fields. The constructor must run first, and unbind can succeed only once, because a second
 * call finds the target already cleared and throws.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.ExpandTextView;

public class DynamicForwardAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields were filled. unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private DynamicForwardAdapter.ItemViewHolder target;

    /**
     * Every lookup is required: a missing id in source, or a view of an incompatible class, makes
     * the Butter Knife utility throw with the quoted field name in its message, so the item layout
     * and the holder fields must stay in step.
     */
    @UiThread
    public DynamicForwardAdapter$ItemViewHolder_ViewBinding(DynamicForwardAdapter.ItemViewHolder target,
            View source) {
        // wantLayout is not looked up here; bindItem assigns it only when it draws a movie group
        // card.
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.usernameTv = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'usernameTv'", TextView.class);
        target.action_Tv = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'action_Tv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateTv'", TextView.class);
        target.dateTv2 = Utils.findRequiredViewAsType(source, R.id.tv_date2, "field 'dateTv2'", TextView.class);
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'locationTv'", TextView.class);
        target.forwardNumTv = Utils.findRequiredViewAsType(source, R.id.forwardNum, "field 'forwardNumTv'", TextView.class);
        target.commentNumTv = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNumTv'", TextView.class);
        target.fabulousNumTv = Utils.findRequiredViewAsType(source, R.id.fabulousNum, "field 'fabulousNumTv'", TextView.class);
        target.mImgOptions = Utils.findRequiredViewAsType(source, R.id.img_options, "field 'mImgOptions'", LinearLayout.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", ExpandTextView.class);
        target.userImg = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'userImg'", ImageView.class);
        target.locationImg = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'locationImg'", ImageView.class);
        target.contentRv = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'contentRv'", RecyclerView.class);
        target.forwardLayout = Utils.findRequiredViewAsType(source, R.id.ll_forward_detail, "field 'forwardLayout'", LinearLayout.class);
        target.locationLayout = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'locationLayout'", LinearLayout.class);
        target.mBtnAttention = Utils.findRequiredViewAsType(source, R.id.btn_attention, "field 'mBtnAttention'", TextView.class);
        target.atMeTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_at_time, "field 'atMeTimeTv'", TextView.class);
        // mDivider and mHomePageDivider are declared as plain View, so they use the untyped lookup
        // with no class check.
        target.mDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mDivider'");
        target.mLayoutAvatar = Utils.findRequiredViewAsType(source, R.id.ll_layout_avatar, "field 'mLayoutAvatar'", LinearLayout.class);
        target.mHomePageDivider = Utils.findRequiredView(source, R.id.view_home_page_divider, "field 'mHomePageDivider'");
    }

    /**
     * The reference is cleared before the fields, so a second call throws instead of silently
     * nulling again. After this the holder's view fields are null and binding code must not touch
     * them.
     */
    @Override
    @CallSuper
    public void unbind() {
        DynamicForwardAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.usernameTv = null;
        target.action_Tv = null;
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
        target.contentRv = null;
        target.forwardLayout = null;
        target.locationLayout = null;
        target.mBtnAttention = null;
        target.atMeTimeTv = null;
        target.mDivider = null;
        target.mLayoutAvatar = null;
        target.mHomePageDivider = null;
    }
}
