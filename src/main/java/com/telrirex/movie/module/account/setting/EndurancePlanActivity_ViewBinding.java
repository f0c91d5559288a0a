/*
 * Binds the views of EndurancePlanActivity's layout into its fields and routes clicks from nine
 * views to its onClick. The constructor looks up each required view by id and casts it to the
 * field's type. Views that get click handling are also kept in private fields so unbind can detach
 * their listeners. unbind clears every field it set and can run only once.
 */
package com.telrirex.movie.module.account.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;

public class EndurancePlanActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind call sees null and throws.
     */
    private EndurancePlanActivity target;

    /**
     * These view fields exist only so unbind can remove the listeners set in the constructor.
     */
    private View viewImgBack;
    private View viewLayoutCode;
    private View viewIvList;
    private View viewPayBtn;
    /**
     * These five views, the four payment rows and the agreement link, are bound for clicks only,
     * and the activity has no field for them.
     */
    private View viewLayoutWx;
    private View viewLayoutAli;
    private View viewLayoutVisa;
    private View viewLayoutPaypal;
    private View viewAgreement;

    @UiThread
    public EndurancePlanActivity_ViewBinding(final EndurancePlanActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field or method and appears in the error raised when
        // the id is missing from the layout, so a layout lacking any of these ids fails during
        // binding.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // Views with both a field and a click handler are found once, then cast for the field and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
        target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
        viewImgBack = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so, for
        // example, a double tap on the pay button reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same onClick, which branches on the view id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_list, "field 'ivList' and method 'onClick'");
        target.ivList = Utils.castView(view, R.id.iv_list, "field 'ivList'", ImageView.class);
        viewIvList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.layout_code, "field 'layoutCode' and method 'onClick'");
        target.layoutCode = Utils.castView(view, R.id.layout_code, "field 'layoutCode'", FrameLayout.class);
        viewLayoutCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mCbWxpay = Utils.findRequiredViewAsType(source, R.id.cb_wxpay, "field 'mCbWxpay'", CheckBox.class);
        target.mCbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'mCbAlipay'", CheckBox.class);
        target.mCbVisapay = Utils.findRequiredViewAsType(source, R.id.cb_visapay, "field 'mCbVisapay'", CheckBox.class);
        target.mCbPaypal = Utils.findRequiredViewAsType(source, R.id.cb_paypal, "field 'mCbPaypal'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mPayBtn' and method 'onClick'");
        target.mPayBtn = Utils.castView(view, R.id.btn_pay, "field 'mPayBtn'", Button.class);
        viewPayBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The description "method 'onClick'" shows that no field receives this view.
        view = Utils.findRequiredView(source, R.id.layout_wx, "method 'onClick'");
        viewLayoutWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_ali, "method 'onClick'");
        viewLayoutAli = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_visa, "method 'onClick'");
        viewLayoutVisa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_paypal, "method 'onClick'");
        viewLayoutPaypal = view;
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
        // Copies and then nulls this.target first, so a repeated call throws instead of touching
        // the activity again.
        EndurancePlanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to the view tree once unbound.
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.img_back = null;
        target.ivList = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvDes = null;
        target.recyclerView = null;
        target.layoutCode = null;
        target.mNestedScrollView = null;
        target.mCbWxpay = null;
        target.mCbAlipay = null;
        target.mCbVisapay = null;
        target.mCbPaypal = null;
        target.mPayBtn = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // call into the activity.
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewIvList.setOnClickListener(null);
        viewIvList = null;
        viewLayoutCode.setOnClickListener(null);
        viewLayoutCode = null;
        viewPayBtn.setOnClickListener(null);
        viewPayBtn = null;
        viewLayoutWx.setOnClickListener(null);
        viewLayoutWx = null;
        viewLayoutAli.setOnClickListener(null);
        viewLayoutAli = null;
        viewLayoutVisa.setOnClickListener(null);
        viewLayoutVisa = null;
        viewLayoutPaypal.setOnClickListener(null);
        viewLayoutPaypal = null;
        viewAgreement.setOnClickListener(null);
        viewAgreement = null;
    }
}
