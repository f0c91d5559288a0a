/*
 * Static hub for the detail screens: it holds API service handles from ApiManager, runs RxJava
 * entity requests with lifecycle binding, and loads avatar images through Glide. requestEntity
 * subscribes on the IO scheduler and delivers on the main thread. It then routes each response to
 * exactly one of the success, failure or error callbacks, with an optional start and finish
 * listener around it. The static fields are filled when the class initializes and are replaced by
 * reloadServices.
 */
package com.telrirex.movie.module.home.detail;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telrirex.movie.R;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.api2.ApiService;
import com.telrirex.movie.api2.CommentStore;
import com.telrirex.movie.api2.UserStore;
import com.telrirex.movie.entity.detail.Entity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiRequestHelper {
    /**
     * Filled at class initialization and reassigned by reloadServices, so callers should read the
     * field each time rather than cache it.
     */
    public static ApiService service = ApiManager.getApiService();

    public static UserStore userStore;

    public static CommentStore commentStore;

    static {
        // The results of the recommend, celebrity, config and tag getters are discarded; only
        // userStore and commentStore keep what they return.
        ApiManager.getRecommendService();
        ApiManager.getCelebrityApi();
        userStore = ApiManager.getUserStore();
        commentStore = ApiManager.getCommentService();
        ApiManager.getConfigApi();
        ApiManager.getTagApi();
    }

    /**
     * Every callback may be null. Only the listener null check changes the chain; a null callback
     * just skips that branch.
     */
    public static <T> void requestEntity(com.trello.rxlifecycle.LifecycleProvider<?> provider,
                                         Context context, Observable<Entity<T>> observable,
                                         RequestListener listener,
                                         SuccessCallback<T> callback,
                                         FailureCallback onFailure,
                                         ErrorCallback onError) {
        // bindToLifecycle is composed before the schedulers, so the request stops with the
        // provider's lifecycle. The work runs on IO and the callbacks run on the main thread.
        Observable<Entity<T>> source = observable.compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        if (listener != null) {
            // onRequestStart runs when the subscription starts. onRequestFinish runs after
            // completion or error, so it follows the callback that handled the response.
            source = source.doOnSubscribe(listener::onRequestStart).doAfterTerminate(listener::onRequestFinish);
        }
        
        source.subscribe(response -> {
            int code = response.code;
            // Only code 200 counts as success. For example, code 500 goes to onFailure(500, msg)
            // when onFailure is given; otherwise msg is shown as a toast.
            if (code == 200) {
                if (callback != null) callback.onSuccess(response.data, response.replynum);
            } else if (onFailure != null) onFailure.onFailure(code, response.msg);
            else ToastUtils.showToast(response.msg);
        }, throwable -> {
            // With a null onError, the throwable is ignored and nothing is shown.
            if (onError != null) onError.onError(throwable);
        });

    }

    static void resetView(TextView textView) {

    }
    
    /**
     * A non-empty avatar is built into an avatar URL; otherwise a non-empty headImgUrl is returned
     * unchanged; when both are empty, the empty avatar still goes through buildImageUrl.
     */
    public static String getAvatarUrl(String avatar,String headImgUrl){

        String avatarUrl;
        if(TextUtils.isEmpty(avatar)){
            if(!TextUtils.isEmpty(headImgUrl)){

                avatarUrl=headImgUrl;
            } else{

                avatarUrl= com.telrirex.movie.util.ImageUrlBuilder.buildImageUrl(avatar,"avatar",1.0F);
            }
        } else

        avatarUrl= com.telrirex.movie.util.ImageUrlBuilder.buildImageUrl(avatar,"avatar",1.0F);
        
        return avatarUrl;
    }

    
    public static void loadAvatar(ImageView avatar, boolean isVipColor, String url) {
        
        RequestOptions options=new RequestOptions();
        // isVipColor only turns off Glide's transition. Caching, the placeholder, the error image
        // and centerCrop apply either way.
        if(isVipColor){
            options=options.dontAnimate();
        }
        options=options.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.color.image_placeholder).
                error(R.drawable.img_load_error).centerCrop();
        
        Glide.with(avatar.getContext()).load(url).apply(options).into(avatar);
    }
    /**
     * Same as loadAvatar, except that the caller supplies the resource loadAvatar fixes as
     * R.color.image_placeholder.
     */
    public static void loadImageWithPlaceholder(ImageView avatar, int placeHolder,boolean isVipColor, String url) {

        RequestOptions options=new RequestOptions();
        if(isVipColor){
            options=options.dontAnimate();
        }
        options=options.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeHolder).
                error(R.drawable.img_load_error).centerCrop();

        Glide.with(avatar.getContext()).load(url).apply(options).into(avatar);
    }

    
    /**
     * Both methods are called on the main thread, because they are attached after observeOn.
     */
    public interface RequestListener {
        void onRequestStart();

        void onRequestFinish();
    }

    /**
     * Called only for code 200, with the entity's data and replynum.
     */
    public interface SuccessCallback<T> {
        void onSuccess(T data, int replyNum);
    }

    /**
     * Receives a non-200 code and the server message. While set, it replaces the default toast.
     */
    public interface FailureCallback {
        void onFailure(int code, String msg);
    }

    public interface ErrorCallback {
        void onError(Throwable t);
    }

    /**
     * Repeats the static initializer's calls in the same order and also refreshes service, so all
     * three fields point at the getters' current results.
     */
    public static void reloadServices() {
        service = ApiManager.getApiService();
        ApiManager.getRecommendService();

        ApiManager.getCelebrityApi();
        userStore = ApiManager.getUserStore();
        commentStore = ApiManager.getCommentService();
        ApiManager.getConfigApi();

        ApiManager.getTagApi();

    }
}
