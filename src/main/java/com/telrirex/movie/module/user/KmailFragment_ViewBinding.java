/*
 * Binds KmailFragment's views by id and routes clicks on five views to the single target.onClick,
 * which must tell them apart by view id. It keeps each clicked view so that unbind can detach its
 * listener. Construction must come before the fragment uses the fields. unbind clears the fragment
 * fields, then the listeners, and can run only once.
 */
package com.telrirex.movie.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class KmailFragment_ViewBinding implements Unbinder {
  private KmailFragment target;

  /**
   * These hold the clicked views only so unbind can remove their listeners. Only img_erase is also
   * stored in a fragment field.
   */
  private View imgEraseView;

  private View mailView;

  private View messageView;

  private View atView;

  private View findRecentContactsView;

  @UiThread
  public KmailFragment_ViewBinding(final KmailFragment target, View source) {
    this.target = target;

    View view;
    target.mImgUnread1 = Utils.findRequiredViewAsType(source, R.id.iv_unread_one, "field 'mImgUnread1'", CircleImageView.class);
    target.mImgUnread2 = Utils.findRequiredViewAsType(source, R.id.iv_unread_two, "field 'mImgUnread2'", CircleImageView.class);
    target.mImgUnread3 = Utils.findRequiredViewAsType(source, R.id.iv_unread_three, "field 'mImgUnread3'", CircleImageView.class);
    target.mTvUnreadAt = Utils.findRequiredViewAsType(source, R.id.tv_unread_at, "field 'mTvUnreadAt'", TextView.class);
    target.mTvUnreadComment = Utils.findRequiredViewAsType(source, R.id.tv_unread_comment, "field 'mTvUnreadComment'", TextView.class);
    target.mTvUnreadMessage = Utils.findRequiredViewAsType(source, R.id.tv_unread_message, "field 'mTvUnreadMessage'", TextView.class);
    target.mRvPrivateLetters = Utils.findRequiredViewAsType(source, R.id.rv_private_letters, "field 'mRvPrivateLetters'", SwipeMenuRecyclerView.class);
    // The NestedScrollView field is looked up by the swipe_refresh_layout id, so that id must name
    // a NestedScrollView in this layout.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mFlUnreadComment = Utils.findRequiredViewAsType(source, R.id.flt_unread_comment, "field 'mFlUnreadComment'", FrameLayout.class);
    target.mFlUnreadAtMe = Utils.findRequiredViewAsType(source, R.id.flt_unread_at_me, "field 'mFlUnreadAtMe'", FrameLayout.class);
    target.mFlUnreadMessage = Utils.findRequiredViewAsType(source, R.id.flt_unread_message, "field 'mFlUnreadMessage'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_erase, "field 'mImgErase' and method 'onClick'");
    target.mImgErase = Utils.castView(view, R.id.img_erase, "field 'mImgErase'", ImageView.class);
    imgEraseView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so the fragment's onClick receives only
    // one call per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view and the three that follow are bound for clicks only, so the fragment gets no field
    // for them.
    view = Utils.findRequiredView(source, R.id.tv_find_recent_contacts, "method 'onClick'");
    findRecentContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mail, "method 'onClick'");
    mailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_at, "method 'onClick'");
    atView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onClick'");
    messageView = view;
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
    KmailFragment target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgUnread1 = null;
    target.mImgUnread2 = null;
    target.mImgUnread3 = null;
    target.mTvUnreadAt = null;
    target.mTvUnreadComment = null;
    target.mTvUnreadMessage = null;
    target.mRvPrivateLetters = null;
    target.mNestedScrollView = null;
    target.mFlUnreadComment = null;
    target.mFlUnreadAtMe = null;
    target.mFlUnreadMessage = null;
    target.mImgErase = null;

    // Clearing the listeners stops later clicks from reaching the unbound fragment.
    imgEraseView.setOnClickListener(null);
    imgEraseView = null;
    mailView.setOnClickListener(null);
    mailView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    atView.setOnClickListener(null);
    atView = null;
    findRecentContactsView.setOnClickListener(null);
    findRecentContactsView = null;
  }
}
