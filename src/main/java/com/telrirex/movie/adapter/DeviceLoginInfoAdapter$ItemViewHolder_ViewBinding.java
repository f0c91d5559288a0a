/*
 * Assigns the location, system and login-time TextViews of DeviceLoginInfoAdapter.ItemViewHolder
 * from a login record row. unbind detaches the holder and then nulls those fields. A missing or
 * mistyped view throws at binding, and calling unbind twice throws IllegalStateException.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class DeviceLoginInfoAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DeviceLoginInfoAdapter.ItemViewHolder target;

  @UiThread
  public DeviceLoginInfoAdapter$ItemViewHolder_ViewBinding(
      DeviceLoginInfoAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
    target.mSystem = Utils.findRequiredViewAsType(source, R.id.system, "field 'mSystem'", TextView.class);
    // The last string argument names the field in the error thrown when login_time is not found.
    target.mLoginTime = Utils.findRequiredViewAsType(source, R.id.login_time, "field 'mLoginTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceLoginInfoAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocation = null;
    target.mSystem = null;
    target.mLoginTime = null;
  }
}
