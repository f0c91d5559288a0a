/*
 * Connects PhoneActivity to its inflated layout. The constructor looks up each required view,
 * casts it into the activity's fields, and routes clicks on five of them to PhoneActivity.onClick
 * through debouncing listeners. The views that got listeners are kept in fields of their own.
 * unbind uses them to detach the listeners, then clears the activity's view fields and its own
 * references. unbind may run once and throws on a second call.
 */
package com.telrirex.movie.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class PhoneActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect that the bindings were
     * already cleared.
     */
    private PhoneActivity target;

    /**
     * Each of these holds a view that received a click listener, so unbind can remove it; the last
     * one holds the back button, which has no field on the activity.
     */
    private View view2131297900;
    private View view2131296387;
    private View view2131297847;
    private View view2131297948;
    private View view2131296910;

    @UiThread
    public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the quoted description names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // A view that is both a field and a click target is found once, then cast and given a
        // listener; its description names both uses for error messages.
        view = Utils.findRequiredView(source, R.id.tv_email_login, "field 'mTvEmailLogin' and method 'onClick'");
        target.mTvEmailLogin = Utils.castView(view, R.id.tv_email_login, "field 'mTvEmailLogin'", TextView.class);
        view2131297900 = view;
        // The debouncing listener suppresses a click that follows right after another, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLayoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'mLayoutPhone'", RelativeLayout.class);
        target.mLayoutEmail = Utils.findRequiredViewAsType(source, R.id.layout_email, "field 'mLayoutEmail'", RelativeLayout.class);
        target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
        target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'mEdtEmail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        view2131296387 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode' and method 'onClick'");
        target.mTvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'mTvCountryCode'", TextView.class);
        view2131297847 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvHasAccount = Utils.findRequiredViewAsType(source, R.id.tv_has_account, "field 'mTvHasAccount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
        target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
        view2131297948 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back button is only a click target, so it is looked up and given a listener but
        // never stored on the activity.
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
        view2131296910 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the activity's view fields first, then removes every listener so the views no longer
     * reach the activity through them.
     */
    @Override
    @CallSuper
    public void unbind() {
        PhoneActivity target = this.target;
        // Reading and nulling target first makes any second call fail with IllegalStateException
        // instead of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvEmailLogin = null;
        target.mLayoutPhone = null;
        target.mLayoutEmail = null;
        target.mEdtPhone = null;
        target.mEdtEmail = null;
        target.mBtnNext = null;
        target.mTvCountryCode = null;
        target.mTvTitle = null;
        target.mTvHasAccount = null;
        target.mTvLogin = null;

        view2131297900.setOnClickListener(null);
        view2131297900 = null;
        view2131296387.setOnClickListener(null);
        view2131296387 = null;
        view2131297847.setOnClickListener(null);
        view2131297847 = null;
        view2131297948.setOnClickListener(null);
        view2131297948 = null;
        view2131296910.setOnClickListener(null);
        view2131296910 = null;
    }
}
