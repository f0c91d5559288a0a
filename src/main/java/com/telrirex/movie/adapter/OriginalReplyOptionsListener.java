/*
 * Handles the long-press popup for one reply row of OriginalReplyCommentAdapter. Option 0 copies
 * the comment text. Any other option deletes the comment if it belongs to the current user, or
 * opens the report screen if it does not. Each listener call is guarded against a null listener,
 * but the local list is still edited when the listener is absent.
 */
package com.telrirex.movie.adapter;

import android.view.View;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.module.account.person.ReportActivity;
import com.telrirex.movie.util.ClipboardHelper;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.CommentPopupWindow;
import com.umeng.analytics.MobclickAgent;

class OriginalReplyOptionsListener implements CommentPopupWindow.ChatPopupListener {
    final OriginalReplyCommentAdapter adapter;

    final CommentEntity.DataBean bean;

    final DynamicDetailAdapter.CommentSecondViewHolder holder;

    OriginalReplyOptionsListener(OriginalReplyCommentAdapter adapter, DynamicDetailAdapter.CommentSecondViewHolder holder, CommentEntity.DataBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onDismiss() {
        this.holder.mCommentContent.setBackgroundColor(this.adapter.getContext().getResources().getColor(R.color.bg_white));
    }

    @Override
    public void onItemClick(View view, int position, int option) {
        if (option == 0) {
            ClipboardHelper.copyText(this.holder.mCommentContent.getOrigText());
            ToastUtils.showToast(this.adapter.getContext().getString(R.string.has_copied));
            return;
        }
        if (this.bean.isIsme()) {
            // Position 0 is the top comment. It is only passed on, by the id of comments.get(0),
            // and nothing is removed locally.
            if (position == 0) {
                if (this.adapter.listener != null)
                    this.adapter.listener.onTopCommentDelete(this.adapter.comments.get(0).getComment_id());
                return;
            }
            // Reply rows start at position 1, so row 2 removes comments index 1. replyCount drops
            // by one and the view refreshes before onReplyDelete is called.
            this.adapter.comments.remove(position - 1);
            OriginalReplyCommentAdapter replyAdapter = this.adapter;
            replyAdapter.replyCount--;
            this.adapter.notifyDataSetChanged();
            if (this.adapter.listener != null)
                this.adapter.listener.onReplyDelete(this.bean.getComment_id());
            return;
        }
        // Comments from other users open ReportActivity with the comment id, and a
        // "report"/"comment" event is logged to MobclickAgent.
        ReportActivity.start(this.adapter.activity, 103, this.bean.getComment_id());
        MobclickAgent.onEvent(this.adapter.activity, "report", "comment");
    }

    @Override
    public boolean shouldShowPopup(View anchor, View content, int position) {
        return true;
    }
}
