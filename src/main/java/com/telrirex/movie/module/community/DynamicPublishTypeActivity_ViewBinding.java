/*
 * Binds DynamicPublishTypeActivity's toolbar, title and four radio buttons by id. Every
 * checked-state change of each button goes to the activity's single onCheckedChanged, which tells
 * the buttons apart by view id. unbind clears the fields and listeners and may run only once per
 * binding.
 */
package com.telrirex.movie.module.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class DynamicPublishTypeActivity_ViewBinding implements Unbinder {
  private DynamicPublishTypeActivity target;

  /**
   * Each button is also kept as a plain View so unbind can detach its listener after the typed
   * fields are nulled.
   */
  private View viewButtonOpen;

  private View viewButtonFriendComment;

  private View viewButtonFriendOpen;

  private View viewButtonMeOpen;

  @UiThread
  public DynamicPublishTypeActivity_ViewBinding(final DynamicPublishTypeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // One lookup serves both the field and the listener. castView then checks that the view is a
    // RadioButton and fails with the quoted description if not.
    view = Utils.findRequiredView(source, R.id.button_open, "field 'mButtonOpen' and method 'onCheckedChanged'");
    target.mButtonOpen = Utils.castView(view, R.id.button_open, "field 'mButtonOpen'", RadioButton.class);
    viewButtonOpen = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards both checked and unchecked events, and the activity filters out the unchecked
        // ones.
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The same pattern repeats for the other three buttons, all sharing the activity's one method.
    view = Utils.findRequiredView(source, R.id.button_friend_comment, "field 'mButtonFriendComment' and method 'onCheckedChanged'");
    target.mButtonFriendComment = Utils.castView(view, R.id.button_friend_comment, "field 'mButtonFriendComment'", RadioButton.class);
    viewButtonFriendComment = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_friend_open, "field 'mButtonFriendOpen' and method 'onCheckedChanged'");
    target.mButtonFriendOpen = Utils.castView(view, R.id.button_friend_open, "field 'mButtonFriendOpen'", RadioButton.class);
    viewButtonFriendOpen = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_me_open, "field 'mButtonMeOpen' and method 'onCheckedChanged'");
    target.mButtonMeOpen = Utils.castView(view, R.id.button_me_open, "field 'mButtonMeOpen'", RadioButton.class);
    viewButtonMeOpen = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicPublishTypeActivity target = this.target;
    // Throws on a second call, so unbind runs once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mButtonOpen = null;
    target.mButtonFriendComment = null;
    target.mButtonFriendOpen = null;
    target.mButtonMeOpen = null;

    ((CompoundButton) viewButtonOpen).setOnCheckedChangeListener(null);
    // With its listener removed just before, each stored view is dropped too. The CompoundButton
    // cast is needed because these fields are typed as View.
    viewButtonOpen = null;
    ((CompoundButton) viewButtonFriendComment).setOnCheckedChangeListener(null);
    viewButtonFriendComment = null;
    ((CompoundButton) viewButtonFriendOpen).setOnCheckedChangeListener(null);
    viewButtonFriendOpen = null;
    ((CompoundButton) viewButtonMeOpen).setOnCheckedChangeListener(null);
    viewButtonMeOpen = null;
  }
}
