/*
 * Butter Knife binding for PersonRecommendMovieAdapter.ItemViewHolder. It fills the holder's
 * poster image, star icon and title from the row view, and clears them in unbind.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class PersonRecommendMovieAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private PersonRecommendMovieAdapter.ItemViewHolder target;

    @UiThread
    public PersonRecommendMovieAdapter$ItemViewHolder_ViewBinding(PersonRecommendMovieAdapter.ItemViewHolder target, View source) {
        this.target = target;
        // Each lookup requires the view to exist with the given type; otherwise construction fails
        // with a message naming the field.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.imgPoster, "field 'mImage'", ImageView.class);
        target.mKStar = Utils.findRequiredViewAsType(source, R.id.img_k_star, "field 'mKStar'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonRecommendMovieAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are nulled, so a repeated unbind hits the check
        // above and throws.
        this.target = null;

        target.mImage = null;
        target.mKStar = null;
        target.mTitle = null;
    }
}
