/*
 * Binds the layout views of a UserMovieGroupActivity into its fields and routes clicks on the
 * check-all radio button and the delete view to the activity's onClick. The constructor looks up
 * each view by id and fails at once, naming the field, if a required view is missing. unbind later
 * reverses every assignment. The two clickable views are kept in fields only so that their
 * listeners can be removed on unbind.
 */
package com.telrirex.movie.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomNetworkExceptionView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class UserMovieGroupActivity_ViewBinding implements Unbinder {
  private UserMovieGroupActivity target;

  private View deleteView;

  private View checkAllView;

  @UiThread
  public UserMovieGroupActivity_ViewBinding(final UserMovieGroupActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mMovieGroupRecyclerView = Utils.findRequiredViewAsType(source, R.id.movie_group, "field 'mMovieGroupRecyclerView'", SwipeMenuRecyclerView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mBottomLayout'", LinearLayout.class);
    // The check-all view is both a field and a click target, so it is looked up once, cast for the
    // field, and stored for unbinding.
    view = Utils.findRequiredView(source, R.id.rb_check_all, "field 'mRbCheckAll' and method 'onClick'");
    target.mRbCheckAll = Utils.castView(view, R.id.rb_check_all, "field 'mRbCheckAll'", RadioButton.class);
    checkAllView = view;
    // DebouncingOnClickListener drops repeat clicks fired in quick succession before forwarding to
    // the activity, so one tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCustomNetworkExceptionView = Utils.findRequiredViewAsType(source, R.id.network_exception_view, "field 'mCustomNetworkExceptionView'", CustomNetworkExceptionView.class);
    view = Utils.findRequiredView(source, R.id.delete, "method 'onClick'");
    deleteView = view;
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
    UserMovieGroupActivity target = this.target;
    // A second unbind call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mMovieGroupRecyclerView = null;
    target.mBottomLayout = null;
    target.mRbCheckAll = null;
    target.mCustomNetworkExceptionView = null;

    // Removing the listeners stops the views from holding the anonymous listener classes that
    // reference the activity.
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
