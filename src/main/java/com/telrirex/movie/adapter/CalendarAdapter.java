/*
 * Pages through calendar images, each page a new ImageView that is added to the pager's container
 * and removed when the pager destroys it. When there is enough free storage, a page first tries an
 * ImageLoader cache keyed by update time and photo name. On a miss it loads from the network
 * through Glide, showing a blurred thumbnail first, and then asks the loader to cache the URL. The
 * page the pager marks as primary is kept so callers can read it with getCurrentView. setCalendars
 * must be called before anything shows, and it also decides whether the cache is used.
 */
package com.telrirex.movie.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.telrirex.movie.R;
import com.telrirex.movie.entity.calendar.CalendarListInfo;
import com.telrirex.movie.image.ImageLoader;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.ImageUrlBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CalendarAdapter extends PagerAdapter {

    /**
     * Set by setPrimaryItem; null until the pager marks a primary page.
     */
    private ImageView currentView;
    private int width;
    private int height;
    /**
     * Weak so the adapter does not keep the Activity alive; each page creation calls get() and
     * uses the result directly.
     */
    private WeakReference<Activity> activityRef;
    private List<CalendarListInfo.Calendar> calendars = new ArrayList<>();
    /**
     * Recomputed on every setCalendars; it controls both cache reads and cache writes.
     */
    private boolean hasEnoughMemory = true;

    public CalendarAdapter(Activity activity, int width, int height) {
        this.width = width;
        this.height = height;
        activityRef = new WeakReference<>(activity);
    }

    public void setCalendars(List<CalendarListInfo.Calendar> calendars) {
        // The threshold is 100 * 1024 * 1024 = 104,857,600 bytes of available storage; the L
        // suffix makes the arithmetic use long.
        hasEnoughMemory = AppUtils.getAvailableStorageSize() > (100L * 1024 * 1024);
        this.calendars = calendars;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return calendars.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        int id = calendars.get(position).getCalendar_id();
        String photoName = calendars.get(position).getPhoto();
        int updateTime = calendars.get(position).getUpdate_time();
        // The key is built before the empty-photo fallback below, so it uses the raw photo name:
        // update time 42 with photo "a.jpg" gives "42a.jpg", and a null photo gives "42null".
        String cacheKey = String.format(Locale.getDefault(), "%d%s", updateTime, photoName);
        // With no photo name, the calendar id as text stands in for the file name in both URLs.
        photoName = TextUtils.isEmpty(photoName) ? String.valueOf(id) : photoName;
        String imageUrl = ImageUrlBuilder.buildImageUrl(photoName, "calendar", 0.5f, updateTime);

        ImageView imageView = new ImageView(activityRef.get());
        // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Bitmap bitmap = null;
        if (hasEnoughMemory) {
            bitmap = ImageLoader.getInstance(activityRef.get()).getBitmap(cacheKey);
        }
        // Cache hit: Glide scales the stored bitmap to width by height, and nothing is fetched.
        if (bitmap != null) {
            Glide.with(activityRef.get())
                    .load(bitmap)
                    .override(width, height)
                    .placeholder(R.color.image_placeholder)
                    .into(imageView);
        } else {
            String imageBlurUrl = ImageUrlBuilder.buildBlurUrl(photoName, "calendar", updateTime);
            // The blurred image is the thumbnail, so it shows until the full-size image arrives.
            RequestBuilder<Drawable> thumbnailRequest = Glide.with(activityRef.get()).load(imageBlurUrl);
            RequestBuilder<Drawable> imageRequest = Glide.with(activityRef.get()).load(imageUrl);
            imageRequest.thumbnail(thumbnailRequest);
            imageRequest.override(width, height)
                    .placeholder(R.color.image_placeholder)
                    .into(imageView);

            if (hasEnoughMemory) {
                // Caching happens only after a miss, so the next time this page is created with
                // the same key it can take the bitmap path.
                ImageLoader.getInstance(activityRef.get()).cacheImage(cacheKey, imageUrl);
            }
        }
        // The view is added to the container before it is returned; isViewFromObject then matches
        // it by identity.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Only instantiateItem creates these ImageViews, so this keeps the view of the page now
        // shown.
        if (object instanceof ImageView) {
            currentView = (ImageView) object;
        }
    }

    public ImageView getCurrentView() {
        return currentView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object and its view are the same ImageView.
        return view == object;
    }
}
