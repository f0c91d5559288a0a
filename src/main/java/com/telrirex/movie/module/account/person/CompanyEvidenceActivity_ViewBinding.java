/*
 * Looks up each annotated view of CompanyEvidenceActivity in the source view by id and assigns it
 * to the matching field. It also routes clicks on tv_right to the activity's onClick. unbind()
 * reverses this: it nulls every field and removes the listener, and it can be called only once.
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

public class CompanyEvidenceActivity_ViewBinding implements Unbinder {
  private CompanyEvidenceActivity target;

  /**
   * Keeps the tv_right view so unbind() can detach its click listener.
   */
  private View view2131296387;

  @UiThread
  public CompanyEvidenceActivity_ViewBinding(final CompanyEvidenceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is absent or its view has a different type. The quoted field
    // name describes which field was being bound.
    target.evidenceRv = Utils.findRequiredViewAsType(source, R.id.rv_evidence, "field 'evidenceRv'", RecyclerView.class);
    target.licenseRv = Utils.findRequiredViewAsType(source, R.id.rv_license, "field 'licenseRv'", RecyclerView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mElv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'mElv'", ExpandableListView.class);
    target.mPhotoNumber = Utils.findRequiredViewAsType(source, R.id.tv_photo_number, "field 'mPhotoNumber'", TextView.class);
    target.mContentLength = Utils.findRequiredViewAsType(source, R.id.tv_content_length, "field 'mContentLength'", TextView.class);
    target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'mCompanyName'", EditText.class);
    target.mCompanyRepresent = Utils.findRequiredViewAsType(source, R.id.et_company_represent, "field 'mCompanyRepresent'", EditText.class);
    target.mCompanyCertification = Utils.findRequiredViewAsType(source, R.id.et_company_certification, "field 'mCompanyCertification'", EditText.class);
    target.mReportContent = Utils.findRequiredViewAsType(source, R.id.et_report_content, "field 'mReportContent'", EditText.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mLayoutEvidence = Utils.findRequiredViewAsType(source, R.id.layout_evidence, "field 'mLayoutEvidence'", RelativeLayout.class);
    target.mLicenseNumber = Utils.findRequiredViewAsType(source, R.id.tv_license_number, "field 'mLicenseNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    view2131296387 = view;
    // DebouncingOnClickListener drops a click that arrives right after another. This comes on top
    // of the ClickThrottle check in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyEvidenceActivity target = this.target;
    // A second call throws, because the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evidenceRv = null;
    target.licenseRv = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mElv = null;
    target.mPhotoNumber = null;
    target.mContentLength = null;
    target.mCompanyName = null;
    target.mCompanyRepresent = null;
    target.mCompanyCertification = null;
    target.mReportContent = null;
    target.mLayoutBottom = null;
    target.mLayoutEvidence = null;
    target.mLicenseNumber = null;

    // Removing the listener stops the view from holding on to the activity through this binding.
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
  }
}
