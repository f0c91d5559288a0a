/*
 * Butter Knife binding for PersonRecommendMovieAdapter.LoadingViewHolder. It finds the footer
 * layout, progress view and text in the row and assigns them to the holder; unbind clears those
 * references.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleProgressView;

public class PersonRecommendMovieAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
    private PersonRecommendMovieAdapter.LoadingViewHolder target;

    @UiThread
    public PersonRecommendMovieAdapter$LoadingViewHolder_ViewBinding(PersonRecommendMovieAdapter.LoadingViewHolder target, View source) {
        // Kept so that unbind can reach the same holder later.
        this.target = target;
        target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
        // The progress view must be the app's CircleProgressView, not just any View, or the
        // required lookup fails.
        target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.pv_loading, "field 'mCircleProgress'", CircleProgressView.class);
        target.mText = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonRecommendMovieAdapter.LoadingViewHolder target = this.target;
        // Unbinding is allowed once; later calls throw IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutLoading = null;
        target.mCircleProgress = null;
        target.mText = null;
    }
}
