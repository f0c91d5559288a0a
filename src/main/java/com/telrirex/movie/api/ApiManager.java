/*
 * Builds one shared OkHttpClient and hands out Retrofit service proxies bound to it, each on its
 * own base URL. init must run first: it stores the application context, creates the single
 * instance and builds the client, and every getter then calls createService on that instance. On
 * the application side, each request passes the logging, header and cache interceptors before
 * OkHttp's cache; on the network side, it passes the cache, Stetho and login interceptors. Cookies
 * go through an in-memory per-host jar with a preference copy. A login error code in any network
 * response clears cookies and opens the login screen.
 */
package com.telrirex.movie.api;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.orhanobut.logger.Logger;

import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;
import com.telrirex.movie.url.ApiUrls;
import com.telrirex.movie.api2.ApiService;
import com.telrirex.movie.api2.MovieGroupApi;
import com.telrirex.movie.api2.SearchApi;
import com.telrirex.movie.api2.SubscribeApi;
import com.telrirex.movie.api2.TopicApi;
import com.telrirex.movie.api2.PrivacySettingsService;
import com.telrirex.movie.api2.AccountBindService;
import com.telrirex.movie.api2.PersonApi;
import com.telrirex.movie.api2.HotMovieGroupApi;
import com.telrirex.movie.api2.CalendarApi;
import com.telrirex.movie.api2.RankService;
import com.telrirex.movie.api2.TagApi;
import com.telrirex.movie.api2.MovieApi;
import com.telrirex.movie.api2.RecommendService;
import com.telrirex.movie.api2.CelebrityApi;
import com.telrirex.movie.api2.FeedbackApi;
import com.telrirex.movie.api2.ConfigApi;
import com.telrirex.movie.api2.SlideApi;
import com.telrirex.movie.api2.MomentApi;
import com.telrirex.movie.api2.FestivalApi;
import com.telrirex.movie.api2.PersonService;
import com.telrirex.movie.api2.UserApi;
import com.telrirex.movie.api2.DynamicService;
import com.telrirex.movie.api2.SearchService;
import com.telrirex.movie.api2.PayApi;
import com.telrirex.movie.api2.HistoryApi;
import com.telrirex.movie.api2.UserStore;
import com.telrirex.movie.api2.SelectionApi;
import com.telrirex.movie.api2.CommentStore;
import com.telrirex.movie.api2.CertificationService;
import com.telrirex.movie.api2.HomeApi;
import com.telrirex.movie.api2.DynamicApi;
import com.telrirex.movie.api2.UserTagApi;
import com.telrirex.movie.api2.OAuthApi;
import com.telrirex.movie.api2.ReportService;
import com.telrirex.movie.api2.ChatApi;
import com.telrirex.movie.api2.CollectionApi;
import com.telrirex.movie.api2.MessageApi;
import com.telrirex.movie.api2.ShieldWordService;
import com.telrirex.movie.api2.HotTopicApi;
import com.telrirex.movie.module.common.LoginActivity;
import com.telrirex.movie.module.common.SplashActivity;
import com.telrirex.movie.util.AppUtils;
import com.telrirex.movie.util.PreferenceUtils;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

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
 * All public members are static and go through instance, so calling any getter before init throws
 * a NullPointerException.
 */
public class ApiManager {

    /**
     * Built in initClient and shared by every service that createService makes, so all of them use
     * one cache, one cookie jar and one set of interceptors.
     */
    private static OkHttpClient client;

    /**
     * The application context from init: the interceptors use it for network checks and to start
     * the login screen, and initClient uses it for the cache directory.
     */
    private static Context appContext;

    private static ApiManager instance;

    // Accepts booleans, numbers (non-zero is true) and strings ("0", "null", "false" and empty are false)
    private static final TypeAdapter<Boolean> booleanAdapter
            = new TypeAdapter<Boolean>() {
        @Override
        public void write(JsonWriter writer, Boolean value) throws IOException {
            if (value == null) {
                writer.nullValue();
            } else {
                writer.value(value);
            }
        }
        @Override
        public Boolean read(JsonReader reader) throws IOException {
            JsonToken peek = reader.peek();
            // Peeking chooses the branch by the next token's type without consuming it, so each
            // branch then reads exactly one value.
            switch (peek) {
                case BOOLEAN:
                    return reader.nextBoolean();
                case NULL:
                    reader.nextNull();
                    return null;
                case NUMBER:
                    // Numbers are read through nextInt: 1 and -3 give true, 0 gives false.
                    return reader.nextInt() != 0;
                case STRING:
                    String s = reader.nextString();
                    // Any other string counts as true: "yes" and "2" give true, while "False"
                    // gives false through equalsIgnoreCase.
                    return Boolean.parseBoolean(s) || !s.equals("0") && !s.equals("null")
                            && !s.equalsIgnoreCase("false") && !s.isEmpty();
                default:
                    // Objects and arrays are not accepted and fail the parse.
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }
    };

    /**
     * Keyed by host, then by cookie.name(). It lives in memory only, apart from the base-URL copy
     * kept in preferences.
     */
    private HashMap<String, HashMap<String, Cookie>> cookieStore = new HashMap<>();

    /**
     * Added twice in initClient. As an application interceptor it runs before OkHttp's cache and
     * picks network or cache for the request. As a network interceptor it runs only for requests
     * that reach the network, and the headers it rewrites are what the cache stores.
     */
    private class CacheInterceptor implements Interceptor {
        @Override
        @NonNull
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            // Online, FORCE_NETWORK skips any cached copy; offline, FORCE_CACHE makes OkHttp
            // answer from the cache, or with a 504 when nothing is stored.
            if (AppUtils.isNetworkAvailable(appContext)) {
                Request.Builder builder = request.newBuilder();
                builder.cacheControl(CacheControl.FORCE_NETWORK);
                request = builder.build();
            } else {
                Request.Builder builder = request.newBuilder();
                builder.cacheControl(CacheControl.FORCE_CACHE);
                request = builder.build();
            }
            Response originalResponse = chain.proceed(request);
            // Ahead of the cache (no connection yet), offline with nothing cached gives a 504: the
            // request then goes out as sent and fails as an offline request did before.
            if (chain.connection() == null && originalResponse.code() == 504
                    && originalResponse.networkResponse() == null) {
                originalResponse.close();
                originalResponse = chain.proceed(chain.request());
            }

            if (AppUtils.isNetworkAvailable(appContext)) {
                // max-age=0 keeps stored responses but treats them as stale at once, so online
                // requests don't reuse them without the network.
                int maxAge = 0;
                Response.Builder builder = originalResponse.newBuilder();
                builder.removeHeader("Pragma");
                builder.header("Cache-Control", "public, max-age=" + maxAge);
                return builder.build();
            } else {
                // 60 * 60 * 24 = 86400 seconds, one day: how stale a cached answer may be when
                // offline.
                int maxStale = 60 * 60 * 24;
                Response.Builder builder = originalResponse.newBuilder();
                builder.removeHeader("Pragma");
                builder.header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
                return builder.build();
            }
        }
    }

    /**
     * Added after the logger, so the logged request shows the headers as they were before this
     * interceptor sets its own.
     */
    private class HeaderInterceptor implements Interceptor {
        @Override
        @NonNull
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();

            // http.agent is the platform's default agent string: with Android release 9 and agent
            // X the header becomes "Android 9/X", and a missing property gives "null" after the
            // slash.
            String agent = System.getProperty("http.agent");
            builder.header("User-Agent", String.format("Android %s/%s", Build.VERSION.RELEASE, agent));
            // Unencoded bodies: the network interceptors below (login check) read the raw bytes.
            builder.header("Accept-Encoding", "identity");

            return chain.proceed(builder.build());
        }
    }

    /**
     * Top-level "code" values that LoginInterceptor treats as a lost login.
     */
    private List<Integer> loginErrorCodes = Arrays.asList(-200, -201, -202, -203, -206, -207);

    /**
     * Added last among the network interceptors, so it sees every response that comes from the
     * network before the cache and the converters do.
     */
    private class LoginInterceptor implements Interceptor {
        @Override
        @NonNull
        public Response intercept(@NonNull Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            // peekBody copies the whole body without consuming it, so the caller can still read
            // the full response after this check.
            String responseBody = response.peekBody(Long.MAX_VALUE).string();
            try {
                JSONObject object = new JSONObject(responseBody);
                // Bodies without a "code" key pass through untouched; a body that is not a JSON
                // object lands in the catch and is only logged.
                if (object.has("code")) {
                    int errorCode = object.getInt("code");

                    // Response.toString includes the request URL, so replies from the login
                    // endpoint itself never cause a redirect. Example: code -201 from another URL
                    // clears cookies and opens LoginActivity with -201, while -204 is not in the
                    // list and is ignored.
                    if (loginErrorCodes.contains(errorCode) && !response.toString().contains("app/User/login")) {
                        clearCookies();
                        LoginActivity.startWithAuthCode(appContext, object.getInt("code"));
                        SplashActivity.getInstance().finish();
                    }
                }
            } catch (Throwable t) {
                Logger.d(MovieApp.getInstance().getString(R.string.unknown_network_error), responseBody);
            }
            // The response is returned unchanged in every case, so callers still get the error
            // body.
            return response;
        }
    }

    /**
     * Each getter builds a fresh proxy through createService and nothing is cached, so repeated
     * calls return new objects that share only the client.
     */
    public static ConfigApi getConfigApi() {
        return instance.createService(ConfigApi.class, ApiUrls.commonUrl);
    }

    /**
     * Uses ApiUrls.movieUrl, the same base URL as getMovieApi.
     */
    public static AccountBindService getAccountBindService() {
        return instance.createService(AccountBindService.class, ApiUrls.movieUrl);
    }

    public static PersonService getUserService() {
        return instance.createService(PersonService.class, ApiUrls.angleUrl);
    }

    public static CertificationService getCertificationService() {
        return instance.createService(CertificationService.class, ApiUrls.interestUrl);
    }

    public static ShieldWordService getShieldWordService() {
        return instance.createService(ShieldWordService.class, ApiUrls.barrageUrl);
    }

    public static ApiService getApiService() {
        return instance.createService(ApiService.class, ApiUrls.basicMovieUrl);
    }

    public static CalendarApi getCalendarApi() {
        return instance.createService(CalendarApi.class, ApiUrls.calendarUrl);
    }

    public static CelebrityApi getCelebrityApi() {
        return instance.createService(CelebrityApi.class, ApiUrls.celebrityUrl);
    }

    public static ChatApi getChatApi() {
        return instance.createService(ChatApi.class, ApiUrls.chatUrl);
    }

    public static CommentStore getCommentService() {
        return instance.createService(CommentStore.class, ApiUrls.commentUrl);
    }

    public static HotTopicApi getHotTopicApi() {
        return instance.createService(HotTopicApi.class, ApiUrls.discussUrl);
    }

    public static DynamicService getDynamicService() {
        return instance.createService(DynamicService.class, ApiUrls.dynamicUrl);
    }

    public static FeedbackApi getFeedbackApi() {
        return instance.createService(FeedbackApi.class, ApiUrls.feedBackUrl);
    }

    public static FestivalApi getFestivalApi() {
        return instance.createService(FestivalApi.class, ApiUrls.festivalUrl);
    }

    public static SearchApi getSearchApi() {
        return instance.createService(SearchApi.class, ApiUrls.findMovieUrl);
    }

    public static DynamicApi getDynamicApi() {
        return instance.createService(DynamicApi.class, ApiUrls.friendUrl);
    }

    public static HistoryApi getHistoryApi() {
        return instance.createService(HistoryApi.class, ApiUrls.myMovieUrl);
    }

    public static HomeApi getHomeApi() {
        return instance.createService(HomeApi.class, ApiUrls.homeUrl);
    }

    public static HotMovieGroupApi getHotMovieGroupApi() {
        return instance.createService(HotMovieGroupApi.class, ApiUrls.hotMovieGroupUrl);
    }

    public static SelectionApi getSelectionApi() {
        return instance.createService(SelectionApi.class, ApiUrls.selectionUrl);
    }

    public static MessageApi getMessageService() {
        return instance.createService(MessageApi.class, ApiUrls.messageUrl);
    }

    public static MovieApi getMovieApi() {
        return instance.createService(MovieApi.class, ApiUrls.movieUrl);
    }

    public static CollectionApi getCollectionApi() {
        return instance.createService(CollectionApi.class, ApiUrls.myDynamicUrl);
    }

    public static MovieGroupApi getMovieGroupService() {
        return instance.createService(MovieGroupApi.class, ApiUrls.movieGroupUrl);
    }

    public static PersonApi getPersonApi() {
        return instance.createService(PersonApi.class, ApiUrls.myUrl);
    }

    public static PayApi getPayApi() {
        return instance.createService(PayApi.class, ApiUrls.renewalUrl);
    }

    public static PrivacySettingsService getPrivacySettingsService() {
        return instance.createService(PrivacySettingsService.class, ApiUrls.privacyUrl);
    }

    public static RankService getRankService() {
        return instance.createService(RankService.class, ApiUrls.rankUrl);
    }

    public static RecommendService getRecommendService() {
        return instance.createService(RecommendService.class, ApiUrls.recommendUrl);
    }

    public static UserStore getUserStore() {
        return instance.createService(UserStore.class, ApiUrls.relationshipUrl);
    }

    public static ReportService getReportService() {
        return instance.createService(ReportService.class, ApiUrls.reportUrl);
    }

    public static SearchService getSearchService() {
        return instance.createService(SearchService.class, ApiUrls.searchUrl);
    }

    public static SlideApi getSlideApi() {
        return instance.createService(SlideApi.class, ApiUrls.slideUrl);
    }

    public static MomentApi getMomentApi() {
        return instance.createService(MomentApi.class, ApiUrls.stillUrl);
    }

    public static SubscribeApi getSubscribeApi() {
        return instance.createService(SubscribeApi.class, ApiUrls.subscribeUrl);
    }

    public static TagApi getTagApi() {
        return instance.createService(TagApi.class, ApiUrls.tagUrl);
    }

    /**
     * Uses a fixed absolute base URL instead of an ApiUrls field. getWeixinApi returns the same
     * OAuthApi interface against another host, so each proxy's calls go to its own base URL.
     */
    public static OAuthApi getWeiboApi() {
        return instance.createService(OAuthApi.class, "https://api.weibo.com/2/users/");
    }

    public static TopicApi getTopicApi() {
        return instance.createService(TopicApi.class, ApiUrls.topicUrl);
    }

    public static UserApi getUserApi() {
        return instance.createService(UserApi.class, ApiUrls.userUrl);
    }

    public static UserTagApi getUserTagApi() {
        return instance.createService(UserTagApi.class, ApiUrls.userTagUrl);
    }

    public static OAuthApi getWeixinApi() {
        return instance.createService(OAuthApi.class, "https://api.weixin.qq.com/sns/");
    }

    /**
     * Replaces the map instead of clearing it. The cookie jar reads the cookieStore field on every
     * call, so later requests send no in-memory cookies. Removing the preference drops the copy
     * used for auto_login and get_android_config.
     */
    public static void clearCookies() {
        instance.cookieStore = new HashMap<>();
        PreferenceUtils.remove("app_cookie_store");
    }

    /**
     * Must run before any getter. Stetho is set up only in debug, but initClient adds
     * StethoInterceptor in every build.
     */
    public static void init(Application application, Boolean isDebug) {
        appContext = application;
        if (isDebug) {
            Stetho.initializeWithDefaults(appContext);
        }
        // A new instance is made on each call, while initClient keeps any client that already
        // exists.
        instance = new ApiManager();
        instance.initClient(isDebug);
    }

    /**
     * Builds the client only while client is null; later calls leave the existing client and its
     * interceptors in place.
     */
    private synchronized void initClient(boolean debug) {
        if (client == null) {
            // 10 * 1024 * 1024 = 10,485,760 bytes of on-disk HTTP cache, stored under the app
            // cache directory.
            Cache cache = new Cache(new File(appContext.getCacheDir(), "HttpCache"), 1024 * 1024 * 10);
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BODY logs the headers and bodies of every call in debug; NONE logs nothing.
            loggingInterceptor.setLevel(debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(cache);
            builder.cookieJar(new CookieJar() {
                @Override
                public synchronized void saveFromResponse(@NonNull HttpUrl httpUrl, @NonNull List<Cookie> list) {
                    if (list.isEmpty()) {
                        return;
                    }
                    String host = httpUrl.host();
                    HashMap<String, Cookie> cookieMap;
                    // Starts a new map when the host has none yet; otherwise new cookies merge
                    // into that host's existing map.
                    if (cookieStore == null
                            || cookieStore.isEmpty()
                            || cookieStore.get(host) == null
                            || cookieStore.get(host).isEmpty()) {
                        cookieMap = new HashMap<>();
                    } else {
                        cookieMap = cookieStore.get(host);
                    }
                    for (Cookie cookie: list) {
                        // A later cookie with the same name() replaces the earlier one.
                        cookieMap.put(cookie.name(), cookie);
                    }
                    cookieStore.put(httpUrl.host(), cookieMap);
                    // save cookie to preference
                    if (httpUrl.toString().startsWith(ApiUrls.baseUrl)) {
                        // Only the cookies from this response are written, replacing the stored
                        // string, and only for URLs under ApiUrls.baseUrl. Cookie.toString gives
                        // the Set-Cookie form that Cookie.parse reads back in loadForRequest.
                        PreferenceUtils.putString("app_cookie_store", TextUtils.join("\0x1E", list));
                    }
                }

                @Override
                @NonNull
                public synchronized List<Cookie> loadForRequest(@NonNull HttpUrl httpUrl) {
                    String host = httpUrl.host();
                    // Requests whose URL contains auto_login or get_android_config take their
                    // cookies from preferences, so they can send a session after a restart when
                    // the in-memory map is empty.
                    if (httpUrl.toString().contains("auto_login")
                            || httpUrl.toString().contains("get_android_config")) {
                        String rawCookies = PreferenceUtils.getString("app_cookie_store", "");
                        String[] split = TextUtils.split(rawCookies, "\0x1E");
                        List<Cookie> cookies = new ArrayList<>();
                        for (String eachCookie : split) {
                            // Cookie.parse returns null for text it can't read or whose domain
                            // doesn't match this URL, and those entries are skipped. An empty
                            // stored string splits into no entries and gives an empty list.
                            Cookie cookie = Cookie.parse(httpUrl, eachCookie);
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
                            // Returns a copy, so the list OkHttp gets is separate from the store;
                            // every cookie kept for that exact host is sent.
                            return new ArrayList<>(cookieStore.get(host).values());
                        }
                    }
                }
            });

            // Order matters: the application interceptors run logger, header and cache before
            // OkHttp's cache, and the network interceptors run cache, Stetho and login after it,
            // each wrapping the next.
            builder.addInterceptor(loggingInterceptor);
            builder.addInterceptor(new HeaderInterceptor());
            builder.addInterceptor(new CacheInterceptor());
            builder.addNetworkInterceptor(new CacheInterceptor());
            builder.addNetworkInterceptor(new StethoInterceptor());
            builder.addNetworkInterceptor(new LoginInterceptor());

            // Connects and reads time out after 8 seconds and writes after 60, and OkHttp may
            // retry a request whose connection fails.
            builder.retryOnConnectionFailure(true);
            builder.connectTimeout(8, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(8, TimeUnit.SECONDS);

            client = builder.build();
        }
    }

    /**
     * Builds a new Gson and Retrofit on every call, and Retrofit requires url to end with a slash.
     * Scalars is added first, so String and primitive return types get the raw body and everything
     * else goes to Gson.
     */
    private <T> T createService(Class<T> serviceClass, String url) {
        GsonBuilder builder = new GsonBuilder();
        // Both boxed and primitive boolean fields go through booleanAdapter.
        builder.registerTypeAdapter(Boolean.class, booleanAdapter);
        builder.registerTypeAdapter(boolean.class, booleanAdapter);
        // Lenient parsing accepts JSON that strict Gson would reject, such as unquoted names.
        builder.setLenient();
        Gson gson = builder.create();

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
