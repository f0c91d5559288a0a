/*
 * Binds the five AddMovieActivity view fields from a root view and later clears them. The
 * constructor looks up each id in source and assigns it; Utils.findRequiredViewAsType fails with
 * the quoted field name when a view is missing or has another type. unbind nulls the same fields
 * and the stored target, so each binding can be unbound only once.
 */
package com.telrirex.movie.module.user.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class AddMovieActivity_ViewBinding implements Unbinder {
    private AddMovieActivity target;

    @UiThread
    public AddMovieActivity_ViewBinding(AddMovieActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
        target.mSuggestView = Utils.findRequiredViewAsType(source, R.id.suggest_view, "field 'mSuggestView'", ListView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AddMovieActivity target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mSearchView = null;
        target.mSuggestView = null;
        target.mRecyclerView = null;
    }
}
