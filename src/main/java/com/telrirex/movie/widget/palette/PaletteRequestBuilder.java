/*
 * A Glide request listener that, once an image resource is ready, pulls a bitmap from it and feeds
 * it to the inherited palette generation, keyed by the url given to fromUrl. Each Glide callback
 * is first forwarded to an optional delegate, and the delegate's return value is passed back to
 * Glide. Palette work therefore does not change how Glide handles the resource.
 */
package com.telrirex.movie.widget.palette;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PaletteRequestBuilder<TranscodeType>  extends BitmapPalette implements RequestListener<TranscodeType> {

    /**
     * Optional listener that receives each Glide callback first; when null, both callbacks return
     * false.
     */
    protected RequestListener<TranscodeType> delegate;

    /**
     * Protected, so instances come from fromUrl or from subclasses.
     */
    protected PaletteRequestBuilder() {
    }

    /**
     * Creates a builder whose palette cache key is the given url.
     */
    public static PaletteRequestBuilder<Drawable>  fromUrl(String url) {
        PaletteRequestBuilder< Drawable>  paletteRequestBuilder = new PaletteRequestBuilder<>();
        paletteRequestBuilder.cacheKey = url;
        return paletteRequestBuilder;
    }


    public PaletteRequestBuilder<TranscodeType> addPaletteListener(PaletteListener listener) {
        super.addListener(listener);
        return this;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<TranscodeType> target, boolean isFirstResource) {
        return (delegate != null && delegate.onLoadFailed(e, model, target, isFirstResource));
    }

    @Override
    public boolean onResourceReady(TranscodeType resource, Object model, Target<TranscodeType> target,
                                   DataSource dataSource, boolean isFirstResource) {

        // The delegate runs before the bitmap is extracted, and its result is returned whether or
        // not a palette is generated.
        final boolean result = delegate != null && delegate.onResourceReady(resource, model, target,
                dataSource, isFirstResource);

        Bitmap bitmap = null;

        // A BitmapDrawable gives its bitmap and a GIF its first frame. Otherwise a target that
        // implements BitmapProvider may supply one. With no bitmap, no palette is built.
        if (resource instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) resource).getBitmap();
        } else if (resource instanceof GifDrawable) {
            bitmap = ((GifDrawable) resource).getFirstFrame();
        } else if (target instanceof BitmapProvider) {
            bitmap = ((BitmapProvider) target).getBitmap();
        }

        if (bitmap != null) {
            generatePalette(bitmap);
        }

        return result;
    }

    /**
     * Supplies the bitmap of a target; the bitmap can be null.
     */
    public interface BitmapProvider {
        @Nullable
        Bitmap getBitmap();
    }

}
