/*
 * Builds query URLs for the image stream endpoints in ApiUrls: one sized to a fraction of the
 * screen width, and one for a blurred version. Both add the source name, an optional directory and
 * an optional cache version parameter, then log the result.
 */
package com.telrirex.movie.util;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.url.ApiUrls;

import java.util.Locale;

public class ImageUrlBuilder {
    /** 根据原图路径生成合适大小的图片 */
    public static String buildImageUrl(String srcLoc, String dir, float scale, int doubanCacheVer) {
        String realUrl =
                ApiUrls.imageStreamUrl;

        if (TextUtils.isEmpty(srcLoc)) {
            srcLoc = "";
        }

        // A negative scale falls back to the full width. A scale of 0 is kept and gives size 0.
        if (0 > scale) {
            scale = 1;
        }

        // Example: a 1080 px wide display with scale 0.5 gives 540.0, which %f writes as
        // "540.000000". The decimal separator follows the device locale.
        float size = ImageUtils.getDisplayWidth(MovieApp.getInstance()) * scale;

        if (TextUtils.isEmpty(dir)) {
            realUrl = String.format(Locale.getDefault(), "%s?name=%s&size=%f", realUrl,
                    srcLoc, size);
        } else {
            realUrl = String.format(Locale.getDefault(), "%s?name=%s&dir=%s&size=%f", realUrl,
                    srcLoc, dir, size);
        }

        // The dc parameter is added only for a positive version, so the overload without a version
        // passes 0 to leave it out.
        if (doubanCacheVer > 0) {
            realUrl = String.format(Locale.getDefault(), "%s&dc=%d", realUrl, doubanCacheVer);
        }

        Logger.d("scale is %f, request URL is %s", scale, realUrl);

        return realUrl;
    }

    public static String buildImageUrl(String srcLoc, String dir, float scale) {
        return buildImageUrl(srcLoc, dir, scale, 0);
    }

    /** 生成模糊图 */
    public static String buildBlurUrl(String srcLoc, String dir, int doubanCacheVer) {
        String realUrl =
                ApiUrls.blurImageStreamUrl;

        if (TextUtils.isEmpty(srcLoc)) {
            srcLoc = "";
        }
        if (TextUtils.isEmpty(dir)) {
            realUrl = String.format(Locale.getDefault(), "%s?name=%s", realUrl, srcLoc);
        } else {
            realUrl = String.format(Locale.getDefault(), "%s?name=%s&dir=%s", realUrl, srcLoc, dir);
        }

        if (doubanCacheVer > 0) {
            realUrl = String.format(Locale.getDefault(), "%s&dc=%d", realUrl, doubanCacheVer);
        }

        Logger.d("request blur URL is %s", realUrl);

        return realUrl;
    }
}
