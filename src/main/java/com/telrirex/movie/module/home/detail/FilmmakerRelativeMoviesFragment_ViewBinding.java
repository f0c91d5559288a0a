/*
 * Takes the fragment's RecyclerView field from the inflated root view by id, and sets it back to
 * null in unbind.
 */
package com.telrirex.movie.module.home.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public final class FilmmakerRelativeMoviesFragment_ViewBinding implements Unbinder {
    private FilmmakerRelativeMoviesFragment target;

    @UiThread
    public FilmmakerRelativeMoviesFragment_ViewBinding(final FilmmakerRelativeMoviesFragment target, final View source) {
        this.target = target;
        // findRequiredViewAsType fails with the given description if the id is missing or the view
        // is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.filmmaker_detail_relative_movies_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FilmmakerRelativeMoviesFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
    }
}
