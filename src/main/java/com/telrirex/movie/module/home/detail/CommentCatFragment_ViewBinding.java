/*
 * Connects CommentCatFragment's view fields to views found by id in the given root, and routes
 * clicks on the content area to the fragment's onClick. The constructor fills every field. unbind,
 * which may run once, nulls them all and detaches the click listener so the views no longer reach
 * the fragment.
 */
package com.telrirex.movie.module.home.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.CircleImageView;

public class CommentCatFragment_ViewBinding implements Unbinder {
  private CommentCatFragment target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View contentLlView;

  @UiThread
  public CommentCatFragment_ViewBinding(final CommentCatFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has another type, so a layout
    // lacking any of these ids fails here rather than later.
    target.comment_cat_view = Utils.findRequiredViewAsType(source, R.id.comment_cat_comment_cat_view, "field 'comment_cat_view'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.comment_cat_content_ll, "field 'content_ll' and method 'onClick'");
    target.content_ll = Utils.castView(view, R.id.comment_cat_content_ll, "field 'content_ll'", LinearLayout.class);
    contentLlView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
    // triggers hideCommentCat once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.user_avatar = Utils.findRequiredViewAsType(source, R.id.comment_cat_user_avatar, "field 'user_avatar'", CircleImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.comment_cat_user_name, "field 'user_name'", TextView.class);
    target.comment_content = Utils.findRequiredViewAsType(source, R.id.comment_cat_comment_content, "field 'comment_content'", TextView.class);
    target.film_cover = Utils.findRequiredViewAsType(source, R.id.comment_cat_film_cover, "field 'film_cover'", ImageView.class);
    target.film_title = Utils.findRequiredViewAsType(source, R.id.comment_cat_film_title, "field 'film_title'", TextView.class);
    target.film_country = Utils.findRequiredViewAsType(source, R.id.comment_cat_film_country, "field 'film_country'", TextView.class);
    target.release_time = Utils.findRequiredViewAsType(source, R.id.comment_cat_release_time, "field 'release_time'", TextView.class);
    target.film_category = Utils.findRequiredViewAsType(source, R.id.comment_cat_film_category, "field 'film_category'", TextView.class);
    target.img_qrcode = Utils.findRequiredViewAsType(source, R.id.comment_cat_img_qrcode, "field 'img_qrcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentCatFragment target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comment_cat_view = null;
    target.content_ll = null;
    target.user_avatar = null;
    target.user_name = null;
    target.comment_content = null;
    target.film_cover = null;
    target.film_title = null;
    target.film_country = null;
    target.release_time = null;
    target.film_category = null;
    target.img_qrcode = null;

    // The anonymous listener captures the fragment, so clearing it removes the view's reference to
    // the fragment.
    contentLlView.setOnClickListener(null);
    contentLlView = null;
  }
}
