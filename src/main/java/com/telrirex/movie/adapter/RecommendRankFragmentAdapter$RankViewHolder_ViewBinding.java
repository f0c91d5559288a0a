/*
 * Connects the twelve views of the top-three header to the holder: a container, name, count and
 * image for each of first, second and third place. unbind clears them. The adapter writes to these
 * fields directly when it fills the header, so the lookups must have succeeded before any bind.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class RecommendRankFragmentAdapter$RankViewHolder_ViewBinding implements Unbinder {
  private RecommendRankFragmentAdapter.RankViewHolder target;

  @UiThread
  public RecommendRankFragmentAdapter$RankViewHolder_ViewBinding(
      RecommendRankFragmentAdapter.RankViewHolder target, View source) {
    this.target = target;

    // Lookups run in field order. The first missing or mistyped id throws, and every field after
    // it is left unset.
    target.mFirstLayout = Utils.findRequiredViewAsType(source, R.id.fl_first, "field 'mFirstLayout'", FrameLayout.class);
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'mFirstName'", TextView.class);
    target.mFirstNumber = Utils.findRequiredViewAsType(source, R.id.tv_first_number, "field 'mFirstNumber'", TextView.class);
    target.mSecondLayout = Utils.findRequiredViewAsType(source, R.id.fl_second, "field 'mSecondLayout'", FrameLayout.class);
    target.mSecondName = Utils.findRequiredViewAsType(source, R.id.tv_second_name, "field 'mSecondName'", TextView.class);
    target.mSecondNumber = Utils.findRequiredViewAsType(source, R.id.tv_second_number, "field 'mSecondNumber'", TextView.class);
    target.mThirdLayout = Utils.findRequiredViewAsType(source, R.id.fl_third, "field 'mThirdLayout'", FrameLayout.class);
    target.mThirdName = Utils.findRequiredViewAsType(source, R.id.tv_third_name, "field 'mThirdName'", TextView.class);
    target.mThirdNumber = Utils.findRequiredViewAsType(source, R.id.tv_third_number, "field 'mThirdNumber'", TextView.class);
    // The three images are looked up after all the text and container views. The order only
    // affects which failure is reported first.
    target.mImgFirst = Utils.findRequiredViewAsType(source, R.id.img_first, "field 'mImgFirst'", ImageView.class);
    target.mImgSecond = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'mImgSecond'", ImageView.class);
    target.mImgThird = Utils.findRequiredViewAsType(source, R.id.img_third, "field 'mImgThird'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendRankFragmentAdapter.RankViewHolder target = this.target;
    // A binding that is already cleared throws instead of being nulled again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled, so the holder no longer refers to its views after unbind.
    target.mFirstLayout = null;
    target.mFirstName = null;
    target.mFirstNumber = null;
    target.mSecondLayout = null;
    target.mSecondName = null;
    target.mSecondNumber = null;
    target.mThirdLayout = null;
    target.mThirdName = null;
    target.mThirdNumber = null;
    target.mImgFirst = null;
    target.mImgSecond = null;
    target.mImgThird = null;
  }
}
