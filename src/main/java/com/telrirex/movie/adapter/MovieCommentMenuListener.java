/*
 * Sends action-popup choices for one row of MovieCommentDetailAdapter to that adapter's
 * commentListener, using the position captured at creation. Hide, collect, uncollect and delete
 * each call the matching ...At method. If commentListener is null, every choice is skipped.
 */
package com.telrirex.movie.adapter;

import com.telrirex.movie.R;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.ActionPopupWindow;

class MovieCommentMenuListener extends ActionPopupWindow.ActionListener {
    final MovieCommentDetailAdapter adapter;

    final int position;

    MovieCommentMenuListener(MovieCommentDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    protected void onVisibility() {
        // Visibility shows only a toast, and only if a listener exists. The listener itself is not
        // called.
        if (this.adapter.commentListener != null)
            ToastUtils.showToast(this.adapter.context, R.string.refuse_reset_permission);
    }

    @Override
    protected void onHide() {
        if (this.adapter.commentListener != null)
            this.adapter.commentListener.onHideAt(this.position);
    }

    @Override
    protected void onUncollect() {
        if (this.adapter.commentListener != null)
            this.adapter.commentListener.onUncollectAt(this.position);
    }

    @Override
    protected void onReport() {}

    @Override
    protected void onCollect() {
        if (this.adapter.commentListener != null)
            this.adapter.commentListener.onCollectAt(this.position);
    }

    @Override
    protected void onDelete() {
        if (this.adapter.commentListener != null)
            this.adapter.commentListener.onDeleteAt(this.position);
    }
}
