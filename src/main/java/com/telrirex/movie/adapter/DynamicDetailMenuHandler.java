/*
 * Handles the action popup on a dynamic in the detail list. Delete, uncollect, collect, hide and
 * visibility go to the adapter's itemClickListener by position. Reporting opens ReportActivity
 * with a type code chosen by whether the item is synced, and logs an analytics event.
 */
package com.telrirex.movie.adapter;

import com.telrirex.movie.R;
import com.telrirex.movie.entity.community.DynamicDataBean;
import com.telrirex.movie.module.account.person.ReportActivity;
import com.telrirex.movie.util.ToastUtils;
import com.telrirex.movie.widget.ActionPopupWindow;
import com.umeng.analytics.MobclickAgent;

/**
 * Each callback other than onReport does nothing while the adapter's itemClickListener is null.
 */
class DynamicDetailMenuHandler extends ActionPopupWindow.ActionListener {
    final DynamicDetailAdapter adapter;
    /**
     * This is the row index at the moment the popup opened. It is passed unchanged to every
     * listener call.
     */
    final int                  position;
    final DynamicDataBean      dynamicData;

    DynamicDetailMenuHandler(DynamicDetailAdapter adapter,
                             int position,
                             DynamicDataBean dynamicData) {
        this.adapter = adapter;
        this.position = position;
        this.dynamicData = dynamicData;
    }

    @Override
    protected void onDelete() {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onDeleteAt(position);
        }
    }

    @Override
    protected void onUncollect() {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onUncollectAt(position);
        }
    }

    @Override
    protected void onCollect() {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onCollectAt(position);
        }
    }

    @Override
    protected void onHide() {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onHideAt(position);
        }
    }

    @Override
    protected void onReport() {
        // 评论：103，动态：104
        if (dynamicData.isIs_sync()) {
            // A synced item is reported as a comment by its comment id, and the analytics label is
            // "comment".
            ReportActivity.start(adapter.activity, 103, dynamicData.getComment_id());
            MobclickAgent.onEvent(adapter.activity, "report", "comment");
        } else {
            // Otherwise the report targets the dynamic id, and the label is "thought".
            ReportActivity.start(adapter.activity, 104, dynamicData.getDynamic_id());
            MobclickAgent.onEvent(adapter.activity, "report", "thought");
        }
    }

    @Override
    protected void onVisibility() {
        // The listener check wraps both branches, so with no listener set nothing happens, not
        // even the toast.
        if (adapter.itemClickListener != null) {
            if (dynamicData.isCommentType()) {
                // Comment-type items only get a toast, and only when a listener is set.
                // onVisibilityAt is never called for them.
                ToastUtils.showToast(adapter.activity, R.string.refuse_reset_permission);
            } else {
                adapter.itemClickListener.onVisibilityAt(position);
            }
        }
    }
}
