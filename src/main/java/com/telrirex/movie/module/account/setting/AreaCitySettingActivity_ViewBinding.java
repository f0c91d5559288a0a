/*
 * Connects AreaCitySettingActivity's three view fields to views under a given root, and cuts those
 * links again in unbind. The constructor must run after the layout is inflated, because each
 * required lookup fails with its quoted field description when the id is missing or the view has
 * another type.
 */
package com.telrirex.movie.module.account.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class AreaCitySettingActivity_ViewBinding implements Unbinder {
    private AreaCitySettingActivity target;

    @UiThread
    public AreaCitySettingActivity_ViewBinding(AreaCitySettingActivity target, View source) {
        this.target = target;

        target.lv_area_city = Utils.findRequiredViewAsType(source, R.id.lv_area_city, "field 'lv_area_city'", ListView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AreaCitySettingActivity target = this.target;
        // A second unbind fails this check, since the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_area_city = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;
    }
}
