/*
 * Butter Knife binding for PersonRecommendMovieAdapter.EmptyViewHolder. The constructor finds the
 * empty-state image and text in the inflated row and stores them in the holder's fields; unbind
 * clears them again.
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

public class PersonRecommendMovieAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
    private PersonRecommendMovieAdapter.EmptyViewHolder target;

    @UiThread
    public PersonRecommendMovieAdapter$EmptyViewHolder_ViewBinding(PersonRecommendMovieAdapter.EmptyViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, if the view is absent or has another
        // type.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_magician, "field 'mImage'", ImageView.class);
        target.mText = Utils.findRequiredViewAsType(source, R.id.person_recommend_movie_text, "field 'mText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonRecommendMovieAdapter.EmptyViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImage = null;
        target.mText = null;
    }
}
