/*
 * Retrofit calls for payments: a paged GET of pay records by type, two GETs that each request a
 * unified order for a priceID and orderNum, a form POST that redeems an exchange code, and a form
 * POST that sends an orderNum with a payID to notify_paypal.
 */
package com.telrirex.movie.api2;

import com.telrirex.movie.entity.common.CommonResponse;
import com.telrirex.movie.entity.pay.AliOrderEntity;
import com.telrirex.movie.entity.pay.PayOrderEntity;
import com.telrirex.movie.entity.pay.PaypalOrderEntity;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PayApi {
    @GET("get_pay_list")
    Observable<PayOrderEntity> getPayList(
            @Query("start") int start,
            @Query("type") int type
    );

    /**
     * A null orderNum drops that query parameter, while priceID is always sent; getAliOrder below
     * takes the same pair.
     */
    @GET("get_paypal_unified_order")
    Observable<PaypalOrderEntity> getPaypalOrder(
            @Query("priceID") int priceID,
            @Query("orderNum") String orderNum
    );

    @FormUrlEncoded
    @POST("pay_with_exchange_code")
    Observable<CommonResponse> payWithExchangeCode(
            @Field("code") String code
    );

    /**
     * Both values are strings posted as form fields, and a null one is left out of the body.
     */
    @FormUrlEncoded
    @POST("notify_paypal")
    Observable<CommonResponse> notifyPaypal(
            @Field("orderNum") String orderNum,
            @Field("payID") String payID
    );

    @GET("get_ali_unified_order")
    Observable<AliOrderEntity> getAliOrder(
            @Query("priceID") int priceID,
            @Query("orderNum") String orderNum
    );
}
