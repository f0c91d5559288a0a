/*
 * Binds the fragment's RecyclerView by id and fails at once if it is missing or of another type;
 * unbind clears that field and throws IllegalStateException on a second call.
 */
package com.telrirex.movie.module.home.searchbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class SearchCelebrityFragment_ViewBinding implements Unbinder{
    private SearchCelebrityFragment target;

    @UiThread
    public SearchCelebrityFragment_ViewBinding(SearchCelebrityFragment target,View source){
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchCelebrityFragment target = this.target;
        if (target == null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
    }
}
