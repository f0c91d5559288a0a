/*
 * Connects the views of a KmailNotificationActivity layout to that activity's fields: the
 * constructor looks each view up under the given source view and stores it on the target, and
 * unbind later drops both the target reference and those fields, so the binding no longer keeps
 * the activity's views reachable.
 */
package com.telrirex.movie.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;

/**
 * Binds the five required views of KmailNotificationActivity. Each lookup fails if its id is missing or the
 * view has another type. unbind nulls them all.
 */
public class KmailNotificationActivity_ViewBinding implements Unbinder {
    private KmailNotificationActivity target;

    @UiThread
    public KmailNotificationActivity_ViewBinding(KmailNotificationActivity target, View source) {
        this.target = target;

        // Lookups run in this order, so if one throws, the fields after it are left unset.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'mToolbarTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.mCustomNetworkExceptionView, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
        target.emptyDataLayout = Utils.findRequiredViewAsType(source, R.id.emptyDataLayout, "field 'emptyDataLayout'", RelativeLayout.class);
    }

    /**
     * A subclass that overrides unbind must call this one so the five fields still get cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        KmailNotificationActivity target = this.target;
        // The null target marks a binding already cleared, so a second unbind throws instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mRecyclerView = null;
        target.mCustomNetworkExceptionView = null;
        target.emptyDataLayout = null;
    }
}
