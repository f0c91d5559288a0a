/*
 * Binds the single load-more text view of a LoadMoreViewHolder from its root view and releases it
 * on unbind. The layout must contain the loadmore id as a TextView, and unbind throws if it is
 * called twice.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class KStarOriginalCommentAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
  private KStarOriginalCommentAdapter.LoadMoreViewHolder target;

  @UiThread
  public KStarOriginalCommentAdapter$LoadMoreViewHolder_ViewBinding(
      KStarOriginalCommentAdapter.LoadMoreViewHolder target, View source) {
    this.target = target;

    target.mLoadMore = Utils.findRequiredViewAsType(source, R.id.loadmore, "field 'mLoadMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KStarOriginalCommentAdapter.LoadMoreViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadMore = null;
  }
}
