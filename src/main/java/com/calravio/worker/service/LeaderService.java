/*
 * Lists the Retrofit calls a leader uses for orders, worker lists and invitations, income
 * distribution, construction schedules and daily logs, each returned as an RxJava Observable.
 * Several calls share a URL and differ only in HTTP method, such as GET, PUT and POST on the
 * construction log path.
 */
package com.calravio.worker.service;

import com.beldaria.library.network.BaseResponse;
import com.calravio.worker.common.model.WorkPlanEntry;
import com.calravio.worker.common.model.Worker;
import com.calravio.worker.common.model.WorkerEntry;
import com.calravio.worker.surveyor.bean.WorkProcedure;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface LeaderService {
    /**
     * 创建进场请求
     */
    @POST("workapp/order")
    Observable<BaseResponse> appointTime(@QueryMap Map<String, String> params);

    /**
     * 施工人员列表
     */
    @GET("workapp/worker/{workerSelectType}/{pageNo}")
    Observable<Worker> getWorkers(@Path("workerSelectType") String type, @Path("pageNo") int pageNo);


    /**
     * Uses the same endpoint as getWorkers but takes a String page number and returns a
     * WorkerEntry response, so the two differ only in how the reply is parsed.
     */
    @GET("workapp/worker/{workerSelectType}/{pageNo}")
    Observable<WorkerEntry> getWorkerList(@Path("workerSelectType") String type, @Path("pageNo") String pageNo);


    /**
     * 查看施工人员列表
     */
    @GET("workapp/worker/income/{orderNumber}")
    Observable<Worker> viewWorkers(@Path("orderNumber") String orderNumber);


    /**
     * 转移人员请求
     */
    @PUT("workapp/worker/invite")
    Observable<BaseResponse> inviteWorker(@QueryMap Map<String, String> params);

    /**
     * 批量添加施工人员
     */
    @PUT("workapp/worker")
    Observable<BaseResponse> addWorkers(@QueryMap Map<String, String> params);

    /**
     * 删除施工人员关系
     */
    @DELETE("workapp/worker/{workerId}")
    Observable<BaseResponse> deleteWorker(@Path("workerId") String workerId);

    /**
     * 施工人员配置收入/修改
     */
    @POST("workapp/worker/income")
    Observable<BaseResponse> distributeMoneys(@QueryMap Map<String, String> params);

    /**
     * 在线签发计划
     */
    @POST("workapp/construction/schedule")
    Observable<BaseResponse> schedule(@QueryMap Map<String, String> params);

    /**
     * 施工计划详情
     */
    @GET("workapp/construction/schedule/{orderNumber}")
    Observable<WorkPlanEntry> schedule(@Path("orderNumber") String orderNumber);


    /**
     * dayCount is sent as a String path segment, and the reply uses the surveyor's WorkProcedure
     * model.
     */
    @GET("workapp/construction/log/{orderNumber}/{dayCount}")
    Observable<WorkProcedure> getLogs(@Path("orderNumber") String orderNumber, @Path("dayCount") String dayCount);


    /**
     * 每日工序填写
     */
    @PUT("workapp/construction/log")
    Observable<BaseResponse> putLogs(@QueryMap Map<String, String> params);

    /**
     * 领班工序修改
     */
    @POST("workapp/construction/log")
    Observable<BaseResponse> updateLogs(@QueryMap Map<String, String> params);

    /**
     * Supplies the workerSelectType path segment for getWorkers and getWorkerList. Pass the public
     * name field, which holds the lowercase value, not Enum.name(), which returns the upper-case
     * constant.
     */
    enum SelectWorkerType {
        FAVOURITE("favourite"), ALL("all"), BOTH("both");

        SelectWorkerType(String name) {
            this.name = name;
        }

        public String name;
    }

}
