/*
 * Binds the views of a PersonalEvidenceActivity layout to that activity's fields and routes clicks
 * on the action button to its onClick, then undoes all of it in unbind. The constructor looks up
 * each required id under the given source view and assigns the typed result straight into the
 * target's package-visible fields. Construction and a single unbind are meant to run in that order
 * on the UI thread.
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

public class PersonalEvidenceActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind is detected.
   */
  private PersonalEvidenceActivity target;

  /**
   * Kept only so unbind can detach the listener, which holds the target activity.
   */
  private View actionView;

  @UiThread
  public PersonalEvidenceActivity_ViewBinding(final PersonalEvidenceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field when the id is missing from the
    // layout or the view is not of the requested class. A layout change therefore fails at bind
    // time rather than showing up later as a null field.
    target.evidenceRv = Utils.findRequiredViewAsType(source, R.id.evidence_rv, "field 'evidenceRv'", RecyclerView.class);
    target.cardRv = Utils.findRequiredViewAsType(source, R.id.card_rv, "field 'cardRv'", RecyclerView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mElv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'mElv'", ExpandableListView.class);
    target.mCardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'mCardNumber'", TextView.class);
    target.mPhotoNumber = Utils.findRequiredViewAsType(source, R.id.photo_number, "field 'mPhotoNumber'", TextView.class);
    target.mContentLength = Utils.findRequiredViewAsType(source, R.id.content_length, "field 'mContentLength'", TextView.class);
    target.mReportContent = Utils.findRequiredViewAsType(source, R.id.report_content, "field 'mReportContent'", EditText.class);
    target.mPersonalName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'mPersonalName'", EditText.class);
    target.mPersonalCard = Utils.findRequiredViewAsType(source, R.id.personal_card, "field 'mPersonalCard'", EditText.class);
    target.mPersonalPhone = Utils.findRequiredViewAsType(source, R.id.personal_phone, "field 'mPersonalPhone'", EditText.class);
    target.mTvReportGuide = Utils.findRequiredViewAsType(source, R.id.tv_report_guide, "field 'mTvReportGuide'", TextView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mLayoutEvidence = Utils.findRequiredViewAsType(source, R.id.layout_evidence, "field 'mLayoutEvidence'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_action, "method 'onClick'");
    actionView = view;
    // The anonymous listener captures target, so the button keeps the activity reachable until
    // unbind clears the listener. Clicks arrive through doClick and are forwarded to
    // target.onClick with the clicked view.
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
    PersonalEvidenceActivity target = this.target;
    // Clearing this.target first makes a repeated call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evidenceRv = null;
    target.cardRv = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mElv = null;
    target.mCardNumber = null;
    target.mPhotoNumber = null;
    target.mContentLength = null;
    target.mReportContent = null;
    target.mPersonalName = null;
    target.mPersonalCard = null;
    target.mPersonalPhone = null;
    target.mTvReportGuide = null;
    target.mLayoutBottom = null;
    target.mLayoutEvidence = null;

    // Detaching the listener drops the button's reference to the activity before the view
    // reference itself is released.
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
