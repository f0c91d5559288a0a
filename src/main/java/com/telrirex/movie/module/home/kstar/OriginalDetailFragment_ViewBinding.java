/*
 * Binds the programme RecyclerView of OriginalDetailFragment from its layout by id, and clears
 * that field again on unbind.
 */
package com.telrirex.movie.module.home.kstar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class OriginalDetailFragment_ViewBinding implements Unbinder {
    private OriginalDetailFragment target;

    @UiThread
    public OriginalDetailFragment_ViewBinding(OriginalDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if rv_programme is missing or has another type, so a
        // layout without that list fails at bind time.
        target.mProgrammeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_programme, "field 'mProgrammeRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OriginalDetailFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgrammeRecyclerView = null;
    }
}
