/*
 * Butter Knife view binding for SendToFriendsActivity: the constructor looks up the RecyclerView
 * and the search EditText, failing if either id is absent, and routes tv_cancel clicks through a
 * DebouncingOnClickListener to target.onClick. unbind reverses this by clearing both fields and
 * the click listener, so the views no longer reach the activity.
 */
package com.telrirex.movie.module.account.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.telrirex.movie.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SendToFriendsActivity_ViewBinding implements Unbinder {
  private SendToFriendsActivity target;

  private View cancelView;

  @UiThread
  public SendToFriendsActivity_ViewBinding(final SendToFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.at_user_lv = Utils.findRequiredViewAsType(source, R.id.at_user_lv, "field 'at_user_lv'", RecyclerView.class);
    target.et_search_user = Utils.findRequiredViewAsType(source, R.id.et_search_user, "field 'et_search_user'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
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
    SendToFriendsActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.at_user_lv = null;
    target.et_search_user = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
