/*
 * Binds the views of a PersonMovieFragment layout to the fragment's fields, then releases them
 * through the Unbinder contract. The constructor looks up each required view by id in the given
 * root view and assigns it to the target. Both clickable group rows forward their clicks to the
 * fragment's onClick. unbind must run once, after the constructor, and clears every reference so
 * the fragment stops holding views it no longer shows.
 */
package com.telrirex.movie.module.account.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.RecommendRecyclerView;

public class PersonMovieFragment_ViewBinding implements Unbinder {
  private PersonMovieFragment target;

  /**
   * Kept only so unbind can detach this row's click listener once the fragment field has been
   * cleared.
   */
  private View viewLinearCreatedMovieGroup;

  private View viewLinearCollectedMovie;

  @UiThread
  public PersonMovieFragment_ViewBinding(final PersonMovieFragment target, View source) {
    // unbind sets this to null, which lets it detect a second call.
    this.target = target;

    View view;
    // The quoted description is what ButterKnife reports if the id is missing or the view has
    // another type, so the constructor fails at the first such view.
    target.mRecommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommendRecyclerView, "field 'mRecommendRecyclerView'", RecommendRecyclerView.class);
    target.mMovieGroupRecyclerView = Utils.findRequiredViewAsType(source, R.id.movieGroupRecyclerView, "field 'mMovieGroupRecyclerView'", RecyclerView.class);
    target.mCollectedMovieRecyclerView = Utils.findRequiredViewAsType(source, R.id.collectedMovieRecyclerView, "field 'mCollectedMovieRecyclerView'", RecyclerView.class);
    target.mRecommendMovieTitle = Utils.findRequiredViewAsType(source, R.id.recommendMovieTitle, "field 'mRecommendMovieTitle'", TextView.class);
    target.mCreatedMovieTitle = Utils.findRequiredViewAsType(source, R.id.movieGroupTitle, "field 'mCreatedMovieTitle'", TextView.class);
    target.mCollectedMovieTitle = Utils.findRequiredViewAsType(source, R.id.collectedMovieTitle, "field 'mCollectedMovieTitle'", TextView.class);
    target.mLinearRecommendMovie = Utils.findRequiredViewAsType(source, R.id.linearRecommendMovie, "field 'mLinearRecommendMovie'", LinearLayout.class);
    // Looked up once and then cast, so the same view both fills the field and carries the click
    // listener.
    view = Utils.findRequiredView(source, R.id.linearMovieGroup, "field 'mLinearCreatedMovieGroup' and method 'onClick'");
    target.mLinearCreatedMovieGroup = Utils.castView(view, R.id.linearMovieGroup, "field 'mLinearCreatedMovieGroup'", LinearLayout.class);
    viewLinearCreatedMovieGroup = view;
    // Both rows call the same target.onClick(v), so that method must tell them apart by the id of
    // v; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearCollectedMovie, "field 'mLinearCollectedMovie' and method 'onClick'");
    target.mLinearCollectedMovie = Utils.castView(view, R.id.linearCollectedMovie, "field 'mLinearCollectedMovie'", LinearLayout.class);
    viewLinearCollectedMovie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These lookups run after both listeners are attached, so a missing view here throws with
    // listeners already in place.
    target.mImgCreatedMovieGroup = Utils.findRequiredViewAsType(source, R.id.imgMovieGroup, "field 'mImgCreatedMovieGroup'", ImageView.class);
    target.mImgCollectedMovie = Utils.findRequiredViewAsType(source, R.id.imgCollectedMovie, "field 'mImgCollectedMovie'", ImageView.class);
    target.mMovieLayout = Utils.findRequiredViewAsType(source, R.id.movieLayout, "field 'mMovieLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonMovieFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping views alive after its view is torn down.
    target.mRecommendRecyclerView = null;
    target.mMovieGroupRecyclerView = null;
    target.mCollectedMovieRecyclerView = null;
    target.mRecommendMovieTitle = null;
    target.mCreatedMovieTitle = null;
    target.mCollectedMovieTitle = null;
    target.mLinearRecommendMovie = null;
    target.mLinearCreatedMovieGroup = null;
    target.mLinearCollectedMovie = null;
    target.mImgCreatedMovieGroup = null;
    target.mImgCollectedMovie = null;
    target.mMovieLayout = null;

    // Removing the listeners also drops the anonymous classes' references to the fragment; these
    // fields are non-null because the constructor set them.
    viewLinearCreatedMovieGroup.setOnClickListener(null);
    viewLinearCreatedMovieGroup = null;
    viewLinearCollectedMovie.setOnClickListener(null);
    viewLinearCollectedMovie = null;
  }
}
