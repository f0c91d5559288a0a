package com.telrirex.movie.module.home.detail;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.n.j_2;
import com.bumptech.glide.r.h_2;
import com.telrirex.movie.api.ApiManager;
import com.telrirex.movie.api.service.ApiService;
import com.telrirex.movie.api.service.CommentStore;
import com.telrirex.movie.api.service.UserStore;
import com.telrirex.movie.entity.detail.Entity;
import com.telrirex.movie.util.ImageUrlBuilder;
import com.telrirex.movie.util.ToastUtils;

import j.d_2;

public class ApiRequestHelper {
    /**
     * These static fields are set at class load and replaced by reloadServices.
     */
    public static ApiService service = ApiManager.getAdApi();

    public static UserStore userStore;

    public static CommentStore commentStore;

    static {
        // Fetches the same services in the same order as reloadServices, so keep both in step;
        // results of unassigned calls are discarded.
        ApiManager.getHomeApi();
        ApiManager.getLiveApi();
        userStore = ApiManager.getSearchApi();
        commentStore = ApiManager.getSettingApi();
        ApiManager.getLoginApi();
        ApiManager.getFollowApi();
    }

    /**
     * Routes the response: code 200 goes to callback, other codes to onFailure or, without one, a
     * toast of the server message. Thrown errors go only to onError and are dropped when it is
     * null.
     */
    public static <T> void requestEntity(c.h.a.b_2<?> provider,
                                         Context context, d_2<Entity<T>> observable,
                                         RequestListener listener,
                                         SuccessCallback<T> callback,
                                         FailureCallback onFailure,
                                         ErrorCallback onError) {
        d_2<Entity<T>> source = observable.a(provider.c()).b(j.s.a_2.c()).a(j.l.b.a_2.b());

        if (listener != null) {
            // Start and finish hooks are attached only when a listener is given.
            source = source.a(listener::onRequestStart).b(listener::onFinish2);
        }
        
        source.a(l -> {
            int code = l.code;
            if (code == 200) {
                // Without a callback a 200 response does nothing.
                if (callback != null) callback.onSuccess(l.data, l.replynum);
            } else if (onFailure != null) onFailure.onFailure(code, l.msg);
            else ToastUtils.showToast(l.msg);
        }, throwable -> {
            if (onError != null) onError.onError(throwable);
        });

    }

    static void resetView(TextView textView) {

    }
    
    /**
     * A non-empty avatar1 is built into an avatar URL; otherwise a non-empty avatar2 is returned
     * unchanged; when both are empty, the empty avatar1 still goes through buildImageUrl.
     */
    public static String getAvatarUrl(String avatar1,String avatar2){

        String temp;
        if(TextUtils.isEmpty(avatar1)){
            if(!TextUtils.isEmpty(avatar2)){

                temp=avatar2;
            } else{

                temp= com.telrirex.movie.util.ImageUrlBuilder.buildImageUrl(avatar1,"avatar",1.0F);
            }
        } else

        temp= com.telrirex.movie.util.ImageUrlBuilder.buildImageUrl(avatar1,"avatar",1.0F);
        
        return temp;
    }

    
    /**
     * isVipColor applies one extra option before the shared ones.
     */
    public static void loadAvatar(ImageView avatar, boolean isVipColor, String url) {
        
        h_2 options=new h_2();
        if(isVipColor){
            options=(h_2) options.H();
        }
        options=(h_2)options.a(j_2.a).b(2131099794).
                a(2131231186).c();
        
        com.bumptech.glide.c_2.e(avatar.getContext()).a(url).a(options).a(avatar);
    }
    /**
     * Same as loadAvatar, except that the caller supplies the resource loadAvatar fixes as
     * 2131099794.
     */
    public static void loadImageWithPlaceholder(ImageView avatar, int placeHolder,boolean isVipColor, String url) {

        h_2 options=new h_2();
        if(isVipColor){
            options=(h_2) options.H();
        }
        options=(h_2)options.a(j_2.a).b(placeHolder).
                a(2131231186).c();

        com.bumptech.glide.c_2.e(avatar.getContext()).a(url).a(options).a(avatar);
    }

    
    public interface RequestListener {
        void onRequestStart();

        void onFinish2();
    }

    public interface SuccessCallback<T> {
        void onSuccess(T data, int replyNum);
    }

    public interface FailureCallback {
        void onFailure(int code, String msg);
    }

    public interface ErrorCallback {
        void onError(Throwable t);
    }

    public static void reloadServices() {
        service = ApiManager.getAdApi();
        ApiManager.getHomeApi();

        ApiManager.getLiveApi();
        userStore = ApiManager.getSearchApi();
        commentStore = ApiManager.getSettingApi();
        ApiManager.getLoginApi();

        ApiManager.getFollowApi();

    }
}
