/*
 * Binds six views from the source layout into a KstarCommentForwardFragment's fields and later
 * releases them. The constructor resolves each id with Utils.findRequiredViewAsType, which throws
 * if a view is missing or has the wrong type, so the layout must contain all six ids. unbind nulls
 * the same six fields and works only once per binding object.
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

public class KstarCommentForwardFragment_ViewBinding implements Unbinder {
  private KstarCommentForwardFragment target;

  @UiThread
  public KstarCommentForwardFragment_ViewBinding(KstarCommentForwardFragment target,
      View source) {
    this.target = target;

    target.mComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mComment'", ExpandTextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mMovieName = Utils.findRequiredViewAsType(source, R.id.movie_name, "field 'mMovieName'", TextView.class);
    target.mMovieIntro = Utils.findRequiredViewAsType(source, R.id.movie_intro, "field 'mMovieIntro'", TextView.class);
    target.mOriginalLayout = Utils.findRequiredViewAsType(source, R.id.original_frame, "field 'mOriginalLayout'", FrameLayout.class);
    target.mLayoutMulti = Utils.findRequiredViewAsType(source, R.id.layout_multi, "field 'mLayoutMulti'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KstarCommentForwardFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so any later unbind call
    // fails at the check above.
    this.target = null;

    target.mComment = null;
    target.mCover = null;
    target.mMovieName = null;
    target.mMovieIntro = null;
    target.mOriginalLayout = null;
    target.mLayoutMulti = null;
  }
}
