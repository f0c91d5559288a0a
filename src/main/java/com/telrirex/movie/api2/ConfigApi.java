/*
 * Declares the app configuration endpoints as a Retrofit interface: the install configuration, a
 * link chosen by an int type and a guide list, each returned as an RxJava Observable.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.install.ApkInstallInfo;
import com.telrirex.movie.entity.webpage.PageEntity;

import java.util.List;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 获得app的一些配置
 */

public interface ConfigApi {
    @GET("get_android_config")
    Observable<ApkInstallInfo> getApkInstallConfig();

    @GET("get_link")
    Observable<PageEntity<String>> getLink(@Query("type") int type);

    @GET("get_guide_list2")
    Observable<PageEntity<List<PageEntity.GuideInfo>>> getGuideList();
}
