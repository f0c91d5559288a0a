/*
 * Puts CertificationLogoffActivity's toolbar views into its fields and sends taps on the log-off
 * button to its onClick. unbind clears them and throws if it runs twice.
 */
package com.telrirex.movie.module.account.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class CertificationLogoffActivity_ViewBinding implements Unbinder {
    private CertificationLogoffActivity target;

    /**
     * The log-off button has no field on the activity, so this is the only reference unbind can
     * use to detach its listener.
     */
    private View view2131296383;

    @UiThread
    public CertificationLogoffActivity_ViewBinding(final CertificationLogoffActivity target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        view2131296383 = Utils.findRequiredView(source, R.id.btn_log_off, "method 'onClick'");
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled, so one burst of taps starts one delete request.
        view2131296383.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CertificationLogoffActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mToolbar = null;

        // Clearing the listener releases the activity reference held by the anonymous class.
        view2131296383.setOnClickListener(null);
        view2131296383 = null;
    }
}
