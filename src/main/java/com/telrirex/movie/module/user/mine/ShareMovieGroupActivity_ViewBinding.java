/*
 * Connects ShareMovieGroupActivity's annotated fields to views in a given layout and routes four
 * clickable views to its single onClick method. The constructor looks each view up by id, casts it
 * to the field's type and attaches a DebouncingOnClickListener to the clickable ones. The four
 * View fields keep those views so unbind can later detach the listeners. Construction must come
 * first and unbind may run only once: it clears the target's fields and the listeners, and a
 * second call throws.
 */
package com.telrirex.movie.module.user.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ShareMovieGroupActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private ShareMovieGroupActivity target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners after the target's
     * fields are nulled.
     */
    private View manageView;

    private View selectAllView;

    /**
     * btn_share and btn_share_and_save have no target field, so these references are the only
     * handle unbind has on them.
     */
    private View firstClickView;

    private View secondClickView;

    @UiThread
    public ShareMovieGroupActivity_ViewBinding(ShareMovieGroupActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, so the layout must contain every id used here.
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.group_search_view, "field 'mSearchView'", SearchView.class);
        target.mSuggestView=Utils.findRequiredViewAsType(source,R.id.search_suggest_view,"field 'mSuggestView'",RecyclerView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_friend_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_selected_group, "field 'mMenuRecyclerView'", SwipeMenuRecyclerView.class);
        target.mLayoutMember = Utils.findRequiredViewAsType(source, R.id.layout_member, "field 'mLayoutMember'", LinearLayout.class);
        target.mTvHasShared = Utils.findRequiredViewAsType(source, R.id.tv_has_shared, "field 'mTvHasShared'", TextView.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", RelativeLayout.class);
        // The view is fetched once and used both for the field cast and for the listener, so the
        // field and the click handling refer to the same instance.
        view = Utils.findRequiredView(source, R.id.tv_manage, "field 'mTvManage' and method 'onClick'");
        target.mTvManage = Utils.castView(view, R.id.tv_manage, "field 'mTvManage'", TextView.class);
        manageView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks. All four listeners call the
        // same target.onClick, which must tell the views apart by the View passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'mCbSelectAll' and method 'onClick'");
        target.mCbSelectAll = Utils.castView(view, R.id.cb_select_all, "field 'mCbSelectAll'", CheckBox.class);
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
        firstClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share_and_save, "method 'onClick'");
        secondClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareMovieGroupActivity target = this.target;
        // Reading and nulling target first makes a second unbind fail fast instead of touching
        // fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchView = null;
        target.mSuggestView=null;
        target.mRecyclerView = null;
        target.mMenuRecyclerView = null;
        target.mLayoutMember = null;
        target.mTvHasShared = null;
        target.mLayoutBottom = null;
        target.mTvManage = null;
        target.mCbSelectAll = null;

        // Listeners are removed so the views stop holding the anonymous classes that reference the
        // target.
        manageView.setOnClickListener(null);
        manageView = null;
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;
    }
}
