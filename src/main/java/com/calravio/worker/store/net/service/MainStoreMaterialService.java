/*
 * Declares the Retrofit calls for the store's order, payment and catalogue endpoints. Each method
 * takes the endpoint name as doUrl, which replaces the whole relative path and resolves against
 * the base URL the service was created with, usually one from StoreBaseUrl. GET methods send their
 * arguments as query parameters, and POST methods send them as form-encoded fields. Each method
 * returns a Call that sends nothing until execute or enqueue is called on it.
 */
package com.calravio.worker.store.net.service;

import com.calravio.worker.store.model.response.ApplyPayResponse;
import com.calravio.worker.store.model.response.CancelOrderResponse;
import com.calravio.worker.store.model.response.MainStoreMaterialResponse;
import com.calravio.worker.store.model.response.NewOrderResponse;
import com.calravio.worker.store.model.response.OrderListDetailResponse;
import com.calravio.worker.store.model.response.OrderListResponse;
import com.calravio.worker.store.model.response.PayResultResponse;
import com.calravio.worker.store.model.response.SignOrderStatusResponse;
import com.calravio.worker.store.model.response.TypeAllContentResponse;
import com.calravio.worker.store.model.response.UpdateOrderResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MainStoreMaterialService {

    @FormUrlEncoded
    @POST("{doUrl}")
    Call<OrderListResponse> postOrderListResponse(
            @Path("doUrl") String doUrl,
            @Field("open_id") int open_id,
            @Field("site_id") int site_id,
            @Field("mobile") String mobile,
            @Field("user_role") int user_role);

    /**
     * The order number is sent as a String here, while postUpdateOrderResponse sends order_no as
     * an int.
     */
    @GET("{doUrl}")
    Call<OrderListDetailResponse> getOrderListDetailResponse(
            @Path("doUrl") String doUrl,
            @Query("open_id") int open_id,
            @Query("order_no") String order_no);

    @GET("{doUrl}")
    Call<CancelOrderResponse> getCancelOrderResponse(
            @Path("doUrl") String doUrl,
            @Query("open_id") int open_id,
            @Query("remark") String remark);

    @GET("{doUrl}")
    Call<PayResultResponse> getPayResultResponse(
            @Path("doUrl") String doUrl,
            @Query("open_id") int open_id,
            @Query("pay_id") String pay_id);

    /**
     * Each parameter becomes one form field, with numbers written as decimal text; item_detail is
     * sent as one string exactly as the caller built it.
     */
    @FormUrlEncoded
    @POST("{doUrl}")
    Call<NewOrderResponse> postNewOrderResponse(
            @Path("doUrl") String doUrl,
            @Field("open_id") int open_id,
            @Field("site_id") int site_id,
            @Field("type") int type,
            @Field("mobile") String mobile,
            @Field("user_role") int user_role,
            @Field("accept_name") String accept_name,
            @Field("accept_mobile") String accept_mobile,
            @Field("accept_address") String accept_address,
            @Field("deliver_way") int deliver_way,
            @Field("total_price") int total_price,
            @Field("item_detail") String item_detail,
            @Field("arrive_time") String arrive_time,
            @Field("decorate_order_id") long decorate_order_id
    );

    @FormUrlEncoded
    @POST("{doUrl}")
    Call<UpdateOrderResponse> postUpdateOrderResponse(
            @Path("doUrl") String doUrl,
            @Field("open_id") int open_id,
            @Field("order_no") int order_no);

    /**
     * Sends only the order number and a type, with no open_id or site_id.
     */
    @FormUrlEncoded
    @POST("{doUrl}")
    Call<SignOrderStatusResponse> postSignOrderStatusResponse(
            @Path("doUrl") String doUrl,
            @Field("order_no") String order_no,
            @Field("type") int type);

    /**
     * Sends the amount as an int field, so it can only carry whole numbers.
     */
    @FormUrlEncoded
    @POST("{doUrl}")
    Call<ApplyPayResponse> postApplyPayResponse(
            @Path("doUrl") String doUrl,
            @Field("open_id") int open_id,
            @Field("site_id") int site_id,
            @Field("business_type") int business_type,
            @Field("order_id") int order_id,
            @Field("mobile") String mobile,
            @Field("user_role") int user_role,
            @Field("pay_channel") int pay_channel,
            @Field("pay_amount") int pay_amount,
            @Field("order_channel") int order_channel);

    /**
     * Each map entry becomes a query parameter; StoreBaseUrl.getQueryMap supplies open_id and
     * site_id for this call.
     */
    @GET("{doUrl}")
    Call<MainStoreMaterialResponse> getMainStoreMaterial(
            @Path("doUrl") String doUrl,
            @QueryMap Map<String, Integer> queryMap);

    @GET("{doUrl}")
    Call<TypeAllContentResponse> getTypeAllContentData(
            @Path("doUrl") String doUrl,
            @Query("open_id") int open_id);
}
