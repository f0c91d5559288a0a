/*
 * Binds the views of a CelebrityPolisFragment layout to the fragment's fields and sends clicks on
 * five of them to the fragment's single onClick method, then undoes both on unbind. The
 * constructor looks up each view by id in the given source view, casts it to the declared field
 * type and stores it on the target. Clickable views are also kept in this object's own fields so
 * that unbind can detach their listeners. The constructor must run before unbind, and unbind can
 * run only once because it clears the target reference first.
 */
package com.telrirex.movie.module.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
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
import com.telrirex.movie.widget.HorizontalRecyclerView;
import com.telrirex.movie.widget.MaxWidthRecyclerView;

public class CelebrityPolisFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private CelebrityPolisFragment target;

  /**
   * These five are held only so unbind can remove their listeners; for click_view this field is
   * the only handle, since the fragment gets no field for it.
   */
  private View summaryView;
  private View arrowView;
  private View addView;
  private View picAddView;
  private View clickView;

  @UiThread
  public CelebrityPolisFragment_ViewBinding(final CelebrityPolisFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // requested class, so a mismatch between layout and field fails here at bind time rather than
    // later as a null field.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    target.birthplace = Utils.findRequiredViewAsType(source, R.id.birthplace, "field 'birthplace'", TextView.class);
    target.profession = Utils.findRequiredViewAsType(source, R.id.profession, "field 'profession'", TextView.class);
    // Clickable views are looked up untyped first so the same instance can be cast into the field
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.summary, "field 'summary' and method 'onClick'");
    target.summary = Utils.castView(view, R.id.summary, "field 'summary'", TextView.class);
    summaryView = view;
    // Butter Knife's debouncing listener ignores a click that arrives right after another handled
    // one, then passes the clicked view to onClick, which has to tell the five sources apart by
    // that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.arrow, "field 'arrow' and method 'onClick'");
    target.arrow = Utils.castView(view, R.id.arrow, "field 'arrow'", ImageView.class);
    arrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.layout_tags, "field 'tagLayout'", ConstraintLayout.class);
    target.tagRv = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'tagRv'", MaxWidthRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.movieLayout = Utils.findRequiredViewAsType(source, R.id.layout_movie, "field 'movieLayout'", LinearLayout.class);
    target.movieRv = Utils.findRequiredViewAsType(source, R.id.rv_movie, "field 'movieRv'", RecyclerView.class);
    target.picLayout = Utils.findRequiredViewAsType(source, R.id.layout_pic, "field 'picLayout'", FrameLayout.class);
    target.picNum = Utils.findRequiredViewAsType(source, R.id.pic_num, "field 'picNum'", TextView.class);
    target.picRv = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'picRv'", HorizontalRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pic_add, "field 'picAdd' and method 'onClick'");
    target.picAdd = Utils.castView(view, R.id.pic_add, "field 'picAdd'", TextView.class);
    picAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // click_view is only wired to onClick; no fragment field is assigned, which is why the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.click_view, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CelebrityPolisFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    // Nulling the fragment's view fields drops its references to the destroyed view tree; fragment
    // code that runs after unbind sees null in these fields.
    target.name = null;
    target.birthday = null;
    target.birthplace = null;
    target.profession = null;
    target.summary = null;
    target.arrow = null;
    target.tagLayout = null;
    target.tagRv = null;
    target.ivAdd = null;
    target.movieLayout = null;
    target.movieRv = null;
    target.picLayout = null;
    target.picNum = null;
    target.picRv = null;
    target.picAdd = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the fragment.
    summaryView.setOnClickListener(null);
    summaryView = null;
    arrowView.setOnClickListener(null);
    arrowView = null;
    addView.setOnClickListener(null);
    addView = null;
    picAddView.setOnClickListener(null);
    picAddView = null;
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
