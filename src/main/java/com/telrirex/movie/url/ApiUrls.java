/*
 * Builds each server endpoint by adding a fixed path to baseUrl and stores the results in public
 * static fields that the rest of the app reads. updateBaseUrl swaps in a new server address: it
 * reassigns every endpoint from the new base, calls ApiRequestHelper.reloadServices, and shows a
 * toast. The torviviaUrl and h5Url fields are set from outside the class, and updateBaseUrl leaves
 * them as they are.
 */
package com.telrirex.movie.url;

import android.net.Uri;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;
import com.telrirex.movie.util.ToastUtils;

public class ApiUrls {

    /**
     * These stay null until UserManager.connectChat stores them from the config response. An empty
     * torviviaUrl there means the config has not been loaded yet.
     */
    public static String torviviaUrl;
    public static String h5Url;

    /**
     * baseUrl is built from host only once, when the class initializes, so changing host alone
     * changes nothing else; updateBaseUrl rebuilds both.
     */
    public static String host = "www.movie-app.example";
    public static String baseUrl = "https://" + host + "/";

    /**
     * Each endpoint is computed once at class load from the baseUrl of that moment, so a new
     * endpoint field added here also needs a matching line in updateBaseUrl.
     */
    public static String imageStreamUrl = baseUrl + "app/Common/get_image_stream";
    public static String blurImageStreamUrl = baseUrl + "app/Common/get_blur_image_stream";

    // 账户Api
    public static String accountUrl = baseUrl + "app/Account/";
    // 我的Api
    public static String myUrl = baseUrl + "app/My/";
    // 用户Api
    public static String userUrl = baseUrl + "app/User/";
    // 影视Api
    public static String movieUrl = baseUrl + "app/Movie/";
    // 影视清单Api
    public static String movieGroupUrl = baseUrl + "app/MovieGroup/";
    // 标签Api
    public static String tagUrl = baseUrl + "app/Tag/";
    // 通用Api
    public static String commonUrl = baseUrl + "app/Common/";
    // 评论Api
    public static String commentUrl = baseUrl + "app/Comment/";
    // 影视日历Api
    public static String calendarUrl = baseUrl + "app/Calendar/";
    // 影视详情Api
    public static String basicMovieUrl = baseUrl + "app/BasicMovie/";
    // 影视推荐Api
    public static String recommendUrl = baseUrl + "app/Recommend/";
    // 反馈Api
    public static String feedBackUrl = baseUrl + "app/FeedBack/";
    // 关注Api
    public static String relationshipUrl = baseUrl + "app/Relationship/";
    // 首页Api
    public static String homeUrl = baseUrl + "app/Home/";
    // 视界Api
    public static String angleUrl = baseUrl + "app/Angle/";
    // 明星Api
    public static String celebrityUrl = baseUrl + "app/Celebrity/";
    // 动态Api
    public static String dynamicUrl = baseUrl + "app/Dynamic/";
    // 幻灯片Api
    public static String slideUrl = baseUrl + "app/Slide/";
    // 找电影Api
    public static String findMovieUrl = baseUrl + "app/FindMovie/";
    // 影评Api
    public static String discussUrl = baseUrl + "app/Discuss/";
    // 话题Api
    public static String topicUrl = baseUrl + "app/Topic/";
    // 兴趣Api
    public static String interestUrl = baseUrl + "app/Interest/";
    // 订阅Api
    public static String subscribeUrl = baseUrl + "app/Subscribe/";
    // 我的影视Api
    public static String myMovieUrl = baseUrl + "app/MyMovie/";
    // 排行榜Api
    public static String rankUrl = baseUrl + "app/Rank/";
    // 搜索Api
    public static String searchUrl = baseUrl + "app/Search/";
    // 热门清单Api
    public static String hotMovieGroupUrl = baseUrl + "app/HotMovieGroup/";
    // 朋友Api
    public static String friendUrl = baseUrl + "app/Friend/";
    // 我的动态Api
    public static String myDynamicUrl = baseUrl + "app/MyDynamic/";
    // 消息Api
    public static String messageUrl = baseUrl + "app/Message/";

    // 认证Api
    public static String authUrl = baseUrl + "app/Auth/";
    public static String chatUrl = baseUrl + "app/Chat/";
    // 隐私Api
    public static String privacyUrl = baseUrl + "app/Privacy/";
    // 举报Api
    public static String reportUrl = baseUrl + "app/Report/";
    // 弹幕
    public static String barrageUrl = baseUrl + "app/Barrage/";
    // 剧照Api
    public static String stillUrl = baseUrl + "app/Still/";
    // 精选Api
    public static String selectionUrl = baseUrl + "app/Selection/";

    static {
        baseUrl.concat("app/WebPage/");
    }

    // UserTag
    public static String userTagUrl = baseUrl + "app/UserTag/";
    // VIP续费
    public static String renewalUrl = baseUrl + "app/Renewal/";
    // 节日Api
    public static String festivalUrl = baseUrl + "app/Festival/";

    public static void updateBaseUrl(String u) {
        Uri serverUri = Uri.parse(u);
        String scheme = serverUri.getScheme();
        // The authority keeps any port and user info, and host is updated so that later reads of
        // it match baseUrl.
        host = serverUri.getAuthority();
        baseUrl = scheme + "://" + host + "/";

        imageStreamUrl = baseUrl + "app/Common/get_image_stream";
        blurImageStreamUrl = baseUrl + "app/Common/get_blur_image_stream";
        accountUrl = baseUrl + "app/Account/";
        myUrl = baseUrl + "app/My/";
        userUrl = baseUrl + "app/User/";
        movieUrl = baseUrl + "app/Movie/";
        movieGroupUrl = baseUrl + "app/MovieGroup/";
        tagUrl = baseUrl + "app/Tag/";
        commonUrl = baseUrl + "app/Common/";
        commentUrl = baseUrl + "app/Comment/";
        calendarUrl = baseUrl + "app/Calendar/";
        basicMovieUrl = baseUrl + "app/BasicMovie/";
        recommendUrl = baseUrl + "app/Recommend/";
        feedBackUrl = baseUrl + "app/FeedBack/";
        relationshipUrl = baseUrl + "app/Relationship/";
        homeUrl = baseUrl + "app/Home/";
        angleUrl = baseUrl + "app/Angle/";
        celebrityUrl = baseUrl + "app/Celebrity/";
        dynamicUrl = baseUrl + "app/Dynamic/";
        slideUrl = baseUrl + "app/Slide/";
        findMovieUrl = baseUrl + "app/FindMovie/";
        discussUrl = baseUrl + "app/Discuss/";
        topicUrl = baseUrl + "app/Topic/";
        interestUrl = baseUrl + "app/Interest/";
        subscribeUrl = baseUrl + "app/Subscribe/";
        myMovieUrl = baseUrl + "app/MyMovie/";
        rankUrl = baseUrl + "app/Rank/";
        searchUrl = baseUrl + "app/Search/";
        hotMovieGroupUrl = baseUrl + "app/HotMovieGroup/";
        friendUrl = baseUrl + "app/Friend/";
        myDynamicUrl = baseUrl + "app/MyDynamic/";
        messageUrl = baseUrl + "app/Message/";
        authUrl = baseUrl + "app/Auth/";
        chatUrl = baseUrl + "app/Chat/";
        privacyUrl = baseUrl + "app/Privacy/";
        reportUrl = baseUrl + "app/Report/";
        barrageUrl = baseUrl + "app/Barrage/";
        stillUrl = baseUrl + "app/Still/";
        selectionUrl = baseUrl + "app/Selection/";
        baseUrl.concat("app/WebPage/");
        userTagUrl = baseUrl + "app/UserTag/";
        renewalUrl = baseUrl + "app/Renewal/";
        festivalUrl = baseUrl + "app/Festival/";

        // Runs only after every field has been reassigned, so any service it rebuilds reads the
        // new endpoints.
        ApiRequestHelper.reloadServices();

        // The toast shows u exactly as passed in, not the shortened baseUrl.
        ToastUtils.showToast(String.format(MovieApp.getInstance().getString(R.string.change_server_address), u));
    }
}
