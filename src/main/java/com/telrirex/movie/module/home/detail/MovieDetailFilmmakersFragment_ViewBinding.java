/*
 * Connects the filmmakers fragment's mRecyclerView field to the card_list_view in the inflated
 * layout, and clears that field again on unbind.
 */
package com.telrirex.movie.module.home.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public final class MovieDetailFilmmakersFragment_ViewBinding implements Unbinder {
    private MovieDetailFilmmakersFragment target;

    @UiThread
    public MovieDetailFilmmakersFragment_ViewBinding(MovieDetailFilmmakersFragment target,
                                                     View source) {
        this.target = target;

        // Throws if card_list_view is missing or is not a RecyclerView; the quoted text names the
        // field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.card_list_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MovieDetailFilmmakersFragment target = this.target;
        // The target is nulled below, so a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
