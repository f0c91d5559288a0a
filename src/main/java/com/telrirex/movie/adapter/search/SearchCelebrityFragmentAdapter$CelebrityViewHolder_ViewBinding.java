/*
 * Fills the image and name fields of a compact celebrity row holder by looking each view up by id
 * in the row view, and clears them again on unbind. A view missing from the layout makes the
 * lookup throw, with the quoted field name in the message.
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

public class SearchCelebrityFragmentAdapter$CelebrityViewHolder_ViewBinding implements Unbinder {
  private SearchCelebrityFragmentAdapter.CelebrityViewHolder target;

  @UiThread
  public SearchCelebrityFragmentAdapter$CelebrityViewHolder_ViewBinding(SearchCelebrityFragmentAdapter.CelebrityViewHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.search_celebrity_fragment_image_2, "field 'mImage'", ImageView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.search_user_fragment_name_2, "field 'mNameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCelebrityFragmentAdapter.CelebrityViewHolder target = this.target;
    // Each binding can be unbound only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mNameText = null;
  }
}
