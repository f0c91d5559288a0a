package com.telrirex.movie.image;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.telrirex.movie.image.request.LoadRequest;
import com.telrirex.movie.image.request.Priority;
import com.telrirex.movie.image.request.RequestEngine;
import com.telrirex.movie.image.util.Preconditions;

public class ImageLoader {

    /**
     * volatile makes the double-checked lazy creation in getInstance publish a fully built
     * instance.
     */
    private static volatile ImageLoader instance = null;
    private final RequestEngine engine;

    public ImageLoader(Context context) {
        engine = new RequestEngine(context);
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding an activity. Only
                    // the first caller's context is used.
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

    /**
     * path is checked for null before any request is made. All static loaders share the
     * singleton's engine.
     */
    public static <D> LoadRequest<D> loadWithPriority(String path, Context context, Priority priority) {
        Preconditions.checkNotNull(path, "path can't be null");
        return getInstance(context).getEngine().load(path, priority);
    }

    public RequestEngine getEngine() {
        return engine;
    }
}
