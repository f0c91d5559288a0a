/*
 * Wires PersonalAttackActivity to a view hierarchy. The constructor looks up three required views
 * and stores them in the activity's fields, then attaches click listeners to the two evidence rows
 * that forward to the activity's onClick. unbind undoes all of this once, and a second call
 * throws.
 */
package com.telrirex.movie.module.account.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class PersonalAttackActivity_ViewBinding implements Unbinder {
    private PersonalAttackActivity target;

    /**
     * The rows are kept here so that unbind can detach their listeners later.
     */
    private View backgroundView;
    private View payAttentionView;

    @UiThread
    public PersonalAttackActivity_ViewBinding(final PersonalAttackActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type fails at once, and the description string names
        // the field in the error.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mReportInstruTv = Utils.findRequiredViewAsType(source, R.id.tv_report_instructions, "field 'mReportInstruTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_background, "method 'onClick'");
        backgroundView = view;
        // The debouncing listener drops clicks that arrive in quick succession before they reach
        // onClick, which applies its own throttle on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pay_attention, "method 'onClick'");
        payAttentionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalAttackActivity target = this.target;
        // Clearing target first marks the binding as used, so a repeated unbind hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.mReportInstruTv = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // keep it reachable.
        backgroundView.setOnClickListener(null);
        backgroundView = null;
        payAttentionView.setOnClickListener(null);
        payAttentionView = null;
    }
}
