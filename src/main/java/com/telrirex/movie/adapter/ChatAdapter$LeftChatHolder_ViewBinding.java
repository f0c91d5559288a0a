/*
 * Binds a LeftChatHolder, the row for messages from other users. The constructor looks up the
 * avatar, the left arrow and the content LinearLayout by id and stores them in the holder, and
 * unbind nulls all three. The holder reference is cleared on the first unbind, so any later call
 * throws IllegalStateException.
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

public class ChatAdapter$LeftChatHolder_ViewBinding implements Unbinder {
    private ChatAdapter.LeftChatHolder holder;

    @UiThread
    public ChatAdapter$LeftChatHolder_ViewBinding(ChatAdapter.LeftChatHolder holder, View source) {
        this.holder = holder;
        // Each lookup fails with an exception if item_chat_left lacks the id or holds a view of
        // another type, so the layout and the field types must change together.
        holder.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_left_avatar, "field 'mImgAvatar'", ImageView.class);
        holder.mImgLeftArrow = Utils.findRequiredViewAsType(source, R.id.img_left_arrow, "field 'mImgLeftArrow'", ImageView.class);
        holder.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_left_chat_content, "field 'mLayoutContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatAdapter.LeftChatHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.mImgAvatar = null;
            holder.mImgLeftArrow = null;
            holder.mLayoutContent = null;
        }
    }
}
