/*
 * Attaches a HotTopicAdapter.ItemViewHolder to its layout. The constructor looks up four text
 * views (title and the watch, about and subscribe counts) by id and stores them on the holder, and
 * unbind nulls them again.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class HotTopicAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private HotTopicAdapter.ItemViewHolder target;

  @UiThread
  public HotTopicAdapter$ItemViewHolder_ViewBinding(HotTopicAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is missing or a view is not a
    // TextView, so the layout must provide all four.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'title'", TextView.class);
    target.watchNum = Utils.findRequiredViewAsType(source, R.id.tv_watch_num, "field 'watchNum'", TextView.class);
    target.aboutNum = Utils.findRequiredViewAsType(source, R.id.tv_about_num, "field 'aboutNum'", TextView.class);
    target.subscribeNum = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_num, "field 'subscribeNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotTopicAdapter.ItemViewHolder target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.watchNum = null;
    target.aboutNum = null;
    target.subscribeNum = null;
  }
}
