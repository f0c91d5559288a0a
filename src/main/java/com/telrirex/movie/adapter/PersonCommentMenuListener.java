/*
 * Sends action-popup choices for one row of PersonCommentAdapter to that adapter's listener, using
 * the position captured at creation. Collect, uncollect and delete call the matching ...At
 * methods. With no listener set, every choice is ignored.
 */
package com.telrirex.movie.adapter;

import com.telrirex.movie.widget.ActionPopupWindow;

class PersonCommentMenuListener extends ActionPopupWindow.ActionListener {
    final PersonCommentAdapter adapter;

    final int position;

    PersonCommentMenuListener(PersonCommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    protected void onVisibility() {
        // Visibility is forwarded without checking the item type.
        if (this.adapter.listener != null)
            this.adapter.listener.onVisibilityAt(this.position);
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
