/*
 * Looks up the content text, both button texts and the content container of a two-button notice
 * row by id, and nulls them on unbind. Unbind may be called only once; after that the target is
 * null and a second call throws.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telrirex.movie.R;

public class ChatOfficialAdapter$TwoNotifyViewHolder_ViewBinding implements Unbinder {
  private ChatOfficialAdapter.TwoNotifyViewHolder target;

  @UiThread
  public ChatOfficialAdapter$TwoNotifyViewHolder_ViewBinding(
      ChatOfficialAdapter.TwoNotifyViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws an exception naming the field, so the two-button
    // row layout must declare all four ids.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.chat_official_tv_content, "field 'mTvContent'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.chat_official_tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.chat_official_tv_right, "field 'mTvRight'", TextView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.chat_official_layout_content, "field 'mLayoutContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatOfficialAdapter.TwoNotifyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind hit the null check above.
    this.target = null;

    target.mTvContent = null;
    target.mTvLeft = null;
    target.mTvRight = null;
    target.mLayoutContent = null;
  }
}
