/*
 * Connects AccountFragment to its inflated view. The constructor looks up each required view in
 * source, stores eleven of them in the fragment's fields, and attaches a debouncing click listener
 * to ten views that forwards to target.onClick. The clickable views are also kept in this object's
 * own fields so that unbind can remove their listeners. unbind undoes all of this once: it clears
 * target, nulls the fragment's view fields and detaches every listener, and a second call throws
 * IllegalStateException.
 */
package com.telrirex.movie.module.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class AccountFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind also checks it to tell whether the bindings are already cleared.
     */
    private AccountFragment target;

    /**
     * References to the ten clickable views, kept only so that unbind can clear their listeners.
     */
    private View view2131296851;
    private View view2131296655;
    private View view2131297778;
    private View view2131296691;
    private View view2131296889;
    private View view2131297116;
    private View view2131296273;
    private View view2131297118;
    private View view2131296433;
    private View view2131297044;

    @UiThread
    public AccountFragment_ViewBinding(final AccountFragment target, View source) {
        this.target = target;

        View view;
        // Looks up each view by id and casts it to the stated type; the string names the field in
        // the error raised when the view is missing.
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'mHeadLayout'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // txtUsrNick is both a field and a click target, so a single findRequiredView result is
        // cast for the field and also given the listener.
        view = Utils.findRequiredView(source, R.id.txt_usr_nick, "field 'txtUsrNick' and method 'onClick'");
        target.txtUsrNick = Utils.castView(view, R.id.txt_usr_nick, "field 'txtUsrNick'", TextView.class);
        view2131296851 = view;
        // Every listener passes the tapped view to onClick, which switches on its id;
        // DebouncingOnClickListener drops clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_usr_profile, "field 'imgUsrProfile' and method 'onClick'");
        target.imgUsrProfile = Utils.castView(view, R.id.img_usr_profile, "field 'imgUsrProfile'", ImageView.class);
        view2131297044 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mImgBackground = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBackground'", ImageView.class);
        target.mNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'mNewVersion'", TextView.class);
        target.mRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'mRegisterTime'", TextView.class);
        target.mExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'mExpireTime'", TextView.class);
        target.mRedDot = Utils.findRequiredViewAsType(source, R.id.img_red_dot, "field 'mRedDot'", ImageView.class);
        // From here on the views are click-only: no fragment field is assigned, only the listener
        // and the stored reference.
        view = Utils.findRequiredView(source, R.id.layout_user_info_edit, "method 'onClick'");
        view2131296655 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_group_convention, "method 'onClick'");
        view2131297778 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_popover_dnvip, "method 'onClick'");
        view2131296691 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_talent_certification, "method 'onClick'");
        view2131296889 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.kstar_converter, "method 'onClick'");
        view2131297116 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
        view2131296273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.law_article, "method 'onClick'");
        view2131297118 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_update, "method 'onClick'");
        view2131296433 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountFragment target = this.target;
        // Reading and then clearing target first makes a repeated unbind fail at once instead of
        // clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's view fields stops it from holding the views; fragment code that
        // reads these fields must not run after this point.
        target.mAppBarLayout = null;
        target.mToolbarTitle = null;
        target.mHeadLayout = null;
        target.mToolbar = null;
        target.txtUsrNick = null;
        target.imgUsrProfile = null;
        target.mImgBackground = null;
        target.mNewVersion = null;
        target.mRegisterTime = null;
        target.mExpireTime = null;
        target.mRedDot = null;

        // Removing each listener and dropping the stored reference breaks the link from the views
        // back to the fragment.
        view2131296851.setOnClickListener(null);
        view2131296851 = null;
        view2131297044.setOnClickListener(null);
        view2131297044 = null;
        view2131296655.setOnClickListener(null);
        view2131296655 = null;
        view2131297778.setOnClickListener(null);
        view2131297778 = null;
        view2131296691.setOnClickListener(null);
        view2131296691 = null;
        view2131296889.setOnClickListener(null);
        view2131296889 = null;
        view2131297116.setOnClickListener(null);
        view2131297116 = null;
        view2131296273.setOnClickListener(null);
        view2131296273 = null;
        view2131297118.setOnClickListener(null);
        view2131297118 = null;
        view2131296433.setOnClickListener(null);
        view2131296433 = null;
    }
}
