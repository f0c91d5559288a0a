/*
 * Binds FilmMakerForwardFragment's view fields from a root view through ButterKnife and clears
 * them again on unbind. The constructor fills each field once. unbind then nulls the same fields
 * and drops the target, so one instance can be unbound only once.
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

public class FilmMakerForwardFragment_ViewBinding implements Unbinder {
  private FilmMakerForwardFragment target;

  @UiThread
  public FilmMakerForwardFragment_ViewBinding(FilmMakerForwardFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type, naming the field in the message.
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
    FilmMakerForwardFragment target = this.target;
    // A second unbind fails here, because the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its old views after its view is gone.
    target.mComment = null;
    target.mCover = null;
    target.mMovieName = null;
    target.mMovieIntro = null;
    target.mOriginalLayout = null;
    target.mLayoutMulti = null;
  }
}
