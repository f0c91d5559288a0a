/*
 * Handles the popup for the main post text in MovieCommentDetailAdapter. Choosing any item copies
 * the original text of mTvPublishContent to the clipboard and shows a "copied" toast. Closing the
 * popup sets that text view's background to white. The popup is always allowed to open.
 */
package com.telrirex.movie.adapter;

import android.view.View;

import com.telrirex.movie.R;
import com.telrirex.movie.util.ClipboardHelper;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.CommentPopupWindow;

class MovieCommentOptionsListener implements CommentPopupWindow.ChatPopupListener {
    final MovieCommentDetailAdapter adapter;

    final DynamicBaseAdapter.ItemViewHolder holder;

    MovieCommentOptionsListener(MovieCommentDetailAdapter adapter, DynamicBaseAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onDismiss() {
        this.holder.mTvPublishContent.setBackgroundColor(this.adapter.context.getResources().getColor(R.color.bg_white));
    }

    @Override
    public void onItemClick(View view, int position, int option) {
        // The option and position arguments are ignored, so every item in this popup copies.
        ClipboardHelper.copyText(this.holder.mTvPublishContent.getOrigText());
        ToastUtils.showToast(this.adapter.context.getString(R.string.has_copied));
    }

    @Override
    public boolean shouldShowPopup(View anchor, View content, int position) {
        return true;
    }
}
