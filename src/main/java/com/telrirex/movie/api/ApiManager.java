package com.telrirex.movie.api;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import c.e.a.v;
import c.f.a.f_2;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.url.ApiUrls;
import com.telrirex.movie.api.service.AdApi;
import com.telrirex.movie.api.service.AlbumApi;
import com.telrirex.movie.api.service.CategoryApi;
import com.telrirex.movie.api.service.CinemaApi;
import com.telrirex.movie.api.service.CollectApi;
import com.telrirex.movie.api.service.CommentApi;
import com.telrirex.movie.api.service.CommonApi;
import com.telrirex.movie.api.service.CouponApi;
import com.telrirex.movie.api.service.DownloadApi;
import com.telrirex.movie.api.service.FeedbackApi;
import com.telrirex.movie.api.service.FilmApi;
import com.telrirex.movie.api.service.FollowApi;
import com.telrirex.movie.api.service.FriendApi;
import com.telrirex.movie.api.service.HomeApi;
import com.telrirex.movie.api.service.LiveApi;
import com.telrirex.movie.api.service.LogApi;
import com.telrirex.movie.api.service.LoginApi;
import com.telrirex.movie.api.service.MovieApi;
import com.telrirex.movie.api.service.NoticeApi;
import com.telrirex.movie.api.service.OrderApi;
import com.telrirex.movie.api.service.PassportApi;
import com.telrirex.movie.api.service.PhotoApi;
import com.telrirex.movie.api.service.PlayApi;
import com.telrirex.movie.api.service.RankApi;
import com.telrirex.movie.api.service.RecommendApi;
import com.telrirex.movie.api.service.ReportApi;
import com.telrirex.movie.api.service.SearchApi;
import com.telrirex.movie.api.service.SearchHotApi;
import com.telrirex.movie.api.service.SettingApi;
import com.telrirex.movie.api.service.ShareApi;
import com.telrirex.movie.api.service.StatApi;
import com.telrirex.movie.api.service.SubscribeApi;
import com.telrirex.movie.api.service.TagApi;
import com.telrirex.movie.api.service.ThirdPartyApi;
import com.telrirex.movie.api.service.TopicApi;
import com.telrirex.movie.api.service.UploadApi;
import com.telrirex.movie.api.service.UserInfoApi;
import com.telrirex.movie.api.service.UserTagApi;
import com.telrirex.movie.api.service.VideoApi;
import com.telrirex.movie.api.service.VoteApi;
import com.telrirex.movie.module.common.LoginActivity;
import com.telrirex.movie.module.common.SplashActivity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.PreferenceUtils;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import g.a0;
import g.c0;
import g.c_2;
import g.d_2;
import g.l;
import g.m;
import g.t;
import g.u;
import g.x;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One client is shared for the whole process. init must run first, since every getter dereferences
 * instance.
 */
public class ApiManager {

    /**
     * Built once. A later init creates a new instance but keeps this first client.
     */
    private static x client;

    private static Context appContext;

    private static ApiManager instance;

    // Accepts booleans, numbers (non-zero is true) and strings ("0" and "null" are false)
    private static final v<Boolean> booleanAdapter
            = new v<Boolean>() {
        @Override
        public void a(JsonWriter writer, Boolean value) throws IOException {
            if (value == null) {
                writer.nullValue();
            } else {
                writer.value(value);
            }
        }
        @Override
        public Boolean a(JsonReader reader) throws IOException {
            JsonToken peek = reader.peek();
            switch (peek) {
                case BOOLEAN:
                    return reader.nextBoolean();
                case NULL:
                    reader.nextNull();
                    return null;
                case NUMBER:
                    // nextInt needs an integral value that fits in an int. A fraction or a larger
                    // number throws instead of mapping to true.
                    return reader.nextInt() != 0;
                case STRING:
                    String s = reader.nextString();
                    return Boolean.parseBoolean(s) || !s.equals("0") && !s.equals("null");
                default:
                    // Arrays and objects end up here and abort the parse.
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }
    };

    /**
     * Keyed by host, then by cookie.a(). It lives in memory only, apart from the base-URL copy
     * kept in preferences.
     */
    private HashMap<String, HashMap<String, l>> cookieStore = new HashMap<>();

    /**
     * Connectivity is checked separately before and after the call, so a change in between can
     * send the request and the response down different branches.
     */
    private class CacheInterceptor implements u {
        @Override
        @NonNull
        public c0 intercept(@NonNull u.a_2 chain) throws IOException {
            a0 request = chain.request();
            if (AppUtils.isNetworkConnected(appContext)) {
                a0.a_2 builder = request.f();
                builder.a(d_2.n);
                request = builder.a();
            } else {
                a0.a_2 builder = request.f();
                builder.a(d_2.o);
                request = builder.a();
            }
            c0 originalResponse = chain.a(request);

            if (AppUtils.isNetworkConnected(appContext)) {
                int maxAge = 0;
                c0.a_2 builder = originalResponse.j();
                builder.b("Pragma");
                // max-age=0 makes a cached copy stale at once, so online reads go back to the
                // network.
                builder.b("Cache-Control", "public, max-age=" + maxAge);
                return builder.a();
            } else {
                // 60 * 60 * 24 = 86,400 seconds. Offline, a cached copy up to one day stale may be
                // used, and only-if-cached keeps the request off the network.
                int maxStale = 60 * 60 * 24;
                c0.a_2 builder = originalResponse.j();
                builder.b("Pragma");
                builder.b("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
                return builder.a();
            }
        }
    }

    /**
     * Example User-Agent: "Android 9/Dalvik/2.1.0 (...)", built from the OS release and the
     * http.agent property.
     */
    private class HeaderInterceptor implements u {
        @Override
        @NonNull
        public c0 intercept(@NonNull u.a_2 chain) throws IOException {
            a0 request = chain.request();
            a0.a_2 builder = request.f();

            // http.agent may be unset, and String.format then writes "null" into the header.
            String agent = System.getProperty("http.agent");
            builder.a("User-Agent", String.format("Android %s/%s", Build.VERSION.RELEASE, agent));
            builder.a("Accept-Encoding", "deflate, br");

            return chain.a(builder.a());
        }
    }

    /**
     * Response codes that send the user to login. -204 and -205 are not among them.
     */
    private List<Integer> loginErrorCodes = Arrays.asList(-200, -201, -202, -203, -206, -207);

    /**
     * Checks the "code" of every response body and returns the response whether or not a redirect
     * to login happens.
     */
    private class LoginInterceptor implements u {
        @Override
        @NonNull
        public c0 intercept(@NonNull u.a_2 chain) throws IOException {
            c0 response = chain.a(chain.request());
            String responseBody = response.g(Long.MAX_VALUE).string();
            try {
                JSONObject object = new JSONObject(responseBody);
                if (object.has("code")) {
                    int errorCode = object.getInt("code");

                    // Responses whose description contains app/User/login are exempt, so a failed
                    // login call does not open the login screen again.
                    if (loginErrorCodes.contains(errorCode) && !response.toString().contains("app/User/login")) {
                        // Cookies are cleared before login opens, so later requests go out without
                        // the rejected ones.
                        clearCookies();
                        LoginActivity.startWithAuthCode(appContext, object.getInt("code"));
                        // If getInstance() returns null, the exception lands in the catch below.
                        SplashActivity.getInstance().finish();
                    }
                }
            } catch (Throwable t) {
                // Non-JSON bodies and any failure during the redirect end up here. The response
                // still passes through unchanged.
                f_2.d(MovieApp.getInstance().getString(R.string.unknown_network_error), responseBody);
            }
            return response;
        }
    }

    /**
     * Each getter builds a fresh service. The pairing of service and base URL is fixed here.
     */
    public static LoginApi getLoginApi() {
        return instance.createService(LoginApi.class, ApiUrls.commonUrl);
    }

    public static CommonApi getCommonApi() {
        return instance.createService(CommonApi.class, ApiUrls.movieUrl);
    }

    public static PassportApi getPassportApi() {
        return instance.createService(PassportApi.class, ApiUrls.angleUrl);
    }

    public static ShareApi getShareApi() {
        return instance.createService(ShareApi.class, ApiUrls.interestUrl);
    }

    public static VideoApi getVideoApi() {
        return instance.createService(VideoApi.class, ApiUrls.barrageUrl);
    }

    public static AdApi getAdApi() {
        return instance.createService(AdApi.class, ApiUrls.basicMovieUrl);
    }

    public static FeedbackApi getFeedbackApi() {
        return instance.createService(FeedbackApi.class, ApiUrls.calendarUrl);
    }

    public static LiveApi getLiveApi() {
        return instance.createService(LiveApi.class, ApiUrls.celebrityUrl);
    }

    public static UploadApi getUploadApi() {
        return instance.createService(UploadApi.class, ApiUrls.chatUrl);
    }

    public static SettingApi getSettingApi() {
        return instance.createService(SettingApi.class, ApiUrls.commentUrl);
    }

    public static VoteApi getVoteApi() {
        return instance.createService(VoteApi.class, ApiUrls.discussUrl);
    }

    public static PlayApi getPlayApi() {
        return instance.createService(PlayApi.class, ApiUrls.dynamicUrl);
    }

    public static LogApi getLogApi() {
        return instance.createService(LogApi.class, ApiUrls.feedBackUrl);
    }

    public static OrderApi getOrderApi() {
        return instance.createService(OrderApi.class, ApiUrls.festivalUrl);
    }

    public static CategoryApi getCategoryApi() {
        return instance.createService(CategoryApi.class, ApiUrls.findMovieUrl);
    }

    public static SubscribeApi getSubscribeApi() {
        return instance.createService(SubscribeApi.class, ApiUrls.friendUrl);
    }

    public static ReportApi getReportApi() {
        return instance.createService(ReportApi.class, ApiUrls.myMovieUrl);
    }

    public static StatApi getStatApi() {
        return instance.createService(StatApi.class, ApiUrls.homeUrl);
    }

    public static DownloadApi getDownloadApi() {
        return instance.createService(DownloadApi.class, ApiUrls.hotMovieGroupUrl);
    }

    public static SearchHotApi getSearchHotApi() {
        return instance.createService(SearchHotApi.class, ApiUrls.imageStreamUrl);
    }

    public static UserTagApi getUserTagApi() {
        return instance.createService(UserTagApi.class, ApiUrls.messageUrl);
    }

    public static FriendApi getFriendApi() {
        return instance.createService(FriendApi.class, ApiUrls.movieProjectUrl);
    }

    public static UserInfoApi getUserInfoApi() {
        return instance.createService(UserInfoApi.class, ApiUrls.myDynamicUrl);
    }

    public static AlbumApi getAlbumApi() {
        return instance.createService(AlbumApi.class, ApiUrls.movieGroupUrl);
    }

    public static CouponApi getCouponApi() {
        return instance.createService(CouponApi.class, ApiUrls.myUrl);
    }

    public static RecommendApi getRecommendApi() {
        return instance.createService(RecommendApi.class, ApiUrls.recommendApiUrl);
    }

    public static CommentApi getCommentApi() {
        return instance.createService(CommentApi.class, ApiUrls.privacyUrl);
    }

    public static FilmApi getFilmApi() {
        return instance.createService(FilmApi.class, ApiUrls.rankUrl);
    }

    public static HomeApi getHomeApi() {
        return instance.createService(HomeApi.class, ApiUrls.recommendUrl);
    }

    public static SearchApi getSearchApi() {
        return instance.createService(SearchApi.class, ApiUrls.relationshipUrl);
    }

    public static TopicApi getTopicApi() {
        return instance.createService(TopicApi.class, ApiUrls.reportUrl);
    }

    public static RankApi getRankApi() {
        return instance.createService(RankApi.class, ApiUrls.searchUrl);
    }

    public static MovieApi getMovieApi() {
        return instance.createService(MovieApi.class, ApiUrls.slideUrl);
    }

    public static NoticeApi getNoticeApi() {
        return instance.createService(NoticeApi.class, ApiUrls.stillUrl);
    }

    public static CinemaApi getCinemaApi() {
        return instance.createService(CinemaApi.class, ApiUrls.subscribeUrl);
    }

    public static FollowApi getFollowApi() {
        return instance.createService(FollowApi.class, ApiUrls.tagUrl);
    }

    /**
     * Retrofit requires a base URL ending in '/', as both third-party URLs do.
     */
    public static ThirdPartyApi getWeiboApi() {
        return instance.createService(ThirdPartyApi.class, "https://api.weibo.com/2/users/");
    }

    public static CollectApi getCollectApi() {
        return instance.createService(CollectApi.class, ApiUrls.topicUrl);
    }

    public static PhotoApi getPhotoApi() {
        return instance.createService(PhotoApi.class, ApiUrls.userUrl);
    }

    public static TagApi getTagApi() {
        return instance.createService(TagApi.class, ApiUrls.userTagUrl);
    }

    public static ThirdPartyApi getWeixinApi() {
        return instance.createService(ThirdPartyApi.class, "https://api.weixin.qq.com/sns/");
    }

    /**
     * Clears both stores: the in-memory map and the persisted string that auto_login and
     * get_android_config requests read.
     */
    public static void clearCookies() {
        instance.cookieStore = new HashMap<>();
        PreferenceUtils.remove("app_cookie_store");
    }

    /**
     * isDebug is unboxed, so passing null throws. Stetho is set up only in debug.
     */
    public static void init(Application application, Boolean isDebug) {
        appContext = application;
        if (isDebug) {
            Stetho.initializeWithDefaults(appContext);
        }
        instance = new ApiManager();
        instance.initClient();
    }

    /**
     * The client is built only while it is null. Its cookie callbacks keep reading the cookieStore
     * of the instance that built it.
     */
    private synchronized void initClient() {
        if (client == null) {
            // The cache lives in HttpCache under the app cache dir, with size 1024 * 1024 * 10 =
            // 10,485,760.
            c_2 cache = new c_2(new File(appContext.getCacheDir(), "HttpCache"), 1024 * 1024 * 10);
            g.i0.a_2 loggingInterceptor = new g.i0.a_2();
            loggingInterceptor.a(g.i0.a_2.a_3.BODY);

            x.b_2 builder = new x.b_2();
            builder.a(cache);
            builder.a(new m() {
                @Override
                public void a(@NonNull t httpUrl, @NonNull List<l> list) {
                    // Returning early here means an empty list never creates an empty host entry.
                    if (list.isEmpty()) {
                        return;
                    }
                    String host = httpUrl.g();
                    HashMap<String, l> cookieMap;
                    if (cookieStore == null
                            || cookieStore.isEmpty()
                            || cookieStore.get(host) == null
                            || cookieStore.get(host).isEmpty()) {
                        cookieMap = new HashMap<>();
                    } else {
                        cookieMap = cookieStore.get(host);
                    }
                    for (l cookie: list) {
                        // A later cookie with the same a() key replaces the earlier one.
                        cookieMap.put(cookie.a(), cookie);
                    }
                    cookieStore.put(httpUrl.g(), cookieMap);
                    // save cookie to preference
                    if (httpUrl.toString().startsWith(ApiUrls.baseUrl)) {
                        // Only this response's cookies are written, replacing the stored string
                        // rather than merging with it. The separator must match the split below.
                        PreferenceUtils.putString("app_cookie_store", TextUtils.join("\0x1E", list));
                    }
                }

                @Override
                @NonNull
                public List<l> a(@NonNull t httpUrl) {
                    String host = httpUrl.g();
                    // These two requests take cookies from preferences rather than memory, so they
                    // carry saved cookies even while the in-memory map is empty, e.g. after a
                    // restart.
                    if (httpUrl.toString().contains("auto_login")
                            || httpUrl.toString().contains("get_android_config")) {
                        String rawCookies = PreferenceUtils.getString("app_cookie_store", "");
                        // An empty stored string gives no pieces, and so no cookies.
                        String[] split = TextUtils.split(rawCookies, "\0x1E");
                        List<l> cookies = new ArrayList<>();
                        for (String eachCookie : split) {
                            l cookie = l.a(httpUrl, eachCookie);
                            // Pieces that yield null are dropped.
                            if (cookie != null) {
                                cookies.add(cookie);
                            }
                        }
                        return cookies;
                    } else {
                        if (cookieStore == null
                                || cookieStore.isEmpty()
                                || cookieStore.get(host) == null
                                || cookieStore.get(host).isEmpty()) {
                            return new ArrayList<>();
                        } else {
                            // A copy is returned, so changes by the caller do not reach the stored
                            // map.
                            return new ArrayList<>(cookieStore.get(host).values());
                        }
                    }
                }
            });

            builder.a(loggingInterceptor);
            builder.a(new HeaderInterceptor());
            builder.b(new CacheInterceptor());
            builder.b(new StethoInterceptor());
            builder.b(new LoginInterceptor());

            builder.a(true);
            builder.a(8, TimeUnit.SECONDS);
            builder.c(60, TimeUnit.SECONDS);
            builder.b(8, TimeUnit.SECONDS);

            client = builder.a();
        }
    }

    /**
     * A new Gson and Retrofit are built on every call. Services are not cached here.
     */
    private <T> T createService(Class<T> serviceClass, String url) {
        c.e.a.g_2 builder = new c.e.a.g_2();
        // Registered for both boxed and primitive boolean so that every boolean field gets the
        // lenient parsing.
        builder.a(Boolean.class, booleanAdapter);
        builder.a(boolean.class, booleanAdapter);
        builder.b();
        c.e.a.f_2 gson = builder.a();

        // Converter factories are tried in the order added, so scalars handles String and
        // primitive bodies before Gson sees them.
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(url)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit.create(serviceClass);
    }
}
