/*
 * Binds MovieGroupLoopAdapter.ItemViewHolder's poster image, name text and mask layout from the
 * row view by id, throwing at once if a required view is missing or has the wrong type. unbind
 * sets those fields back to null.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class MovieGroupLoopAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private MovieGroupLoopAdapter.ItemViewHolder target;

    @UiThread
    public MovieGroupLoopAdapter$ItemViewHolder_ViewBinding(MovieGroupLoopAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
        target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
        target.mLayoutMask = Utils.findRequiredViewAsType(source, R.id.layout_mask, "field 'mLayoutMask'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MovieGroupLoopAdapter.ItemViewHolder target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImg = null;
        target.mTv = null;
        target.mLayoutMask = null;
    }
}
