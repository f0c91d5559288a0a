/*
 * Connects the seven bound fields of MovieGroupForwardFragment to views in the inflated layout by
 * id and clears them again in unbind. The constructor and unbind must list the same fields.
 */
package com.telrirex.movie.module.community.forward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.ExpandTextView;

public class MovieGroupForwardFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are bound; null after unbind.
   */
  private MovieGroupForwardFragment target;

  @UiThread
  public MovieGroupForwardFragment_ViewBinding(MovieGroupForwardFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // naming the field in the message.
    target.mComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mComment'", ExpandTextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.movie_group_forward_cover, "field 'mCover'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.movie_group_forward_name, "field 'mName'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mNumber'", TextView.class);
    target.mCreater = Utils.findRequiredViewAsType(source, R.id.tv_creater, "field 'mCreater'", TextView.class);
    target.mOriginalLayout = Utils.findRequiredViewAsType(source, R.id.layout_original, "field 'mOriginalLayout'", FrameLayout.class);
    target.mLayoutMulti = Utils.findRequiredViewAsType(source, R.id.layout_multi, "field 'mLayoutMulti'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw IllegalStateException; the fields are then
    // nulled so the fragment drops its views.
    MovieGroupForwardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComment = null;
    target.mCover = null;
    target.mName = null;
    target.mNumber = null;
    target.mCreater = null;
    target.mOriginalLayout = null;
    target.mLayoutMulti = null;
  }
}
