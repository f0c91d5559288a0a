/*
 * Butter Knife binding for RankForwardFragment. The constructor finds the four annotated views in
 * the inflated layout and assigns them to the fragment's fields, and unbind clears them again.
 */
package com.telrirex.movie.module.community.forward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrirex.movie.R;
import com.telrirex.movie.widget.ExpandTextView;

public class RankForwardFragment_ViewBinding implements Unbinder {
  private RankForwardFragment target;

  @UiThread
  public RankForwardFragment_ViewBinding(RankForwardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has the wrong class, so the
    // layout must contain all four views with these types.
    target.mOriginalLayout = Utils.findRequiredViewAsType(source, R.id.layout_original, "field 'mOriginalLayout'", FrameLayout.class);
    target.mLayoutMulti = Utils.findRequiredViewAsType(source, R.id.layout_multi, "field 'mLayoutMulti'", LinearLayout.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mComment'", ExpandTextView.class);
    target.mRefreshInfo = Utils.findRequiredViewAsType(source, R.id.refresh_info, "field 'mRefreshInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankForwardFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree, so the views are not
    // kept reachable after unbinding.
    target.mOriginalLayout = null;
    target.mLayoutMulti = null;
    target.mComment = null;
    target.mRefreshInfo = null;
  }
}
