/*
 * Binds a RightChatHolder, the row for the current user's own messages. The avatar, right arrow,
 * content LinearLayout and error icon are looked up by id and written into the holder, and unbind
 * nulls all four. Unbinding twice throws IllegalStateException, since the first call clears the
 * holder reference.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class ChatAdapter$RightChatHolder_ViewBinding implements Unbinder {
    private ChatAdapter.RightChatHolder holder;

    @UiThread
    public ChatAdapter$RightChatHolder_ViewBinding(ChatAdapter.RightChatHolder holder, View source) {
        this.holder = holder;
        holder.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", ImageView.class);
        holder.mImgRightArrow = Utils.findRequiredViewAsType(source, R.id.img_right_arrow, "field 'mImgRightArrow'", ImageView.class);
        holder.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_chat_content, "field 'mLayoutContent'", LinearLayout.class);
        // mImgError is the icon onBindViewHolder shows for deleted messages. It is required like
        // the other three, so item_chat_right must contain img_error.
        holder.mImgError = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'mImgError'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatAdapter.RightChatHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.mImgAvatar = null;
            holder.mImgRightArrow = null;
            holder.mLayoutContent = null;
            holder.mImgError = null;
        }
    }
}
