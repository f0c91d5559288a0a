package com.telrirex.movie.adapter;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.community.SelectionEntity;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.ActionPopupWindow;

/**
 * Sends action-popup choices for one row of PersonFabulousAdapter to that adapter's listener,
 * using the position captured at creation. Collect, uncollect and delete pass straight through.
 * Visibility depends on the bean's type, and report does nothing. If the listener is null, no
 * choice has any effect.
 */
class PersonFabulousPrimaryListener extends ActionPopupWindow.ActionListener {
    final PersonFabulousAdapter adapter;

    /**
     * Read only by onVisibility, to check isCommentType.
     */
    final SelectionEntity.DataBean bean;

    final int position;

    PersonFabulousPrimaryListener(PersonFabulousAdapter adapter, int position, SelectionEntity.DataBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    protected void onVisibility() {
        // The else belongs to the inner if. With no listener, even the toast is skipped.
        // Comment-type items never change visibility; they get a toast instead.
        if (this.adapter.listener != null)
            if (this.bean.isCommentType()) {
                ToastUtils.showToast(this.adapter.context, R.string.refuse_reset_permission);
            } else {
                this.adapter.listener.onVisibilityAt(this.position);
            }
    }

    @Override
    protected void onUncollect() {
        if (this.adapter.listener != null)
            this.adapter.listener.onUncollectAt(this.position);
    }

    @Override
    protected void onReport() {}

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
