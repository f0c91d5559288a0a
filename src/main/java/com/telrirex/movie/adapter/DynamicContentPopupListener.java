/*
 * Handles the long-press popup on a pic-style dynamic's body text. Any chosen option copies the
 * original text and shows a "copied" toast. Closing the popup restores the white background.
 */
package com.telrirex.movie.adapter;

import android.view.View;

import com.telrirex.movie.R;
import com.telrirex.movie.util.ClipboardHelper;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.CommentPopupWindow;

class DynamicContentPopupListener implements CommentPopupWindow.ChatPopupListener {
    final DynamicDetailAdapter                  adapter;
    final SubscribeDynamicAdapter.PicViewHolder contentViewHolder;

    DynamicContentPopupListener(DynamicDetailAdapter adapter,
                                SubscribeDynamicAdapter.PicViewHolder contentViewHolder) {
        this.adapter = adapter;
        this.contentViewHolder = contentViewHolder;
    }

    @Override
    public void onItemClick(View v, int position, int option) {
        // The option index is ignored, so every menu entry copies.
        ClipboardHelper.copyText(contentViewHolder.contentTv.getOrigText());
        ToastUtils.showToast(adapter.activity.getString(R.string.has_copied));
    }

    @Override
    public boolean shouldShowPopup(View anchor, View content, int position) {
        return true;
    }

    @Override
    public void onDismiss() {
        // Resets the background that marks the text as selected while the popup is open.
        contentViewHolder.contentTv.setBackgroundColor(adapter.activity.getResources()
                                                                        .getColor(R.color.bg_white));
    }
}
