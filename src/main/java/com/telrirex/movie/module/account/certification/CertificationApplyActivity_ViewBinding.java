/*
 * Binds the certification-application screen's text fields, lists and buttons into
 * CertificationApplyActivity and routes clicks on three views to its onClick. The constructor
 * looks up each required view under the source view and casts it to its field type. For the three
 * clickable views it also keeps the view in a private field and attaches a debouncing listener.
 * unbind may run only once; it nulls every bound field, then detaches the three listeners.
 */
package com.telrirex.movie.module.account.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telrirex.movie.R;

public class CertificationApplyActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value tells a later unbind call that the bindings are already gone.
   */
  private CertificationApplyActivity target;

  /**
   * Each of these three view fields holds a clickable view only so that unbind can clear its
   * listener.
   */
  private View view2131296902;

  private View view2131296995;

  private View view2131296369;

  @UiThread
  public CertificationApplyActivity_ViewBinding(CertificationApplyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field when the id is missing or
    // the view has another type.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIdentityName = Utils.findRequiredViewAsType(source, R.id.certification_apply_identity_name, "field 'mIdentityName'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.certification_apply_name, "field 'mName'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.certification_apply_phone, "field 'mPhone'", EditText.class);
    target.mIdentityId = Utils.findRequiredViewAsType(source, R.id.certification_apply_identity_id, "field 'mIdentityId'", EditText.class);
    target.mIntroduction = Utils.findRequiredViewAsType(source, R.id.certification_apply_introduction, "field 'mIntroduction'", EditText.class);
    // The add-website view is both a field and a click source, so it is found once and then cast
    // to ImageView.
    view = Utils.findRequiredView(source, R.id.add_website, "field 'mAddWebsite' and method 'onClick'");
    target.mAddWebsite = Utils.castView(view, R.id.add_website, "field 'mAddWebsite'", ImageView.class);
    view2131296902 = view;
    // Debouncing drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, which has to branch on the clicked view's id.
        target.onClick(p0);
      }
    });
    // Two separate RecyclerView fields are bound from two different ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.community_moment_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.certification_apply_rv, "field 'mRv'", RecyclerView.class);
    target.mElv = Utils.findRequiredViewAsType(source, R.id.special_polis_elv, "field 'mElv'", ExpandableListView.class);
    // The field is filled from the view with id img_idcard, whatever its name suggests.
    view = Utils.findRequiredView(source, R.id.img_idcard, "field 'mImgQuestion' and method 'onClick'");
    target.mImgQuestion = Utils.castView(view, R.id.img_idcard, "field 'mImgQuestion'", ImageView.class);
    view2131296995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The certificate button is found once, cast to Button and given a click listener.
    view = Utils.findRequiredView(source, R.id.btn_certificate, "field 'mBtnCertificate' and method 'onClick'");
    target.mBtnCertificate = Utils.castView(view, R.id.btn_certificate, "field 'mBtnCertificate'", Button.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTv = Utils.findRequiredViewAsType(source, R.id.certification_apply_tv, "field 'mTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationApplyActivity target = this.target;
    // Calling unbind twice throws here instead of clearing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's target is cleared before the activity's fields are nulled, so any later call
    // fails at the check above.
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mIdentityName = null;
    target.mName = null;
    target.mPhone = null;
    target.mIdentityId = null;
    target.mIntroduction = null;
    target.mAddWebsite = null;
    target.mRecyclerView = null;
    target.mRv = null;
    target.mElv = null;
    target.mImgQuestion = null;
    target.mBtnCertificate = null;
    target.mTv = null;

    // Clearing each listener releases the captured activity, so the view no longer holds a
    // reference to it.
    view2131296902.setOnClickListener(null);
    view2131296902 = null;
    view2131296995.setOnClickListener(null);
    view2131296995 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
  }
}
