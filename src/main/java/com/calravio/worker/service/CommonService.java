/*
 * Declares the Retrofit endpoints for sign-in, registration, region lookup, the user profile and
 * the paged market, income, comment and form lists. Each returns an RxJava Observable that makes
 * the request when subscribed. Braced segments are filled from @Path arguments, while @Query and
 * @QueryMap values go into the URL query string, even on POST, PUT and DELETE.
 */
package com.calravio.worker.service;

import com.beldaria.library.network.BaseResponse;
import com.calravio.worker.common.model.City;
import com.calravio.worker.common.model.Evaluate;
import com.calravio.worker.common.model.MyData;
import com.calravio.worker.common.model.MyIncome;
import com.calravio.worker.common.model.User;
import com.calravio.worker.common.model.UserDetail;
import com.calravio.worker.store.model.response.MainStoreResponse;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface CommonService {
    @POST("common/getmsgcode/{mobile}")
    Observable<User> getVerifCode(@Path("mobile") String mobile);

    @POST("common/signin")
    Observable<User> login(@Query("mobile") String mobile, @Query("password") String password, @Query("app") String app);

    @POST("common/regionselect/{parentId}")
    Observable<City> getRegions(@Path("parentId") String parentId);

    /**
     * register and resetPassword take free-form maps, so the key names must match what the server
     * expects; nothing here checks them.
     */
    @PUT("common/signup")
    Observable<User> register(@QueryMap Map<String, String> params);

    @DELETE("common/signout/{accessToken}")
    Observable<BaseResponse> exit(@Path("accessToken") String accessToken);

    @POST("common/userreset")
    Observable<User> resetPassword(@QueryMap Map<String, String> params);

    @GET("workapp/userstaff")
    Observable<UserDetail> getUserDetail();

    @POST("workapp/userstaff")
    Observable<BaseResponse> userApprove(@QueryMap Map<String, String> params);

    /**
     * The paged lists all take an int page number that is placed directly into the path.
     */
    @GET("workapp/order/market/{pageNo}")
    Observable<MainStoreResponse> getMainStore(@Path("pageNo") int pageNo);

    //工人自由收入列表
    @GET("workapp/staff/income/{pageNo}")
    Observable<MyIncome> getIncomes(@Path("pageNo") int pageNo);

    //工人评价列表
    @GET("workapp/staff/comment/{pageNo}")
    Observable<Evaluate> getEvaluates(@Path("pageNo") int pageNo);

    //获取表单列表
    @GET("workapp/order/orderdata/{pageNo}")
    Observable<MyData> getDatas(@Path("pageNo") int pageNo);
}
