/*
 * Declares one Retrofit call that fetches a worker's own income for an order as an RxJava
 * Observable.
 */
package com.calravio.worker.service;

import com.calravio.worker.common.model.Worker;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface WorkerService {
    /**
     * 查看收益
     */
    @GET("workapp/worker/income/self/{orderNumber}")
    Observable<Worker> viewMoneys(@Path("orderNumber") String orderNumber);
}
