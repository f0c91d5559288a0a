/*
 * Binds ChatWithPersonActivity's toolbar, title, list, input bar and notice fields from the layout
 * by id. It also sends clicks on the three input-bar buttons to target.onClick through a
 * debouncing listener. unbind then clears those fields and listeners.
 */
package com.telrirex.movie.module.account.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class ChatWithPersonActivity_ViewBinding implements Unbinder {
    private ChatWithPersonActivity target;

    /**
     * The buttons are held only so unbind can detach their listeners.
     */
    private View btnYanwenzi;
    private View btnComment;
    private View btnPicture;

    /**
     * Every lookup is required: a missing id or a view of the wrong type throws while binding,
     * before any listener is set.
     */
    @UiThread
    public ChatWithPersonActivity_ViewBinding(final ChatWithPersonActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayoutCommentBar = Utils.findRequiredViewAsType(source, R.id.layout_comment_bar, "field 'mLayoutCommentBar'", LinearLayout.class);
        target.mTvNotReceive = Utils.findRequiredViewAsType(source, R.id.tv_not_receive, "field 'mTvNotReceive'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_yanwenzi, "method 'onClick'");
        btnYanwenzi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_comment, "method 'onClick'");
        btnComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_picture, "method 'onClick'");
        btnPicture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * The first call clears target and all the bindings. A later call throws IllegalStateException
     * because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        ChatWithPersonActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mRecyclerView = null;
        target.mLayoutCommentBar = null;
        target.mTvNotReceive = null;

        // Clearing the click listeners keeps the buttons from calling onClick on the released
        // activity.
        btnYanwenzi.setOnClickListener(null);
        btnYanwenzi = null;
        btnComment.setOnClickListener(null);
        btnComment = null;
        btnPicture.setOnClickListener(null);
        btnPicture = null;
    }
}
