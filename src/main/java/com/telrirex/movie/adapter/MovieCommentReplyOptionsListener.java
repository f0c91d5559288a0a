/*
 * Handles the popup for one reply row in MovieCommentDetailAdapter. Option 0 copies the reply
 * text. Any other option deletes the reply, but only if it belongs to the current user; the
 * adapter's shared items list is edited in place before commentListener is told. For other users'
 * replies, only copying has an effect.
 */
package com.telrirex.movie.adapter;

import android.view.View;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.util.ClipboardHelper;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.CommentPopupWindow;

class MovieCommentReplyOptionsListener implements CommentPopupWindow.ChatPopupListener {
    final MovieCommentDetailAdapter adapter;

    final CommentEntity.DataBean bean;

    final DynamicDetailAdapter.CommentSecondViewHolder holder;

    MovieCommentReplyOptionsListener(MovieCommentDetailAdapter adapter, DynamicDetailAdapter.CommentSecondViewHolder holder, CommentEntity.DataBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onDismiss() {
        this.holder.mCommentContent.setBackgroundColor(this.adapter.context.getResources().getColor(R.color.bg_white));
    }

    @Override
    public void onItemClick(View view, int position, int option) {
        if (option == 0) {
            ClipboardHelper.copyText(this.holder.mCommentContent.getOrigText());
            ToastUtils.showToast(this.adapter.context.getString(R.string.has_copied));
            return;
        }
        if (this.bean.isIsme()) {
            // The position indexes adapter.items directly, with no offset, unlike the reply
            // adapters that subtract one.
            this.adapter.items.remove(position);
            // Index 1 must be a SeparationItem whose date holds a number as a string, read after
            // the removal. It is lowered by one, so "5" becomes "4"; a non-numeric value makes
            // Integer.valueOf throw NumberFormatException.
            DynamicDetailAdapter.SeparationItem separationItem = (DynamicDetailAdapter.SeparationItem)this.adapter.items.get(1);
            separationItem.date = String.valueOf(Integer.valueOf(separationItem.date).intValue() - 1);
            // If index 0 is a SelectionEntity.DataBean, its replynum string is lowered by one in
            // the same way; any other header is left unchanged.
            Object item = this.adapter.items.get(0);
            if (item instanceof SelectionEntity.DataBean) {
                DynamicDataBean dataBean = (SelectionEntity.DataBean) item;
                dataBean.setReplynum(String.valueOf(Integer.valueOf(dataBean.getReplynum()).intValue() - 1));
            }
            // The view is refreshed before the listener runs, and the listener receives the whole
            // bean rather than just an id.
            this.adapter.notifyDataSetChanged();
            if (this.adapter.commentListener != null)
                this.adapter.commentListener.onReplyDelete(this.bean);
        }
    }

    @Override
    public boolean shouldShowPopup(View anchor, View content, int position) {
        return true;
    }
}
