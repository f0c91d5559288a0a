/*
 * Handles the long-press popup on a second-level comment in a dynamic detail list. Option 0 copies
 * the comment text. Any other option deletes the comment locally when it is the user's own, or
 * opens a report screen for it when it is someone else's. Closing the popup resets the highlighted
 * text background.
 */
package com.telrirex.movie.adapter;

import android.view.View;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.module.account.person.ReportActivity;
import com.telrirex.movie.util.ClipboardHelper;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.CommentPopupWindow;
import com.umeng.analytics.MobclickAgent;

class CommentPopupListener implements CommentPopupWindow.ChatPopupListener {
    final DynamicDetailAdapter                         adapter;
    final DynamicDetailAdapter.CommentSecondViewHolder holder;
    final CommentEntity.DataBean                       commentData;

    CommentPopupListener(DynamicDetailAdapter adapter,
                         DynamicDetailAdapter.CommentSecondViewHolder holder,
                         CommentEntity.DataBean commentData) {
        this.adapter = adapter;
        this.holder = holder;
        this.commentData = commentData;
    }

    @Override
    public void onItemClick(View v, int position, int option) {
        // Copies the full original text held by the view, not a shortened on-screen form.
        if (option == 0) {
            ClipboardHelper.copyText(holder.mCommentContent.getOrigText());
            ToastUtils.showToast(adapter.activity.getString(R.string.has_copied));
        } else if (commentData.isIsme()) {
            // Deleting assumes a fixed layout: index 0 is the dynamic header and index 1 is a
            // SeparationItem whose date field holds the comment count as decimal text.
            adapter.items.remove(position);
            DynamicDetailAdapter.SeparationItem sItem = (DynamicDetailAdapter.SeparationItem) adapter.items.get(
                    1);
            // The count is decremented through an int round trip, e.g. "12" becomes "11". The date
            // text must parse as an integer.
            sItem.date = String.valueOf(Integer.valueOf(sItem.date) - 1);
            Object o = adapter.items.get(0);
            // Only a SelectionEntity header carries a reply count, so other header types are left
            // alone.
            if (o instanceof SelectionEntity.DataBean) {
                SelectionEntity.DataBean dynamic = (SelectionEntity.DataBean) o;
                dynamic.setReplynum(String.valueOf(Integer.valueOf(dynamic.getReplynum()) - 1));
            }
            // The list is refreshed before the listener runs, so the row, separator count and
            // reply count are already updated when onCommentDelete fires.
            adapter.notifyDataSetChanged();
            if (adapter.commentListener != null) {
                adapter.commentListener.onCommentDelete(commentData);
            }
        } else {//103是评论类型
            ReportActivity.start(adapter.activity, 103, commentData.getComment_id());
            MobclickAgent.onEvent(adapter.activity, "report", "comment");
        }
    }

    @Override
    public boolean shouldShowPopup(View anchor, View content, int position) {
        return true;
    }

    @Override
    public void onDismiss() {
        // Restores the white background, clearing the highlight applied while the popup was open.
        holder.mCommentContent.setBackgroundColor(adapter.activity.getResources()
                                                                        .getColor(R.color.bg_white));
    }
}
