/*
 * Singleton around the application context that does two jobs. Static load methods hand a path and
 * a priority to the shared RequestEngine and return its LoadRequest; withActivity and
 * withFragmentActivity return RequestManagers from RequestManagerRetriever. The instance methods
 * form a key-value cache: objects go through Gson into UTF-8 JSON files, and images are downloaded
 * with Glide on one background thread into a memory LRU and PNG files. Both kinds share the naming
 * rule in cacheFile, so remove can drop every form of a key.
 */
package com.telrirex.movie.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import com.telrirex.movie.image.request.LoadRequest;
import com.telrirex.movie.image.request.Priority;
import com.telrirex.movie.image.request.RequestEngine;
import com.telrirex.movie.image.util.Preconditions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object.
     */
    private static volatile ImageLoader instance = null;
    private final RequestEngine engine;

    /**
     * Objects and images kept by key: objects as JSON files, images in memory and as PNG files,
     * all under the app cache dir.
     */
    private final File cacheDir;
    /**
     * Capacity is one eighth of the maximum heap, in bytes, because sizeOf counts each bitmap's
     * bytes. With a 256 MB heap that is 33554432 bytes, and a 1080 x 1920 ARGB_8888 bitmap
     * (8294400 bytes) takes about a quarter of it.
     */
    private final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * One thread, so cacheImage downloads run one at a time in submission order.
     */
    private final ExecutorService cacheExecutor = Executors.newSingleThreadExecutor();
    private final Context appContext;

    public ImageLoader(Context context) {
        engine = new RequestEngine(context);
        appContext = context;
        cacheDir = new File(context.getCacheDir(), "image_loader");
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public static ImageLoader getInstance(Context context) {
        // Only the first call's context is used; later calls get the same instance whatever
        // context they pass.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static <D> LoadRequest<D> loadNormal(String path, Context context) {
        return loadWithPriority(path, context, Priority.NORMAL);
    }

    public static RequestManager withActivity(Activity activity){
        return RequestManagerRetriever.getInstance().get(activity);
    }

    public static RequestManager withFragmentActivity(FragmentActivity fragmentActivity) {
        return RequestManagerRetriever.getInstance().get(fragmentActivity);
    }

    public static <D> LoadRequest<D> loadImage(String path, Context context) {
        return loadWithPriority(path, context, Priority.IMAGE);
    }

    public static <D> LoadRequest<D> loadWithPriority(String path, Context context, Priority priority) {
        Preconditions.checkNotNull(path, "path can't be null");
        // Creates the singleton on first use, so any context works here.
        return getInstance(context).getEngine().load(path, priority);
    }

    public RequestEngine getEngine() {
        return engine;
    }

    private File cacheFile(String key, String suffix) {
        try {
            // URL-encoding turns any key into a legal file name, e.g. key "a/b c" with suffix
            // ".json" becomes "a%2Fb+c.json"; if encoding throws, the hex hash of the key is used
            // instead.
            return new File(cacheDir, URLEncoder.encode(key, "UTF-8") + suffix);
        } catch (Exception e) {
            return new File(cacheDir, Integer.toHexString(key.hashCode()) + suffix);
        }
    }

    /**
     * Stores value as JSON under key, replacing what was there.
     */
    public void put(String key, Object value) {
        // Creates the directory on each write; errors are printed and swallowed, so the caller
        // cannot tell that a put failed.
        cacheDir.mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(cacheFile(key, ".json")), "UTF-8")) {
            new Gson().toJson(value, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The object stored under key, or null when there is none or it cannot be read as type.
     */
    public <T> T getObject(String key, Class<T> type) {
        File file = cacheFile(key, ".json");
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return new Gson().fromJson(reader, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Drops whatever is stored under key.
     */
    public void remove(String key) {
        // Each removal is independent; deleting a file that does not exist just returns false.
        bitmapCache.remove(key);
        cacheFile(key, ".json").delete();
        cacheFile(key, ".png").delete();
    }

    /**
     * Downloads the image at url in the background and keeps it under key.
     */
    public void cacheImage(String key, String url) {
        cacheExecutor.execute(() -> {
            try {
                // get() blocks the worker thread until Glide finishes, which is why this runs on
                // cacheExecutor; a failure lands in the catch and nothing is stored.
                Bitmap bitmap = Glide.with(appContext).asBitmap().load(url).submit().get();
                // The memory copy is stored before the file, so getBitmap can see it even if the
                // PNG write fails.
                bitmapCache.put(key, bitmap);
                cacheDir.mkdirs();
                try (FileOutputStream out = new FileOutputStream(cacheFile(key, ".png"))) {
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The image kept under key, from memory or else from its file; null when there is none.
     */
    public Bitmap getBitmap(String key) {
        Bitmap bitmap = bitmapCache.get(key);
        if (bitmap == null) {
            File file = cacheFile(key, ".png");
            if (file.exists()) {
                // A file read is put back into memory so later calls skip decoding; a file that
                // cannot be decoded yields null.
                bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    bitmapCache.put(key, bitmap);
                }
            }
        }
        return bitmap;
    }
}
