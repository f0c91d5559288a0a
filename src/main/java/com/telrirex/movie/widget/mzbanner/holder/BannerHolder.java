/*
 * Contract for one banner page: build its view once, then fill it per position.
 */
package com.telrirex.movie.widget.mzbanner.holder;

import android.content.Context;
import android.view.View;

    public interface BannerHolder<T> {
        View createView(Context context);

        void bindView(Context context, int position, T data);
    }
