/*
 * Puts the toolbar, certificate button, WebView, scroll view and network exception view into
 * CertificationInstructionsActivity's fields, and sends taps on the certificate button to its
 * onClick. unbind clears those fields and the listener, and throws if it is called a second time.
 */
package com.telrirex.movie.module.account.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;

public class CertificationInstructionsActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null; a null value marks the binding as already cleared.
     */
    private CertificationInstructionsActivity target;

    /**
     * Holds the certificate button only so unbind can detach its listener.
     */
    private View view2131296369;

    @UiThread
    public CertificationInstructionsActivity_ViewBinding(final CertificationInstructionsActivity target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // Found once as a plain View because it feeds both mBtnCertificate and the click handler.
        // A missing id raises an error that names both.
        view2131296369 = Utils.findRequiredView(source, R.id.btn_certificate, "field 'mBtnCertificate' and method 'onClick'");
        target.mBtnCertificate = Utils.castView(view2131296369, R.id.btn_certificate, "field 'mBtnCertificate'", Button.class);
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled, so a burst of taps runs onClick once.
        view2131296369.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCertificationWebView = Utils.findRequiredViewAsType(source, R.id.certification_web_view, "field 'mCertificationWebView'", WebView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.custom_network_exception_view, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CertificationInstructionsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.mBtnCertificate = null;
        target.mCertificationWebView = null;
        target.mScrollView = null;
        target.mCustomNetworkExceptionView = null;

        // Removing the listener releases the activity reference held by the anonymous class.
        view2131296369.setOnClickListener(null);
        view2131296369 = null;
    }
}
