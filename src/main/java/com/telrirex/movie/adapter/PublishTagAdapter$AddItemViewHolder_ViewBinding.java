/*
 * Connects AddItemViewHolder's addTopic field to the TextView with id add_topic inside the
 * holder's item view, and clears it again on unbind. ButterKnife.bind in the holder's constructor
 * resolves this class by name and runs its constructor.
 */
package com.telrirex.movie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class PublishTagAdapter$AddItemViewHolder_ViewBinding implements Unbinder {
  private PublishTagAdapter.AddItemViewHolder target;

  @UiThread
  public PublishTagAdapter$AddItemViewHolder_ViewBinding(PublishTagAdapter.AddItemViewHolder target,
      View source) {
    this.target = target;

    target.addTopic = Utils.findRequiredViewAsType(source, R.id.add_topic, "field 'addTopic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishTagAdapter.AddItemViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addTopic = null;
  }
}
