/*
 * Connects SetNickNameActivity to its layout: the constructor looks up each required view by id,
 * stores it in the activity's fields and gives six views debounced click listeners that all
 * forward to the activity's onClick. The listener views are kept in this object's fields so unbind
 * can detach them later. unbind clears the activity's view fields, then removes each listener, and
 * a second call throws.
 */
package com.telrirex.movie.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class SetNickNameActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private SetNickNameActivity target;

    private View viewTvCountryCode;
    private View viewImgUser;
    private View viewBtnUpdate;
    private View viewImgSelect;
    private View viewGoLogin;
    private View viewAgreement;

    @UiThread
    public SetNickNameActivity_ViewBinding(final SetNickNameActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.mEdtNickname = Utils.findRequiredViewAsType(source, R.id.edtNickname, "field 'mEdtNickname'", EditText.class);
        target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'mEdtPhone'", EditText.class);
        // One lookup serves both the field and the click listener, so the description names both.
        view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode' and method 'onClick'");
        target.mTvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'mTvCountryCode'", TextView.class);
        viewTvCountryCode = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // then passes the clicked view to onClick, which tells sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgUser, "field 'mImgUser' and method 'onClick'");
        target.mImgUser = Utils.castView(view, R.id.imgUser, "field 'mImgUser'", ImageView.class);
        viewImgUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'mBtnUpdate' and method 'onClick'");
        target.mBtnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'mBtnUpdate'", Button.class);
        viewBtnUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // elv, layout_phone, layout_license and cb_agree are fields only, with no click handling.
        target.mElv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'mElv'", ExpandableListView.class);
        target.mLayoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'mLayoutPhone'", RelativeLayout.class);
        target.mLayoutLicense = Utils.findRequiredViewAsType(source, R.id.layout_license, "field 'mLayoutLicense'", LinearLayout.class);
        target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'mCbAgree'", CheckBox.class);
        // img_select has a listener but no field, so only the method is named and the view is kept
        // just for unbind.
        view = Utils.findRequiredView(source, R.id.img_select, "method 'onClick'");
        viewImgSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_go_login, "method 'onClick'");
        viewGoLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
        viewAgreement = view;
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
        SetNickNameActivity target = this.target;
        // A second call throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity fields are cleared first; the views stored here, not the activity fields, are
        // then used to remove the listeners.
        target.mEdtNickname = null;
        target.mEdtPhone = null;
        target.mTvCountryCode = null;
        target.mImgUser = null;
        target.mBtnUpdate = null;
        target.mElv = null;
        target.mLayoutPhone = null;
        target.mLayoutLicense = null;
        target.mCbAgree = null;

        viewTvCountryCode.setOnClickListener(null);
        viewTvCountryCode = null;
        viewImgUser.setOnClickListener(null);
        viewImgUser = null;
        viewBtnUpdate.setOnClickListener(null);
        viewBtnUpdate = null;
        viewImgSelect.setOnClickListener(null);
        viewImgSelect = null;
        viewGoLogin.setOnClickListener(null);
        viewGoLogin = null;
        viewAgreement.setOnClickListener(null);
        viewAgreement = null;
    }
}
