/*
 * Declares the calendar endpoints as a Retrofit interface. Each method maps to a relative path
 * under the base URL of the Retrofit instance that builds it. Each returns an RxJava Observable
 * that sends its request only when subscribed. Read calls put their int arguments in the query
 * string and write calls send them as a form body. download returns the raw ResponseBody for the
 * caller to read.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.MsgInfo;
import com.telrirex.movie.entity.calendar.BarrageInfo;
import com.telrirex.movie.entity.calendar.BarrageListInfo;
import com.telrirex.movie.entity.calendar.CalendarListInfo;
import com.telrirex.movie.entity.calendar.CollectStatusInfo;
import com.telrirex.movie.entity.calendar.FlowListInfo;

import rx.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CalendarApi {

    @GET("get_list_by_year_month")
    Observable<CalendarListInfo> getListByYearMonth(@Query("start") int start, @Query("year") int year, @Query("month") int month);

    @GET("get_barrage_list")
    Observable<BarrageListInfo> getBarrageList(@Query("calendarID") int calendarID, @Query("start") int start);

    @GET("get_flow_list")
    Observable<FlowListInfo> getFlowList(@Query("start") int start);

    @FormUrlEncoded
    @POST("store_barrage")
    Observable<BarrageInfo> storeBarrage(@Field("calendarID") int calendarID, @Field("content") String content);

    @FormUrlEncoded
    @POST("delete_barrage")
    Observable<MsgInfo> deleteBarrage(@Field("barrageID") int barrageID);

    @FormUrlEncoded
    @POST("update_collect_status")
    Observable<CollectStatusInfo> updateCollectStatus(@Field("calendarID") int calendarID);

    @FormUrlEncoded
    @POST("update_collect_content")
    Observable<MsgInfo> updateCollectContent(@Field("type") int type, @Field("sourceID") int sourceID, @Field("content") String content);

    @GET("get_list")
    Observable<CalendarListInfo> getCalendarList(@Query("calendarID") int calendarID, @Query("dir") int dir, @Query("sort") int sort);

    /**
     * The body is not run through a converter, so the subscriber must read and close the OkHttp
     * ResponseBody itself.
     */
    @GET("download")
    Observable<ResponseBody> download(@Query("calendarID") int calendarID);
}
