/*
 * Plugs Glide into the banner library's ImageLoader, so each banner page loads its path object,
 * whatever model Glide accepts, into the given ImageView.
 */
package com.telrirex.movie.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
