/*
 * Connects a MovieDetailScoreAdapter.MyScoreNoCommentViewHolder to the views of its item layout,
 * and later releases them. The constructor looks up 48 views under the given source view by
 * resource id. It stores each one in the matching package-private field of the holder. unbind then
 * sets the same fields back to null and drops this object's own reference, so the holder no longer
 * refers to those views. The bindings for MyScoreViewHolder and ScoreJudgeViewHolder extend this
 * class: they call this constructor first and this unbind last, so the fields filled here are
 * shared by all three holder kinds.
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
import com.telrirex.movie.widget.CircleImageView;

/**
 * Fulfils the library's Unbinder contract with one instance per bound holder. It is built from the
 * holder and its inflated item view, and unbind may be called on it only once.
 */
public class MovieDetailScoreAdapter$MyScoreNoCommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; the null state left behind is how a
   * repeated unbind is detected.
   */
  private MovieDetailScoreAdapter.MyScoreNoCommentViewHolder target;

  /**
   * Runs on the UI thread, as the annotation requires, because it reads the view hierarchy. Each
   * lookup searches source for the id and casts the result to the requested class. A missing id or
   * a widget of another class makes the library throw an IllegalStateException whose message
   * carries the field description string. Every layout inflated for this holder or its subclasses
   * must therefore contain all 48 ids with matching widget types.
   */
  @UiThread
  public MovieDetailScoreAdapter$MyScoreNoCommentViewHolder_ViewBinding(
      MovieDetailScoreAdapter.MyScoreNoCommentViewHolder target, View source) {
    // Stored before the lookups so that unbind can find the same holder later. The field is
    // private, so each subclass binding keeps its own copy.
    this.target = target;

    // Four category icons; the adapter's bindScoreDots switches each between its normal and liked
    // drawable.
    target.imgStory = Utils.findRequiredViewAsType(source, R.id.img_story, "field 'imgStory'", ImageView.class);
    target.imgPerformance = Utils.findRequiredViewAsType(source, R.id.img_performance, "field 'imgPerformance'", ImageView.class);
    target.imgBgm = Utils.findRequiredViewAsType(source, R.id.img_bgm, "field 'imgBgm'", ImageView.class);
    target.imgArt = Utils.findRequiredViewAsType(source, R.id.img_art, "field 'imgArt'", ImageView.class);
    // Each score position has two views: a *_click one and a plain one. The adapter attaches tap
    // handlers only to the *_click views, while resolveScoreFromView accepts either id and
    // repaints the plain dots.
    target.storyScoreDot1Click = Utils.findRequiredViewAsType(source, R.id.story_score_dot1_click, "field 'storyScoreDot1Click'", CircleImageView.class);
    target.storyScoreDot2Click = Utils.findRequiredViewAsType(source, R.id.story_score_dot2_click, "field 'storyScoreDot2Click'", CircleImageView.class);
    target.storyScoreDot3Click = Utils.findRequiredViewAsType(source, R.id.story_score_dot3_click, "field 'storyScoreDot3Click'", CircleImageView.class);
    target.storyScoreDot4Click = Utils.findRequiredViewAsType(source, R.id.story_score_dot4_click, "field 'storyScoreDot4Click'", CircleImageView.class);
    target.storyScoreDot5Click = Utils.findRequiredViewAsType(source, R.id.story_score_dot5_click, "field 'storyScoreDot5Click'", CircleImageView.class);
    // Plain story dots, whose image resource is switched between a score color and white to show
    // the chosen value.
    target.storyScoreDot1 = Utils.findRequiredViewAsType(source, R.id.story_score_dot1, "field 'storyScoreDot1'", CircleImageView.class);
    target.storyScoreDot2 = Utils.findRequiredViewAsType(source, R.id.story_score_dot2, "field 'storyScoreDot2'", CircleImageView.class);
    target.storyScoreDot3 = Utils.findRequiredViewAsType(source, R.id.story_score_dot3, "field 'storyScoreDot3'", CircleImageView.class);
    target.storyScoreDot4 = Utils.findRequiredViewAsType(source, R.id.story_score_dot4, "field 'storyScoreDot4'", CircleImageView.class);
    target.storyScoreDot5 = Utils.findRequiredViewAsType(source, R.id.story_score_dot5, "field 'storyScoreDot5'", CircleImageView.class);
    // The performance, bgm and draw rows repeat the story row's ten-view pattern: five tap
    // targets, then five displayed dots.
    target.performScoreDot1Click = Utils.findRequiredViewAsType(source, R.id.perform_score_dot1_click, "field 'performScoreDot1Click'", CircleImageView.class);
    target.performScoreDot2Click = Utils.findRequiredViewAsType(source, R.id.perform_score_dot2_click, "field 'performScoreDot2Click'", CircleImageView.class);
    target.performScoreDot3Click = Utils.findRequiredViewAsType(source, R.id.perform_score_dot3_click, "field 'performScoreDot3Click'", CircleImageView.class);
    target.performScoreDot4Click = Utils.findRequiredViewAsType(source, R.id.perform_score_dot4_click, "field 'performScoreDot4Click'", CircleImageView.class);
    target.performScoreDot5Click = Utils.findRequiredViewAsType(source, R.id.perform_score_dot5_click, "field 'performScoreDot5Click'", CircleImageView.class);
    target.performScoreDot1 = Utils.findRequiredViewAsType(source, R.id.perform_score_dot1, "field 'performScoreDot1'", CircleImageView.class);
    target.performScoreDot2 = Utils.findRequiredViewAsType(source, R.id.perform_score_dot2, "field 'performScoreDot2'", CircleImageView.class);
    target.performScoreDot3 = Utils.findRequiredViewAsType(source, R.id.perform_score_dot3, "field 'performScoreDot3'", CircleImageView.class);
    target.performScoreDot4 = Utils.findRequiredViewAsType(source, R.id.perform_score_dot4, "field 'performScoreDot4'", CircleImageView.class);
    target.performScoreDot5 = Utils.findRequiredViewAsType(source, R.id.perform_score_dot5, "field 'performScoreDot5'", CircleImageView.class);
    target.bgmScoreDot1Click = Utils.findRequiredViewAsType(source, R.id.bgm_score_dot1_click, "field 'bgmScoreDot1Click'", CircleImageView.class);
    target.bgmScoreDot2Click = Utils.findRequiredViewAsType(source, R.id.bgm_score_dot2_click, "field 'bgmScoreDot2Click'", CircleImageView.class);
    target.bgmScoreDot3Click = Utils.findRequiredViewAsType(source, R.id.bgm_score_dot3_click, "field 'bgmScoreDot3Click'", CircleImageView.class);
    target.bgmScoreDot4Click = Utils.findRequiredViewAsType(source, R.id.bgm_score_dot4_click, "field 'bgmScoreDot4Click'", CircleImageView.class);
    target.bgmScoreDot5Click = Utils.findRequiredViewAsType(source, R.id.bgm_score_dot5_click, "field 'bgmScoreDot5Click'", CircleImageView.class);
    target.bgmScoreDot1 = Utils.findRequiredViewAsType(source, R.id.bgm_score_dot1, "field 'bgmScoreDot1'", CircleImageView.class);
    target.bgmScoreDot2 = Utils.findRequiredViewAsType(source, R.id.bgm_score_dot2, "field 'bgmScoreDot2'", CircleImageView.class);
    target.bgmScoreDot3 = Utils.findRequiredViewAsType(source, R.id.bgm_score_dot3, "field 'bgmScoreDot3'", CircleImageView.class);
    target.bgmScoreDot4 = Utils.findRequiredViewAsType(source, R.id.bgm_score_dot4, "field 'bgmScoreDot4'", CircleImageView.class);
    target.bgmScoreDot5 = Utils.findRequiredViewAsType(source, R.id.bgm_score_dot5, "field 'bgmScoreDot5'", CircleImageView.class);
    target.drawScoreDot1Click = Utils.findRequiredViewAsType(source, R.id.draw_score_dot1_click, "field 'drawScoreDot1Click'", CircleImageView.class);
    target.drawScoreDot2Click = Utils.findRequiredViewAsType(source, R.id.draw_score_dot2_click, "field 'drawScoreDot2Click'", CircleImageView.class);
    target.drawScoreDot3Click = Utils.findRequiredViewAsType(source, R.id.draw_score_dot3_click, "field 'drawScoreDot3Click'", CircleImageView.class);
    target.drawScoreDot4Click = Utils.findRequiredViewAsType(source, R.id.draw_score_dot4_click, "field 'drawScoreDot4Click'", CircleImageView.class);
    target.drawScoreDot5Click = Utils.findRequiredViewAsType(source, R.id.draw_score_dot5_click, "field 'drawScoreDot5Click'", CircleImageView.class);
    target.drawScoreDot1 = Utils.findRequiredViewAsType(source, R.id.draw_score_dot1, "field 'drawScoreDot1'", CircleImageView.class);
    target.drawScoreDot2 = Utils.findRequiredViewAsType(source, R.id.draw_score_dot2, "field 'drawScoreDot2'", CircleImageView.class);
    target.drawScoreDot3 = Utils.findRequiredViewAsType(source, R.id.draw_score_dot3, "field 'drawScoreDot3'", CircleImageView.class);
    target.drawScoreDot4 = Utils.findRequiredViewAsType(source, R.id.draw_score_dot4, "field 'drawScoreDot4'", CircleImageView.class);
    target.drawScoreDot5 = Utils.findRequiredViewAsType(source, R.id.draw_score_dot5, "field 'drawScoreDot5'", CircleImageView.class);
    // Per-category texts that resolveScoreFromView fills with the formatted score string.
    target.storyScore = Utils.findRequiredViewAsType(source, R.id.story_score, "field 'storyScore'", TextView.class);
    target.performScore = Utils.findRequiredViewAsType(source, R.id.perform_score, "field 'performScore'", TextView.class);
    target.bgmScore = Utils.findRequiredViewAsType(source, R.id.bgm_score, "field 'bgmScore'", TextView.class);
    target.drawScore = Utils.findRequiredViewAsType(source, R.id.draw_score, "field 'drawScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared while the holder's fields are still reachable.
    MovieDetailScoreAdapter.MyScoreNoCommentViewHolder target = this.target;
    // A second call fails here with an exception rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding stops referring to the holder even if a later line throws.
    this.target = null;

    // Every field assigned in the constructor is reset. Any adapter method that reads these fields
    // before the holder is bound again would then meet null.
    target.imgStory = null;
    target.imgPerformance = null;
    target.imgBgm = null;
    target.imgArt = null;
    target.storyScoreDot1Click = null;
    target.storyScoreDot2Click = null;
    target.storyScoreDot3Click = null;
    target.storyScoreDot4Click = null;
    target.storyScoreDot5Click = null;
    target.storyScoreDot1 = null;
    target.storyScoreDot2 = null;
    target.storyScoreDot3 = null;
    target.storyScoreDot4 = null;
    target.storyScoreDot5 = null;
    target.performScoreDot1Click = null;
    target.performScoreDot2Click = null;
    target.performScoreDot3Click = null;
    target.performScoreDot4Click = null;
    target.performScoreDot5Click = null;
    target.performScoreDot1 = null;
    target.performScoreDot2 = null;
    target.performScoreDot3 = null;
    target.performScoreDot4 = null;
    target.performScoreDot5 = null;
    target.bgmScoreDot1Click = null;
    target.bgmScoreDot2Click = null;
    target.bgmScoreDot3Click = null;
    target.bgmScoreDot4Click = null;
    target.bgmScoreDot5Click = null;
    target.bgmScoreDot1 = null;
    target.bgmScoreDot2 = null;
    target.bgmScoreDot3 = null;
    target.bgmScoreDot4 = null;
    target.bgmScoreDot5 = null;
    target.drawScoreDot1Click = null;
    target.drawScoreDot2Click = null;
    target.drawScoreDot3Click = null;
    target.drawScoreDot4Click = null;
    target.drawScoreDot5Click = null;
    target.drawScoreDot1 = null;
    target.drawScoreDot2 = null;
    target.drawScoreDot3 = null;
    target.drawScoreDot4 = null;
    target.drawScoreDot5 = null;
    target.storyScore = null;
    target.performScore = null;
    target.bgmScore = null;
    target.drawScore = null;
  }
}
