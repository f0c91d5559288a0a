/*
 * Fills the four fields of the full celebrity row holder (image, name, birthplace and birth date)
 * from views found by id in the row view, and nulls them on unbind. Every lookup is required, so a
 * layout lacking any of the ids throws during construction, with that field named in the message.
 */
package com.telrirex.movie.adapter.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class SearchCelebrityFragmentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SearchCelebrityFragmentAdapter.ItemViewHolder target;

  @UiThread
  public SearchCelebrityFragmentAdapter$ItemViewHolder_ViewBinding(SearchCelebrityFragmentAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.search_celebrity_fragment_image, "field 'mImage'", ImageView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.search_celebrity_fragment_name_text, "field 'mNameText'", TextView.class);
    target.mBirthplaceText = Utils.findRequiredViewAsType(source, R.id.tv_birthplace, "field 'mBirthplaceText'", TextView.class);
    target.mBirthDateText = Utils.findRequiredViewAsType(source, R.id.tv_birth_date, "field 'mBirthDateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCelebrityFragmentAdapter.ItemViewHolder target = this.target;
    // Target is cleared before the fields are nulled, so any later unbind throws instead of
    // running a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mNameText = null;
    target.mBirthplaceText = null;
    target.mBirthDateText = null;
  }
}
