/*
 * Binds the search view and the list into SearchPositionActivity's fields and routes clicks on the
 * back button to its onClick through a debouncing listener. unbind clears the fields, detaches
 * that listener and throws if called a second time.
 */
package com.telrirex.movie.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class SearchPositionActivity_ViewBinding implements Unbinder {
    private SearchPositionActivity target;

    /**
     * Holds the back button so unbind can remove its listener; the activity keeps no field for it.
     */
    private View view2131296367;

    @UiThread
    public SearchPositionActivity_ViewBinding(final SearchPositionActivity target, View source) {
        this.target = target;

        View view;
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchView'", SearchView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view2131296367 = view;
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
        SearchPositionActivity target = this.target;
        // Reading and nulling target first makes a repeated unbind fail with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchView = null;
        target.listView = null;

        view2131296367.setOnClickListener(null);
        view2131296367 = null;
    }
}
