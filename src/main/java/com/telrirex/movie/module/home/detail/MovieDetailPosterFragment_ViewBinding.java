/*
 * Binds the poster fragment's mImage field to iv_movie_big_image and attaches a debounced click
 * listener to it that calls the fragment's onClick. Because the class is not final, subclasses can
 * extend it, and @CallSuper requires them to keep this unbind in the chain. unbind nulls the
 * field, removes the listener and may run only once.
 */
package com.telrirex.movie.module.home.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrirex.movie.R;

public class MovieDetailPosterFragment_ViewBinding implements Unbinder {
    private MovieDetailPosterFragment target;

    private View viewImage;

    @UiThread public MovieDetailPosterFragment_ViewBinding(final MovieDetailPosterFragment target,
                                                           View source) {
        this.target = target;

        View view;
        // Found untyped and then cast, so the same view instance can hold the field and receive
        // the listener.
        view = Utils.findRequiredView(source, R.id.iv_movie_big_image, "field 'mImage' and method 'onClick'");
        target.mImage = Utils.castView(view, R.id.iv_movie_big_image, "field 'mImage'", ImageView.class);
        viewImage = view;
        // Quick repeated taps are debounced; the tap that gets through reaches the fragment's
        // onClick, which passes it on to BaseFragment.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Any subclass that overrides unbind must call this one so the field and listener are still
     * cleared.
     */
    @CallSuper @Override public void unbind() {
        MovieDetailPosterFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImage = null;

        // The listener captures the final target, so removing it drops the image view's reference
        // back to the fragment.
        viewImage.setOnClickListener(null);
        viewImage = null;
    }
}
