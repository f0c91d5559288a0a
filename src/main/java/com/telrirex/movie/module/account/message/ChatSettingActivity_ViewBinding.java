/*
 * Binds the activity's toolbar, title and two switch views by id, and sends clicks on the report
 * view to its onClick through a debouncing listener. unbind reverses all of this. It may run only
 * once, because it clears target and throws on a second call.
 */
package com.telrirex.movie.module.account.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.suke.widget.SwitchButton;

public class ChatSettingActivity_ViewBinding implements Unbinder {

    private ChatSettingActivity target;

    private View clickView;

    @UiThread public ChatSettingActivity_ViewBinding(ChatSettingActivity target, View view) {

        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(view,
                R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mSwitchMsgNotify = Utils.findRequiredViewAsType(view, R.id.switch_msg_notify,
                "field 'mSwitchMsgNotify'", SwitchButton.class);
        target.mSwitchMsgReceive = Utils.findRequiredViewAsType(view, R.id.switch_msg_receive,
                "field 'mSwitchMsgReceive'", SwitchButton.class);
        // The parameter is reused for the report view, which is kept in clickView so unbind can
        // detach its listener.
        view =  Utils.findRequiredView(view, R.id.tv_report_info, "method 'onClick'");
        this.clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper public void unbind() {

        ChatSettingActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mSwitchMsgNotify = null;
        target.mSwitchMsgReceive = null;
        this.clickView.setOnClickListener(null);
        this.clickView = null;
    }
}
