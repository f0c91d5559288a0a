/*
 * Connects ShareFragment to its layout: the constructor finds each required view by id, assigns
 * five of them to the fragment's fields and attaches ten debounced click listeners, each
 * forwarding the clicked view to the fragment's onClick. share_view and radioButton_save are both
 * a field and a click source, radiobuttonD through radiobuttonJ and cancel are click sources only,
 * and the two LinearLayouts and text_share are fields only. unbind clears the fields and removes
 * every listener through the views kept here, and a second call throws.
 */
package com.telrirex.movie.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class ShareFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; checked there to reject a second call.
     */
    private ShareFragment target;

    /**
     * Each clickable view is kept here so unbind can remove its listener even for views that have
     * no fragment field.
     */
    private View viewShareView;
    private View viewRadioButtonSave;
    private View viewRadiobuttonD;
    private View viewRadiobuttonE;
    private View viewRadiobuttonF;
    private View viewRadiobuttonG;
    private View viewRadiobuttonH;
    private View viewRadiobuttonI;
    private View viewRadiobuttonJ;
    private View viewCancel;

    @UiThread
    public ShareFragment_ViewBinding(ShareFragment target, View source) {
        this.target = target;

        View view;
        // The container itself is a click source, so a tap on it reaches the same onClick as the
        // buttons.
        view = Utils.findRequiredView(source, R.id.share_view, "field 'share_view' and method 'onClick'");
        target.share_view = Utils.castView(view, R.id.share_view, "field 'share_view'", RelativeLayout.class);
        viewShareView = view;
        // The debouncing listener ignores further clicks until the current one is handled, then
        // passes the view so sources can be told apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Required lookups fail with the quoted field name if the id is missing or the view's type
        // differs.
        target.common_type_ll = Utils.findRequiredViewAsType(source, R.id.common_type_ll, "field 'common_type_ll'", LinearLayout.class);
        target.comment_cat_type_ll = Utils.findRequiredViewAsType(source, R.id.comment_cat_type_ll, "field 'comment_cat_type_ll'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.radioButton_save, "field 'radioButton_save' and method 'onClick'");
        target.radioButton_save = Utils.castView(view, R.id.radioButton_save, "field 'radioButton_save'", RadioButton.class);
        viewRadioButtonSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.text_share = Utils.findRequiredViewAsType(source, R.id.text_share, "field 'text_share'", TextView.class);
        // From here through cancel, views get a listener but no field, so each description names
        // only the method.
        view = Utils.findRequiredView(source, R.id.radiobuttonD, "method 'onClick'");
        viewRadiobuttonD = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.radiobuttonE, "method 'onClick'");
        viewRadiobuttonE = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.radiobuttonF, "method 'onClick'");
        viewRadiobuttonF = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.radiobuttonG, "method 'onClick'");
        viewRadiobuttonG = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.radiobuttonH, "method 'onClick'");
        viewRadiobuttonH = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.radiobuttonI, "method 'onClick'");
        viewRadiobuttonI = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.radiobuttonJ, "method 'onClick'");
        viewRadiobuttonJ = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        viewCancel = view;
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
        ShareFragment target = this.target;
        // Reusing a cleared binding throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields go to null first, then each stored view loses its listener so it no longer refers
        // to this fragment.
        target.share_view = null;
        target.common_type_ll = null;
        target.comment_cat_type_ll = null;
        target.radioButton_save = null;
        target.text_share = null;

        viewShareView.setOnClickListener(null);
        viewShareView = null;
        viewRadioButtonSave.setOnClickListener(null);
        viewRadioButtonSave = null;
        viewRadiobuttonD.setOnClickListener(null);
        viewRadiobuttonD = null;
        viewRadiobuttonE.setOnClickListener(null);
        viewRadiobuttonE = null;
        viewRadiobuttonF.setOnClickListener(null);
        viewRadiobuttonF = null;
        viewRadiobuttonG.setOnClickListener(null);
        viewRadiobuttonG = null;
        viewRadiobuttonH.setOnClickListener(null);
        viewRadiobuttonH = null;
        viewRadiobuttonI.setOnClickListener(null);
        viewRadiobuttonI = null;
        viewRadiobuttonJ.setOnClickListener(null);
        viewRadiobuttonJ = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
