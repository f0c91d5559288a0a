/*
 * Binds the single TextView of a MovieGroupHandleHolder, the notice row for movie group share
 * results, into mTvMessage. unbind nulls it, and a repeated unbind throws because the holder
 * reference is already gone.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class ChatAdapter$MovieGroupHandleHolder_ViewBinding implements Unbinder {
    private ChatAdapter.MovieGroupHandleHolder holder;

    @UiThread
    public ChatAdapter$MovieGroupHandleHolder_ViewBinding(ChatAdapter.MovieGroupHandleHolder holder, View source) {
        this.holder = holder;
        // The quoted field name is only used to describe the failure when the view is missing or
        // of the wrong type.
        holder.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_share_handle_message, "field 'mTvMessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatAdapter.MovieGroupHandleHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.mTvMessage = null;
        }
    }
}
