/*
 * Converts dp and sp to pixels, reads the screen size, and loads images into ImageViews with
 * Glide. Every loadImage overload ends in the nine-argument version. That version can first resize
 * the view to a height computed from screen width, column count, padding and aspect ratio, using
 * calcImageHeight or calcImageHeightWithOffset. The other loaders size the view from the source
 * image's own dimensions or request a fixed decode size, and loadPoster gets its URL from
 * ImageUrlBuilder. Screen width and height are read from the application's resources once and then
 * cached in static fields.
 */
package com.telrirex.movie.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.widget.palette.BitmapPalette;
import com.telrirex.movie.widget.palette.PaletteRequestBuilder;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片相关的处理工具:DP/SP/px换算，获取应用屏幕尺寸，处理设置图片
 */

public class ImageUtils {
    /** 屏幕宽度 */
    public static int cachedScreenWidth = 0;

    /** 屏幕高度 */
    public static int cachedScreenHeight = 0;

    /** 处理dp */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, which becomes 28.
        return (int) (dp * density + 0.5f);
    }

    /** 处理sp */
    public static int spToPx(Context context, float dp) {
        // scaledDensity includes the user's font size setting, so the result follows text scaling.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (dp * density + 0.5f);
    }

    /** 返回屏幕高度px */
    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 返回屏幕宽度px */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getDensity() {
        return MovieApp.getInstance().getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        // 0 means not read yet. After the first read the cached value is returned, even if the
        // display metrics change later, for example on rotation.
        if (cachedScreenWidth == 0) {
            cachedScreenWidth = MovieApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        }
        return cachedScreenWidth;
    }

    public static int getScreenHeight() {
        if (cachedScreenHeight == 0) {
            cachedScreenHeight = MovieApp.getInstance().getResources().getDisplayMetrics().heightPixels;
        }
        return cachedScreenHeight;
    }

    public static int dpToPx(float dp) {
        return (int) (dp * getDensity() + 0.5f);
    }

    /**
     * 计算图片的高度
     *
     * @param column 列数
     * @param ratio  宽高比
     * @return 最后算出来的高度，像素单位
     */
    public static int calcImageHeight(int column, float ratio, int paddingInDp) {
        // Example: a 1080 px screen at density 3 with 16 dp padding (48 px), 3 columns and ratio
        // 0.7. 1032 / 3 = 344 by integer division, and 344 / 0.7 = 491.4, which is cut to 491.
        int effectiveWidth = getScreenWidth() - dpToPx(paddingInDp);
        return (int) (effectiveWidth / column / ratio);
    }

    /**
     * 计算图片的高度，支持灵活的padding和offset，单位是dp
     *
     * @param column 列数
     * @param ratio  宽高比
     * @return 最后算出来的高度，像素单位
     */
    public static int calcImageHeightWithOffset(int column, float ratio, int paddingInDp, int offsetInDp) {
        int effectiveWidth = getScreenWidth() - dpToPx(paddingInDp);

        // The offset is subtracted per column, after the division. With the numbers above and a 4
        // dp offset (12 px), 344 − 12 = 332, and 332 / 0.7 gives 474.
        effectiveWidth = effectiveWidth / column - dpToPx(offsetInDp);

        return (int) (effectiveWidth / ratio);
    }

    /** 调度了loadImage函数 */
    public static void loadImage(ImageView imageView, String url, int column, float ratio) {
        loadImage(imageView, url, column, ratio, 0);
    }

    /** 调度了loadImage函数 */
    public static void loadImage(ImageView imageView, String url, int column, float ratio, int paddingInDp) {
        loadImage(imageView, url, column, ratio, paddingInDp, 0);
    }

    /** 调度了loadImage函数 */
    public static void loadImage(ImageView imageView, String url, int column, float ratio, int paddingInDp,
                                 int offsetInDp) {
        loadImage(imageView, url, column, ratio, paddingInDp, offsetInDp, false);
    }

    /**
     * 调度了loadImage函数
     *
     * @param useCrossFade 是否使用渐变加载
     */
    public static void loadImage(ImageView imageView, String url, int column, float ratio, int paddingInDp,
                                 int offsetInDp, boolean useCrossFade) {
        loadImage(imageView, url, column, ratio, paddingInDp, offsetInDp, useCrossFade, false, null);
    }

    /**
     * 加载图片，将ImageView按规定尺寸处理后加载图片
     *  @param column         列数
     * @param ratio          宽高比
     * @param paddingInDp    单元格左右两侧一共有几个DP的padding
     * @param offsetInDp     每个单元格宽度额外减去几个DP
     * @param useCrossFade   是否使用渐变加载
     * @param showPalette    是否提取图片调色板
     * @param paletteListener 调色板结果的回调
     */
    public static void loadImage(ImageView imageView, String url, int column, float ratio, int paddingInDp, int offsetInDp, boolean useCrossFade, boolean showPalette, BitmapPalette.PaletteListener paletteListener) {
        // Only a positive ratio resizes the view; otherwise the view keeps its current layout
        // params. The view must already have layout params, because they are changed in place.
        if (ratio > 0) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();

            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The offset formula is used only when padding and offset are both positive. A
            // positive offset with zero padding falls back to the plain formula, and the offset is
            // ignored.
            if (paddingInDp > 0 && offsetInDp > 0) {
                lp.height = calcImageHeightWithOffset(column, ratio, paddingInDp, offsetInDp);
            } else {
                lp.height = calcImageHeight(column, ratio, paddingInDp);
            }
            imageView.setLayoutParams(lp);
        }
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        // The palette branch takes precedence over useCrossFade, and it also applies the 300 ms
        // cross fade.
        if (showPalette) {
            RequestOptions requestOptions = options.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.color.image_placeholder)
                    .error(R.drawable.img_load_error)
                    .dontAnimate();

            RequestBuilder<Drawable> requestBuilder = Glide
                    .with(imageView.getContext())
                    .load(url);

            // The palette builder is attached as the request's Glide listener, after
            // paletteListener has been added to it.
            PaletteRequestBuilder<Drawable> paletteRequestBuilder = PaletteRequestBuilder.fromUrl(url);
            paletteRequestBuilder.addPaletteListener(paletteListener);
            requestBuilder.listener(paletteRequestBuilder);

            requestBuilder = requestBuilder.apply(requestOptions);

            requestBuilder.transition(new DrawableTransitionOptions().crossFade(300));
            requestBuilder.into(imageView);
        } else if (useCrossFade) {
            RequestOptions requestOptions = options.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.color.image_placeholder)
                    .error(R.drawable.img_load_error)
                    .dontAnimate();

            RequestBuilder<Drawable> requestBuilder = Glide
                    .with(imageView.getContext())
                    .load(url)
                    .apply(requestOptions);

            requestBuilder.transition(new DrawableTransitionOptions().crossFade(300));
            requestBuilder.into(imageView);
        } else {
            // Plain branch: the same cache, placeholder and error settings, with no transition.
            RequestOptions requestOptions = options.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.color.image_placeholder)
                    .error(R.drawable.img_load_error)
                    .dontAnimate();

            Glide
                    .with(imageView.getContext())
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    /** 先加载缩略图，再显示原图，ImageView尺寸将根据原图宽高比设定 */
    public static void loadImageWithThumbnail(ImageView imageView,
                                              String srcUrl,
                                              String thumbnailUrl,
                                              int desiredWidth,
                                              int originalWidth,
                                              int originalHeight) {
        // 重设ImageView尺寸
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Integer math keeps the source aspect ratio: an 800×600 source at width 540 gives 600 ×
        // 540 / 800 = 405. originalWidth must not be 0.
        int desiredHeight = originalHeight * desiredWidth / originalWidth;
        layoutParams.width = desiredWidth;
        layoutParams.height = desiredHeight;
        imageView.setLayoutParams(layoutParams);

        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.image_placeholder)
                .error(R.drawable.img_load_error)
                .dontAnimate();

        RequestBuilder<Drawable> thumbnailRequestBuilder = Glide
                .with(imageView.getContext())
                .load(thumbnailUrl);

        RequestBuilder<Drawable> requestBuilder = Glide
                .with(imageView.getContext())
                .load(srcUrl);

        // set a thumbnail request and cross fade animation to main image
        requestBuilder.thumbnail(thumbnailRequestBuilder);
        // The cache, placeholder and error options go on the main request only; the thumbnail
        // request gets none of them here.
        requestBuilder = requestBuilder.apply(requestOptions);

        requestBuilder.transition(new DrawableTransitionOptions().crossFade(300));
        requestBuilder.into(imageView);
    }

    /** 根据长宽比调整图片 */
    public static void loadImageWithRatio(ImageView imageView,
                                          String srcUrl,
                                          int desiredWidth,
                                          int originalWidth,
                                          int originalHeight) {
        // Adding 0f forces float division. The ratio is held between 0.5 and 2: at width 600, a
        // 3000×1000 source gets height 300 and an 800×600 source gets 450. A source more than
        // twice as tall as it is wide gets twice the width.
        float ratio = originalWidth / (0f + originalHeight);
        int desiredHeight;
        if (ratio > 2) {
            desiredHeight = desiredWidth / 2;
        } else if (ratio >= 0.5) {
            desiredHeight = originalHeight * desiredWidth / originalWidth;
        } else {
            // A zero ratio (zero width) or NaN (both sizes zero) fails both checks above and ends
            // here. A zero height gives an infinite ratio, which takes the first branch instead.
            desiredHeight = desiredWidth * 2;
        }

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = desiredWidth;
        layoutParams.height = desiredHeight;
        imageView.setLayoutParams(layoutParams);

        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.image_placeholder)
                .error(R.drawable.img_load_error)
                .dontAnimate();

        Glide
                .with(imageView.getContext())
                .load(srcUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    /** 加载ImageView并设定尺寸 */
    public static void loadImageSized(ImageView imageView, String url, int width, int height) {
        // override makes Glide decode at width × height pixels instead of the view's measured
        // size.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.image_placeholder)
                .error(R.drawable.img_load_error)
                .override(width, height)
                .dontAnimate();

        Glide
                .with(imageView.getContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    /** 加载电影海报，圆角 */
    public static void loadPoster(ImageView imageView, String url, float scale) {
        // An empty URL shows the default drawable without starting a Glide request.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.img_default);
        } else {
            // The path becomes a sized "poster" URL, with scale as a fraction of the display
            // width.
            String realUrl = ImageUrlBuilder.buildImageUrl(url, "poster", scale);

            // Rounded corners with radius 10 and margin 0 on all corners. Unlike the other
            // loaders, this one sets no placeholder, error image or disk cache strategy.
            RequestOptions requestOptions = RequestOptions
                    .bitmapTransform(new RoundedCornersTransformation
                            (10, 0, RoundedCornersTransformation.CornerType.ALL));
            Glide.with(imageView.getContext())
                    .load(realUrl)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }
}
