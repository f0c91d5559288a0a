/*
 * Handles the long-press popup for one reply row of KStarOriginalReplyCommentAdapter. Option 0
 * copies the comment's original text to the clipboard. Any other option deletes the comment if it
 * belongs to the current user, or opens the report screen if it does not. Closing the popup sets
 * the content's background to white.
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

class KStarReplyOptionsListener implements CommentPopupWindow.ChatPopupListener {
    final KStarOriginalReplyCommentAdapter adapter;

    final KStarOriginalReplyCommentAdapter.ItemViewHolder holder;

    final CommentEntity.DataBean bean;

    KStarReplyOptionsListener(KStarOriginalReplyCommentAdapter adapter, KStarOriginalReplyCommentAdapter.ItemViewHolder holder, CommentEntity.DataBean bean) {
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
        // Copying is checked first, so it works the same whether or not the comment is the user's.
        if (option == 0) {
            ClipboardHelper.copyText(this.holder.mCommentContent.getOrigText());
            ToastUtils.showToast(this.adapter.getContext().getString(R.string.has_copied));
            return;
        }
        if (this.bean.isIsme()) {
            // Position 0 is the top comment. It is not removed here; the adapter's replyListener
            // deletes it, using the id of comments.get(0).
            if (position == 0) {
                this.adapter.replyListener.onTopCommentDelete(this.adapter.comments.get(0).getComment_id());
                return;
            }
            // Reply rows start at position 1, so row 3 removes comments index 2. The list,
            // replyCount and the view are updated before replyListener hears of the deletion.
            this.adapter.comments.remove(position - 1);
            KStarOriginalReplyCommentAdapter replyAdapter = this.adapter;
            replyAdapter.replyCount--;
            this.adapter.notifyDataSetChanged();
            this.adapter.replyListener.onReplyDelete(this.bean.getComment_id());
            return;
        }
        // Comments from other users go to ReportActivity with the comment id, and a
        // "report"/"comment" event is logged to MobclickAgent.
        ReportActivity.start(this.adapter.activity, 103, this.bean.getComment_id());
        MobclickAgent.onEvent(this.adapter.activity, "report", "comment");
    }

    @Override
    public boolean shouldShowPopup(View anchor, View content, int position) {
        return true;
    }
}
