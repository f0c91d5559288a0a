/*
 * Puts the views of a certification detail screen into the fields of CertificationDetailActivity
 * and sends taps on the background image to its onClick. The constructor fills each field from the
 * given source view. unbind reverses this: it clears the same fields and removes the click
 * listener, so the views no longer hold the activity. Each binding can be unbound once; a second
 * call throws.
 */
package com.telrirex.movie.module.account.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.MultiImageView;

public class CertificationDetailActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a repeated unbind is detected.
     */
    private CertificationDetailActivity target;

    /**
     * Kept only so unbind can remove the click listener attached to the background image.
     */
    private View view2131296911;

    @UiThread
    public CertificationDetailActivity_ViewBinding(final CertificationDetailActivity target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mIntroduction'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.special_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mMultiImageView = Utils.findRequiredViewAsType(source, R.id.multi_image_view, "field 'mMultiImageView'", MultiImageView.class);
        // This view is looked up as a plain View first because it feeds both the mImgBackground
        // field and the click handler. The description string names both, for the error raised
        // when the id is missing.
        view2131296911 = Utils.findRequiredView(source, R.id.img_background, "field 'mImgBackground' and method 'onClick'");
        target.mImgBackground = Utils.castView(view2131296911, R.id.img_background, "field 'mImgBackground'", ImageView.class);
        // The debouncing listener drops a click that arrives before an earlier one has been
        // handled, so a burst of taps reaches onClick once.
        view2131296911.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLayoutIntroduction = Utils.findRequiredViewAsType(source, R.id.layout_introduction, "field 'mLayoutIntroduction'", LinearLayout.class);
        target.mLayoutWebsite = Utils.findRequiredViewAsType(source, R.id.layout_website, "field 'mLayoutWebsite'", LinearLayout.class);
        target.mLayoutWorks = Utils.findRequiredViewAsType(source, R.id.layout_works, "field 'mLayoutWorks'", LinearLayout.class);
        target.mElv = Utils.findRequiredViewAsType(source, R.id.elv_about, "field 'mElv'", ExpandableListView.class);
        target.mLayoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'mLayoutInfo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is nulled, so the field resets below still have an
        // object to clear.
        CertificationDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.mIntroduction = null;
        target.mRecyclerView = null;
        target.mMultiImageView = null;
        target.mImgBackground = null;
        target.mLayoutIntroduction = null;
        target.mLayoutWebsite = null;
        target.mLayoutWorks = null;
        target.mElv = null;
        target.mLayoutInfo = null;

        // Detaching the listener drops the anonymous class's reference to the activity. The view
        // field is cleared after that.
        view2131296911.setOnClickListener(null);
        view2131296911 = null;
    }
}
