/*
 * Sends action-popup choices for one row of PersonFabulousAdapter to that adapter's listener,
 * using the position captured at creation. Collect, uncollect, delete and report all call the
 * matching ...At method. Visibility is refused for comment-type beans. If the listener is null,
 * nothing happens.
 */
package com.telrirex.movie.adapter;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.ActionPopupWindow;

class PersonFabulousQuaternaryListener extends ActionPopupWindow.ActionListener {
    final PersonFabulousAdapter adapter;

    /**
     * Read only in onVisibility, to decide whether to refuse the change.
     */
    final SelectionEntity.DataBean bean;

    final int position;

    PersonFabulousQuaternaryListener(PersonFabulousAdapter adapter, int position, SelectionEntity.DataBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    protected void onVisibility() {
        if (this.adapter.listener != null) {
            // Comment-type items cannot change visibility. They show a toast and return before
            // reaching the listener.
            if (this.bean.isCommentType()) {
                ToastUtils.showToast(this.adapter.context, R.string.refuse_reset_permission);
                return;
            }
            this.adapter.listener.onVisibilityAt(this.position);
        }
    }

    @Override
    protected void onUncollect() {
        if (this.adapter.listener != null)
            this.adapter.listener.onUncollectAt(this.position);
    }

    @Override
    protected void onReport() {
        // Unlike the other PersonFabulous listeners, this one sends report on to the adapter's
        // listener.
        if (this.adapter.listener != null)
            this.adapter.listener.onReportAt(this.position);
    }

    @Override
    protected void onCollect() {
        if (this.adapter.listener != null)
            this.adapter.listener.onCollectAt(this.position);
    }

    @Override
    protected void onDelete() {
        if (this.adapter.listener != null)
            this.adapter.listener.onDeleteAt(this.position);
    }
}
