/*
 * Attaches a website row's label, edit text and delete icon to
 * CertificationWebsiteAdapter.ItemViewHolder and releases them on unbind. Every lookup is required
 * and throws on a missing id or a mismatched class. unbind nulls target before the fields, so a
 * repeat call finds it empty and throws.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class CertificationWebsiteAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and cleared by the first unbind.
   */
  private CertificationWebsiteAdapter.ItemViewHolder target;

  @UiThread
  public CertificationWebsiteAdapter$ItemViewHolder_ViewBinding(CertificationWebsiteAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mSite = Utils.findRequiredViewAsType(source, R.id.site_tv, "field 'mSite'", TextView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.site_edit_tv, "field 'mEdit'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.site_delete_iv, "field 'mDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationWebsiteAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSite = null;
    target.mEdit = null;
    target.mDelete = null;
  }
}
