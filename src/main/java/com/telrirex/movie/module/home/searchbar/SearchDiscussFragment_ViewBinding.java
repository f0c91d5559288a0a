/*
 * Connects the single list view of a SearchDiscussFragment's layout to its mRecyclerView field. It
 * throws if the id is missing or is not a RecyclerView, and unbind clears the field again.
 */
package com.telrirex.movie.module.home.searchbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class SearchDiscussFragment_ViewBinding implements Unbinder {
    private SearchDiscussFragment target;

    @UiThread
    public SearchDiscussFragment_ViewBinding(SearchDiscussFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchDiscussFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target on the first unbind makes any second call throw above.
        this.target = null;

        target.mRecyclerView = null;
    }
}
