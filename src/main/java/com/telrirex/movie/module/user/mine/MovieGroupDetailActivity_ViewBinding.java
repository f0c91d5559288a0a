/*
 * Connects MovieGroupDetailActivity's view fields and click handling to the views under a root
 * view. Nine fields are found by id and cast to their declared types. Five views, cb_folder_all,
 * ll_delete, folder_share, ll_qr_code and btn_back, get a DebouncingOnClickListener that forwards
 * to target.onClick, so one handler on the activity tells them apart by view. unbind nulls the
 * activity reference, the nine fields and the five listeners, and refuses a second call.
 */
package com.telrirex.movie.module.user.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MovieGroupDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null and treats an already null value as a repeated
     * unbind.
     */
    private MovieGroupDetailActivity target;

    /**
     * References to each click source, kept so unbind can remove the listeners; two of them,
     * ll_qr_code and btn_back, have no field on the activity at all.
     */
    private View viewCbSelectAll;
    private View viewLayoutDelete;
    private View viewShare;
    private View viewQrCode;
    private View viewBack;

    @UiThread
    public MovieGroupDetailActivity_ViewBinding(final MovieGroupDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mBackground'", ImageView.class);
        target.mMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_filmsList_detail_recyclerview, "field 'mMenuRecyclerView'", SwipeMenuRecyclerView.class);
        target.mFooterLayout = Utils.findRequiredViewAsType(source, R.id.rl_list_detail_folder, "field 'mFooterLayout'", RelativeLayout.class);
        // cb_folder_all is looked up once, cast to CheckBox for the field, and the same View gets
        // the listener.
        view = Utils.findRequiredView(source, R.id.cb_folder_all, "field 'mCbSelectAll' and method 'onClick'");
        target.mCbSelectAll = Utils.castView(view, R.id.cb_folder_all, "field 'mCbSelectAll'", CheckBox.class);
        viewCbSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tv_delete is bound without a listener; the delete click comes from ll_delete.
        target.mDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mDelete'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLayoutDelete' and method 'onClick'");
        target.mLayoutDelete = Utils.castView(view, R.id.ll_delete, "field 'mLayoutDelete'", LinearLayout.class);
        viewLayoutDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.folder_share, "field 'mShare' and method 'onClick'");
        target.mShare = Utils.castView(view, R.id.folder_share, "field 'mShare'", ImageView.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLayoutTitle'", LinearLayout.class);
        target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.view_network_error, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
        // Found only for its click, so viewQrCode is the binding's sole reference to this view.
        view = Utils.findRequiredView(source, R.id.ll_qr_code, "method 'onClick'");
        viewQrCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same pattern as ll_qr_code: btn_back exists here only to route its click to
        // target.onClick.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        viewBack = view;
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
        MovieGroupDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackground = null;
        target.mMenuRecyclerView = null;
        target.mFooterLayout = null;
        target.mCbSelectAll = null;
        target.mDelete = null;
        target.mLayoutDelete = null;
        target.mShare = null;
        target.mLayoutTitle = null;
        target.mCustomNetworkExceptionView = null;

        viewCbSelectAll.setOnClickListener(null);
        viewCbSelectAll = null;
        viewLayoutDelete.setOnClickListener(null);
        viewLayoutDelete = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewQrCode.setOnClickListener(null);
        viewQrCode = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
