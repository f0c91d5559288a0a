/*
 * Binds SearchBarActivity's view fields by id and fails at once if a required view is missing or
 * has the wrong type. It routes back-button clicks to target.onClick through a listener that
 * ignores rapid repeats. unbind clears the view fields and the click listener, and calling it a
 * second time throws IllegalStateException.
 */
package com.telrirex.movie.module.home.searchbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class SearchBarActivity_ViewBinding implements Unbinder{
    private SearchBarActivity target;
    /**
     * Kept so that unbind can detach the click listener.
     */
    private View backView;

    @UiThread
    public SearchBarActivity_ViewBinding(final SearchBarActivity target,View source){
        this.target = target;

        View view;
        target.mSearchView = Utils.findRequiredViewAsType(source,R.id.search_view,"field 'mSearchView'",SearchView.class);
        target.mSuggestView = Utils.findRequiredViewAsType(source,R.id.suggest_view,"field 'mSuggestView'", ListView.class);
        target.mSearchFrame = Utils.findRequiredViewAsType(source,R.id.search_frame,"field 'mSearchFrame'",FrameLayout.class);
        view = Utils.findRequiredView(source,R.id.search_back,"method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchBarActivity target = this.target;
        if (target == null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mSearchView = null;
        target.mSuggestView =null;
        target.mSearchFrame =null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
