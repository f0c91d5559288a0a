/*
 * Handles the long-press popup on a published dynamic's content text. Any choice copies the
 * unshortened text and shows a "copied" toast. Dismissing the popup resets the text background to
 * white.
 */
package com.telrirex.movie.adapter;

import android.view.View;

import com.telrirex.movie.R;
import com.telrirex.movie.util.ClipboardHelper;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.CommentPopupWindow;

class DynamicPublishPopupListener implements CommentPopupWindow.ChatPopupListener {

    final DynamicDetailAdapter              adapter;
    final DynamicBaseAdapter.ItemViewHolder holder;

    DynamicPublishPopupListener(DynamicDetailAdapter adapter,
                                DynamicBaseAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onItemClick(View v, int position, int option) {
        // All options behave the same here, because the option argument is ignored.
        ClipboardHelper.copyText(holder.mTvPublishContent.getOrigText());
        ToastUtils.showToast(adapter.activity.getString(R.string.has_copied));
    }

    @Override
    public boolean shouldShowPopup(View anchor, View content, int position) {
        return true;
    }

    @Override
    public void onDismiss() {
        // Clears the selection highlight once the popup closes.
        holder.mTvPublishContent.setBackgroundColor(adapter.activity.getResources()
                                                                        .getColor(R.color.bg_white));
    }
}
