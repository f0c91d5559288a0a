/*
 * Butterknife binder for EvidenceActivity: the constructor finds each bound view by id and assigns
 * it to the activity's matching field. findRequiredViewAsType throws when a view is missing or has
 * the wrong type. It also routes clicks on the complete view to the activity's onClick. unbind
 * reverses every assignment and detaches that listener.
 */
package com.telrirex.movie.module.account.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class EvidenceActivity_ViewBinding implements Unbinder {
  private EvidenceActivity target;

  /**
   * Kept so unbind can detach the listener it set.
   */
  private View completeView;

  @UiThread
  public EvidenceActivity_ViewBinding(final EvidenceActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mElv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'mElv'", ExpandableListView.class);
    target.mPhotoNumber = Utils.findRequiredViewAsType(source, R.id.photo_number, "field 'mPhotoNumber'", TextView.class);
    target.mContentLength = Utils.findRequiredViewAsType(source, R.id.content_length, "field 'mContentLength'", TextView.class);
    target.mReportContent = Utils.findRequiredViewAsType(source, R.id.report_content, "field 'mReportContent'", EditText.class);
    target.mEvidenceTv = Utils.findRequiredViewAsType(source, R.id.evidence_tv, "field 'mEvidenceTv'", TextView.class);
    target.mLayoutEd = Utils.findRequiredViewAsType(source, R.id.layout_ed, "field 'mLayoutEd'", LinearLayout.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.complete, "method 'onClick'");
    completeView = view;
    // The debouncing listener drops repeat clicks that come before it re-enables, in addition to
    // the activity's own ClickThrottle.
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
    EvidenceActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mElv = null;
    target.mPhotoNumber = null;
    target.mContentLength = null;
    target.mReportContent = null;
    target.mEvidenceTv = null;
    target.mLayoutEd = null;
    target.mLayoutTop = null;

    // Detaching the listener stops the complete view from referring to the activity through
    // target.
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
