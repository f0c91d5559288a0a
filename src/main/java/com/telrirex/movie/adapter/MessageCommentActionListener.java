/*
 * Passes the hide-toggle and delete choices from a comment's popup menu to MessageCommentAdapter's
 * itemClickListener. Each call carries the comment id and the row position captured at creation.
 * Hide-toggle also passes the current is_hidden flag, so the receiver knows which way to flip it.
 * With no listener set, both choices do nothing.
 */
package com.telrirex.movie.adapter;

import com.telrirex.movie.entity.comment.CommentEntity;
import com.telrirex.movie.widget.CommentPopupMenu;

class MessageCommentActionListener implements CommentPopupMenu.OnMenuClickListener {
    final MessageCommentAdapter adapter;

    final CommentEntity.DataBean bean;

    final int position;

    MessageCommentActionListener(MessageCommentAdapter adapter, CommentEntity.DataBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onToggleHidden() {
        if (this.adapter.itemClickListener != null)
            this.adapter.itemClickListener.onHiddenToggle(this.bean.getComment_id(), this.position, this.bean.isIs_hidden());
    }

    @Override
    public void onDelete() {
        if (this.adapter.itemClickListener != null)
            this.adapter.itemClickListener.onDeleteClick(this.bean.getComment_id(), this.position);
    }
}
