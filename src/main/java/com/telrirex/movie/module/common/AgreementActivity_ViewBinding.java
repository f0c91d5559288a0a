/*
 * Fills the activity's view fields from an inflated view hierarchy and clears them again. The
 * constructor looks up each of the five views by id as a required view of the expected type and
 * keeps a reference to the activity; unbind drops that reference and nulls every field, and may
 * run only once per binding.
 */
package com.telrirex.movie.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;

public class AgreementActivity_ViewBinding implements Unbinder {
    private AgreementActivity target;

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
        this.target = target;

        // Each lookup carries the field's name so a missing or wrongly typed view can be reported
        // against that field.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb_agreement, "field 'mWebView'", WebView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_agreement, "field 'mScrollView'", NestedScrollView.class);
        target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.exception_tip, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AgreementActivity target = this.target;
        // A second unbind finds target already null and throws, because the reference is cleared
        // before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.mWebView = null;
        target.mScrollView = null;
        target.mCustomNetworkExceptionView = null;
    }
}
