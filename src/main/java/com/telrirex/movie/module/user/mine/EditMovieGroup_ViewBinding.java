/*
 * Connects EditMovieGroup's annotated fields and click handler to the views under a root view. The
 * constructor looks up each required id, casts it to the field's type and assigns it, and gives
 * tv_public, tv_add_tag and tv_des a DebouncingOnClickListener that forwards to target.onClick.
 * Those three views are also kept in fields of their own so unbind can detach their listeners.
 * unbind clears every bound field and listener and may run only once per binding.
 */
package com.telrirex.movie.module.user.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.NewTagFlowLayout;

public class EditMovieGroup_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private EditMovieGroup target;

    /**
     * Held separately because unbind still needs these views after the activity's fields have been
     * cleared.
     */
    private View viewTvPublic;
    private View viewTvAddTag;
    private View viewTvDes;

    @UiThread
    public EditMovieGroup_ViewBinding(final EditMovieGroup target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mFavoriteName = Utils.findRequiredViewAsType(source, R.id.et_favoritelist_name, "field 'mFavoriteName'", EditText.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mDesc'", EditText.class);
        // tv_public is both a bound field and a click source, so it is found once and then cast,
        // and the same View gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_public, "field 'mTvPublic' and method 'onClick'");
        target.mTvPublic = Utils.castView(view, R.id.tv_public, "field 'mTvPublic'", TextView.class);
        viewTvPublic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvNameNum = Utils.findRequiredViewAsType(source, R.id.tv_name_num, "field 'mTvNameNum'", TextView.class);
        target.mTvDescNum = Utils.findRequiredViewAsType(source, R.id.tv_desc_num, "field 'mTvDescNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_tag, "field 'mTvAddTag' and method 'onClick'");
        target.mTvAddTag = Utils.castView(view, R.id.tv_add_tag, "field 'mTvAddTag'", TextView.class);
        viewTvAddTag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_des, "field 'mTvDes' and method 'onClick'");
        target.mTvDes = Utils.castView(view, R.id.tv_des, "field 'mTvDes'", TextView.class);
        viewTvDes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'mRvTag'", RecyclerView.class);
        target.mFlowLayoutRecommend = Utils.findRequiredViewAsType(source, R.id.flow_layout_recommend, "field 'mFlowLayoutRecommend'", NewTagFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditMovieGroup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mFavoriteName = null;
        target.mDesc = null;
        target.mTvPublic = null;
        target.mTvNameNum = null;
        target.mTvDescNum = null;
        target.mTvAddTag = null;
        target.mTvDes = null;
        target.mRvTag = null;
        target.mFlowLayoutRecommend = null;

        viewTvPublic.setOnClickListener(null);
        viewTvPublic = null;
        viewTvAddTag.setOnClickListener(null);
        viewTvAddTag = null;
        viewTvDes.setOnClickListener(null);
        viewTvDes = null;
    }
}
