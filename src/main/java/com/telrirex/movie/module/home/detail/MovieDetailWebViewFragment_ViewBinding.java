/*
 * Binds a MovieDetailWebViewFragment to its title label, progress bar and WebView with
 * ButterKnife, and routes taps on the close button to the fragment's onClick. unbind nulls the
 * three fields and removes the close button's listener. The fragment's progress callback checks
 * for the nulled bar. A second unbind throws IllegalStateException.
 */
package com.telrirex.movie.module.home.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public final class MovieDetailWebViewFragment_ViewBinding implements Unbinder {

  private MovieDetailWebViewFragment target;

  /**
   * Kept so unbind can detach the listener from the close button.
   */
  private View closeButtonView;

  @UiThread
  public MovieDetailWebViewFragment_ViewBinding(final MovieDetailWebViewFragment target,
                                          View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_label, "field 'mTitleText'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    // Each lookup throws if its id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.web_view_close_button, "method 'onClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MovieDetailWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mProgressBar = null;
    target.mWebView = null;

    // The listener holds the fragment, so removing it stops clicks from reaching a fragment whose
    // view fields have just been cleared.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
