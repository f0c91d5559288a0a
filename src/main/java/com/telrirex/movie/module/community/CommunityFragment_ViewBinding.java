/*
 * Connects CommunityFragment's title bar and pager views to its fields, sends clicks on the four
 * text tabs and the edit image to its onClick, and undoes both on unbind. The constructor resolves
 * each view by id from source, and the five clickable views are also held here so unbind can
 * remove their listeners after clearing the fragment's fields. unbind must follow the constructor
 * and may run only once.
 */
package com.telrirex.movie.module.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CustomViewPager;

public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees null and throws.
   */
  private CommunityFragment target;

  private View friendTabView;
  private View findingTabView;
  private View issueTabView;
  private View momentTabView;
  private View editView;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent or the view has another type, so the layout and
    // the field declarations must agree.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
    // Found once untyped so the same instance is cast into the field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_friends, "field 'friendTv' and method 'onClick'");
    target.friendTv = Utils.castView(view, R.id.tv_friends, "field 'friendTv'", TextView.class);
    friendTabView = view;
    // Each debouncing listener forwards the clicked view to onClick, which switches on its id; an
    // id with no case there would only send the analytics event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finding, "field 'findingTv' and method 'onClick'");
    target.findingTv = Utils.castView(view, R.id.tv_finding, "field 'findingTv'", TextView.class);
    findingTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_group is stored as issueTv, which updateTabs ties to page 3.
    view = Utils.findRequiredView(source, R.id.tv_group, "field 'issueTv' and method 'onClick'");
    target.issueTv = Utils.castView(view, R.id.tv_group, "field 'issueTv'", TextView.class);
    issueTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_moment, "field 'momentTv' and method 'onClick'");
    target.momentTv = Utils.castView(view, R.id.tv_moment, "field 'momentTv'", TextView.class);
    momentTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'mImgEdit' and method 'onClick'");
    target.mImgEdit = Utils.castView(view, R.id.img_edit, "field 'mImgEdit'", ImageView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mLayoutTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // CommunityFragment methods such as updateTabs dereference these fields, so calling them after
    // unbind throws NullPointerException.
    target.mViewPager = null;
    target.friendTv = null;
    target.findingTv = null;
    target.issueTv = null;
    target.momentTv = null;
    target.mImgEdit = null;
    target.mLayoutTitle = null;

    // Detaching the listeners drops the views' hold on the fragment through the anonymous
    // listeners.
    friendTabView.setOnClickListener(null);
    friendTabView = null;
    findingTabView.setOnClickListener(null);
    findingTabView = null;
    issueTabView.setOnClickListener(null);
    issueTabView = null;
    momentTabView.setOnClickListener(null);
    momentTabView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
