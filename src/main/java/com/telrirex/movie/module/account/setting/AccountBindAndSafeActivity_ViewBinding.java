/*
 * Wires an AccountBindAndSafeActivity to its inflated layout. The constructor finds each required
 * view under source, stores it in the activity's fields, and routes clicks on eight views to the
 * activity's single onClick(View), which has to tell them apart by id. Those eight views are also
 * kept in private fields here so unbind can detach their listeners later. The constructor must run
 * before the activity reads any bound field. unbind may be called only once, and after it the
 * activity's bound fields are null again.
 */
package com.telrirex.movie.module.account.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class AccountBindAndSafeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value means the bindings are already cleared, which is how a second
   * unbind is detected.
   */
  private AccountBindAndSafeActivity target;

  /**
   * Each of the eight View fields holds one clickable view so unbind can remove its listener. They
   * are set only in the constructor and nulled only in unbind.
   */
  private View phoneBindView;

  private View emailBindView;

  private View wechatBindStatusView;

  private View weiboBindStatusView;

  private View qqBindStatusView;

  private View accountRevokeView;

  private View resetPasswordView;

  private View logoutView;

  /**
   * Each findRequiredView or findRequiredViewAsType call looks the id up under source. It throws
   * an exception naming the field when the view is absent or of the wrong type, so a layout
   * missing any of these ids stops binding at that id.
   */
  @UiThread
  public AccountBindAndSafeActivity_ViewBinding(final AccountBindAndSafeActivity target,
      View source) {
    this.target = target;

    // Scratch variable reused for each click-bound view. The view is fetched once, cast into the
    // target field, remembered for unbind, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_phone_bind, "field 'll_phone_bind' and method 'onClick'");
    target.ll_phone_bind = Utils.castView(view, R.id.ll_phone_bind, "field 'll_phone_bind'", LinearLayout.class);
    phoneBindView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls target.onClick once. Every listener here passes the
    // view itself so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_email_bind, "field 'll_email_bind' and method 'onClick'");
    target.ll_email_bind = Utils.castView(view, R.id.ll_email_bind, "field 'll_email_bind'", LinearLayout.class);
    emailBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The WeChat, Weibo and QQ rows are bound as fields only. For those three accounts the clicks
    // are taken by their status text views further down.
    target.ll_wechat_bind = Utils.findRequiredViewAsType(source, R.id.ll_wechat_bind, "field 'll_wechat_bind'", LinearLayout.class);
    target.ll_weibo_bind = Utils.findRequiredViewAsType(source, R.id.ll_weibo_bind, "field 'll_weibo_bind'", LinearLayout.class);
    target.ll_qq_bind = Utils.findRequiredViewAsType(source, R.id.ll_qq_bind, "field 'll_qq_bind'", LinearLayout.class);
    // The phone and email status views get no listener. For those two accounts the whole row
    // (ll_phone_bind, ll_email_bind) is the click target.
    target.btn_phone_bind_status = Utils.findRequiredViewAsType(source, R.id.tv_phone_bind_status, "field 'btn_phone_bind_status'", TextView.class);
    target.btn_email_bind_status = Utils.findRequiredViewAsType(source, R.id.tv_email_bind_status, "field 'btn_email_bind_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wechat_bind_status, "field 'btn_wechat_bind_status' and method 'onClick'");
    target.btn_wechat_bind_status = Utils.castView(view, R.id.tv_wechat_bind_status, "field 'btn_wechat_bind_status'", TextView.class);
    wechatBindStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weibo_bind_status, "field 'btn_weibo_bind_status' and method 'onClick'");
    target.btn_weibo_bind_status = Utils.castView(view, R.id.tv_weibo_bind_status, "field 'btn_weibo_bind_status'", TextView.class);
    weiboBindStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq_bind_status, "field 'btn_qq_bind_status' and method 'onClick'");
    target.btn_qq_bind_status = Utils.castView(view, R.id.tv_qq_bind_status, "field 'btn_qq_bind_status'", TextView.class);
    qqBindStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_account_revoke, "field 'btn_account_revoke' and method 'onClick'");
    target.btn_account_revoke = Utils.castView(view, R.id.btn_account_revoke, "field 'btn_account_revoke'", TextView.class);
    accountRevokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_password, "field 'reset_password' and method 'onClick'");
    target.reset_password = Utils.castView(view, R.id.reset_password, "field 'reset_password'", LinearLayout.class);
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.device_login_record = Utils.findRequiredViewAsType(source, R.id.device_login_record, "field 'device_login_record'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mPhoneNum'", TextView.class);
    // The logout button has no field in the activity; only its click handler is bound. logoutView
    // is the one reference used to detach it.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears bindings in a fixed order. First it takes and nulls this.target so a repeat call
   * throws. Then it nulls every view field on the activity so the activity stops holding the
   * layout. Last it detaches each stored listener, since each listener still refers to target
   * through its closure.
   */
  @Override
  @CallSuper
  public void unbind() {
    AccountBindAndSafeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_phone_bind = null;
    target.ll_email_bind = null;
    target.ll_wechat_bind = null;
    target.ll_weibo_bind = null;
    target.ll_qq_bind = null;
    target.btn_phone_bind_status = null;
    target.btn_email_bind_status = null;
    target.btn_wechat_bind_status = null;
    target.btn_weibo_bind_status = null;
    target.btn_qq_bind_status = null;
    target.btn_account_revoke = null;
    target.reset_password = null;
    target.device_login_record = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mPhoneNum = null;

    // Listeners are detached after the fields are cleared. The stored views are still non-null
    // here because the constructor sets all eight before returning.
    phoneBindView.setOnClickListener(null);
    phoneBindView = null;
    emailBindView.setOnClickListener(null);
    emailBindView = null;
    wechatBindStatusView.setOnClickListener(null);
    wechatBindStatusView = null;
    weiboBindStatusView.setOnClickListener(null);
    weiboBindStatusView = null;
    qqBindStatusView.setOnClickListener(null);
    qqBindStatusView = null;
    accountRevokeView.setOnClickListener(null);
    accountRevokeView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
