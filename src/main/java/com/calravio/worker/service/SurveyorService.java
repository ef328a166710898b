/*
 * Gathers the Retrofit calls for the surveyor side: home page data and orders, order lists by
 * status, measuring, receiving and updating orders, quotations and construction procedures. Each
 * returns an RxJava Observable, and map parameters are sent as URL query strings.
 */
package com.calravio.worker.service;

import com.beldaria.library.network.BaseResponse;
import com.calravio.worker.common.model.HomeOrder;
import com.calravio.worker.common.model.HomeTopBean;
import com.calravio.worker.common.model.OrderDetialBean;
import com.calravio.worker.common.model.OrderListEntry;
import com.calravio.worker.surveyor.bean.AddShopEntry;
import com.calravio.worker.surveyor.bean.QuotationEntry;
import com.calravio.worker.surveyor.bean.WorkProcedure;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface SurveyorService {
    @GET("workapp/homepage/order/{pageNo}")
    Observable<HomeOrder> getHomeOrders(@Path("pageNo") int pageNo);

    /**
     * orderStatus is inserted as written as a path segment, ahead of the page number.
     */
    @GET("workapp/order/{orderStatus}/{pageNo}")
    Observable<OrderListEntry> getSurveyorOrders(@Path("orderStatus") String orderStatus, @Path("pageNo") int pageNo);

    @GET("workapp/homepage")
    Observable<HomeTopBean> getHomePageData();

    @POST("workapp//measureorder/{orderNumber}")
    Observable<BaseResponse> measureOrder(@Path("orderNumber") String orderNumber);

    @POST("workapp/orderreceiving/{orderNumber}")
    Observable<BaseResponse> receiveOrder(@Path("orderNumber") String orderNumber);

    /**
     * orderAction and updateOrderLinkInfo use the same POST path and parameter style, so equal
     * maps produce the same request.
     */
    @POST("workapp/order")
    Observable<BaseResponse> orderAction(@QueryMap Map<String, String> params);

    @GET("workapp/order/{orderNumber}")
    Observable<OrderDetialBean> getSurveyorOrderDetial(@Path("orderNumber") String orderNumber);

    @GET("workapp/quotation/{orderNumber}")
    Observable<QuotationEntry> getQuotation(@Path("orderNumber") String orderNumber);

    @GET("workapp/construction/procedure")
    Observable<WorkProcedure> getProcedures();

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of adding it
     * to the base URL's path.
     */
    @PUT("/workapp/measureorder")
    Observable<BaseResponse> addClock(@QueryMap Map<String, String> params);

    /**
     * 提交报价单
     */
    @PUT("workapp/quotation")
    Observable<BaseResponse> quotation(@QueryMap Map<String, String> params);

    /**
     * 工长获取添加主材等值
     */
    @GET("workapp/quotation/menu/{projectId}")
    Observable<AddShopEntry> getAddShopEntry(@Path("projectId") String projectId);

    /**
     * 修改订单联系人信息
     */
    @POST("workapp/order")
    Observable<BaseResponse> updateOrderLinkInfo(@QueryMap Map<String, String> params);

}
