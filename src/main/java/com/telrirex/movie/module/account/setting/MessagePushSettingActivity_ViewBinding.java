/*
 * Butter Knife binding for MessagePushSettingActivity: the constructor looks up the toolbar, its
 * title view and the eleven notification switches in the given root view and stores them in the
 * activity's fields, and unbind clears them again. initData and initViews use these fields, so
 * this binding has to be in place before either runs.
 */
package com.telrirex.movie.module.account.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.suke.widget.SwitchButton;

public class MessagePushSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value marks the binding as already cleared.
   */
  private MessagePushSettingActivity target;

  @UiThread
  public MessagePushSettingActivity_ViewBinding(MessagePushSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the layout lacks the id or the
    // view has another type, so a layout change fails at bind time instead of leaving a null
    // field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mSwitchCalendar = Utils.findRequiredViewAsType(source, R.id.switch_calendar, "field 'mSwitchCalendar'", SwitchButton.class);
    target.mSwitchProgram = Utils.findRequiredViewAsType(source, R.id.switch_program, "field 'mSwitchProgram'", SwitchButton.class);
    target.mSwitchMovieRc = Utils.findRequiredViewAsType(source, R.id.switch_movie_rc, "field 'mSwitchMovieRc'", SwitchButton.class);
    target.mSwitchKMessage = Utils.findRequiredViewAsType(source, R.id.switch_k_message, "field 'mSwitchKMessage'", SwitchButton.class);
    target.mSwitchTopic = Utils.findRequiredViewAsType(source, R.id.switch_topic, "field 'mSwitchTopic'", SwitchButton.class);
    target.mSwitchFriend = Utils.findRequiredViewAsType(source, R.id.switch_friend, "field 'mSwitchFriend'", SwitchButton.class);
    target.mSwitchMovieGroupCollect = Utils.findRequiredViewAsType(source, R.id.switch_movie_group_collect, "field 'mSwitchMovieGroupCollect'", SwitchButton.class);
    target.mSwitchCommentReply = Utils.findRequiredViewAsType(source, R.id.switch_comment_reply, "field 'mSwitchCommentReply'", SwitchButton.class);
    target.mSwitchReceiveLike = Utils.findRequiredViewAsType(source, R.id.switch_receive_like, "field 'mSwitchReceiveLike'", SwitchButton.class);
    target.mSwitchFollow = Utils.findRequiredViewAsType(source, R.id.switch_follow, "field 'mSwitchFollow'", SwitchButton.class);
    target.mSwitchComment = Utils.findRequiredViewAsType(source, R.id.switch_comment, "field 'mSwitchComment'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagePushSettingActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binding no longer
    // holds the activity.
    this.target = null;

    // After this, any activity code that touches these views gets a NullPointerException.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mSwitchCalendar = null;
    target.mSwitchProgram = null;
    target.mSwitchMovieRc = null;
    target.mSwitchKMessage = null;
    target.mSwitchTopic = null;
    target.mSwitchFriend = null;
    target.mSwitchMovieGroupCollect = null;
    target.mSwitchCommentReply = null;
    target.mSwitchReceiveLike = null;
    target.mSwitchFollow = null;
    target.mSwitchComment = null;
  }
}
