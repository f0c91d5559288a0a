/*
 * Handles the "more" action popup on a subscribed dynamic. Every action, including report and both
 * off-topic variants, is forwarded to the adapter's itemOptionsListener with the row view and the
 * position. Nothing happens when no listener is set. Visibility is refused with a toast for
 * comment-type items.
 */
package com.telrirex.movie.adapter;

import android.view.View;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.ActionPopupWindow;

class SubscribeDynamicMoreListener extends ActionPopupWindow.ActionListener {
    final SubscribeDynamicAdapter adapter;
    /**
     * The row view is passed along with the position, so the listener can act on the on-screen
     * view directly.
     */
    final View                    itemView;
    final int                     position;
    final DynamicDataBean         dynamicData;

    SubscribeDynamicMoreListener(SubscribeDynamicAdapter adapter,
                                 View itemView,
                                 int position,
                                 DynamicDataBean dynamicData) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.position = position;
        this.dynamicData = dynamicData;
    }

    @Override
    protected void onDelete() {
        // Every callback follows this pattern: check the listener, then forward the row view and
        // the position unchanged.
        if (adapter.itemOptionsListener != null) {
            adapter.itemOptionsListener.onDeleteClick(itemView, position);
        }
    }

    @Override
    protected void onUncollect() {
        if (adapter.itemOptionsListener != null) {
            adapter.itemOptionsListener.onUncollectClick(itemView, position);
        }
    }

    @Override
    protected void onCollect() {
        if (adapter.itemOptionsListener != null) {
            adapter.itemOptionsListener.onCollectClick(itemView, position);
        }
    }

    @Override
    protected void onOffTopic() {
        if (adapter.itemOptionsListener != null) {
            adapter.itemOptionsListener.onOffTopicClick(itemView, position);
        }
    }

    /**
     * Reporting here goes through the listener rather than opening a report screen itself, so it
     * also does nothing without a listener.
     */
    @Override
    protected void onReport() {
        if (adapter.itemOptionsListener != null) {
            adapter.itemOptionsListener.onReportClick(itemView, position);
        }
    }

    @Override
    protected void onVisibility() {
        if (adapter.itemOptionsListener != null) {
            // Comment-type items are never passed to onVisibilityClick, and the refusal toast
            // appears only when a listener is set.
            if (dynamicData.isCommentType()) {
                ToastUtils.showToast(adapter.activity, R.string.refuse_reset_permission);
            } else {
                adapter.itemOptionsListener.onVisibilityClick(itemView, position);
            }
        }
    }

    @Override
    protected void onOwnerOffTopic() {
        // Forwarded separately from onOffTopic, so the listener can tell the two off-topic actions
        // apart.
        if (adapter.itemOptionsListener != null) {
            adapter.itemOptionsListener.onOwnerOffTopicClick(itemView, position);
        }
    }
}
