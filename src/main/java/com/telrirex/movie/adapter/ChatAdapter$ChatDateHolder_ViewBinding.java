/*
 * Copies the date TextView of a ChatDateHolder row out of its inflated view into the holder's
 * mTvDate field, and nulls that field again on unbind. ButterKnife.bind in the holder's
 * constructor is what reaches this constructor.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class ChatAdapter$ChatDateHolder_ViewBinding implements Unbinder {
    private ChatAdapter.ChatDateHolder holder;

    @UiThread
    public ChatAdapter$ChatDateHolder_ViewBinding(ChatAdapter.ChatDateHolder holder, View source) {
        this.holder = holder;
        holder.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_chat_date, "field 'mTvDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatAdapter.ChatDateHolder holder = this.holder;
        // The saved holder doubles as a bound flag: the first call nulls it, so a second unbind
        // finds null and throws.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.mTvDate = null;
        }
    }
}
