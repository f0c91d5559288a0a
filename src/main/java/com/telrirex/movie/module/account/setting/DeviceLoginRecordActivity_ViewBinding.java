/*
 * Looks up the four views DeviceLoginRecordActivity uses (the record list, the refresh layout and
 * the toolbar pair), assigns them to its fields, and clears them again in unbind. There are no
 * click bindings, so unbind only sets fields to null. Lookups must run on an inflated root,
 * because each required lookup fails with its quoted description when the id is absent or has
 * another type.
 */
package com.telrirex.movie.module.account.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class DeviceLoginRecordActivity_ViewBinding implements Unbinder {
    private DeviceLoginRecordActivity target;

    @UiThread
    public DeviceLoginRecordActivity_ViewBinding(DeviceLoginRecordActivity target, View source) {
        this.target = target;

        target.mLvLoginInfo = Utils.findRequiredViewAsType(source, R.id.mLvLoginInfo, "field 'mLvLoginInfo'", RecyclerView.class);
        target.mRefresher = Utils.findRequiredViewAsType(source, R.id.mRefresher, "field 'mRefresher'", SwipeRefreshLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceLoginRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first makes any later unbind fail the check above instead of
        // running twice.
        this.target = null;

        target.mLvLoginInfo = null;
        target.mRefresher = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;
    }
}
