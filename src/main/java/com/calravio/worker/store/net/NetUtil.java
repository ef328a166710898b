/*
 * Each newInstance builds its own Retrofit on one base URL, passed through RetrofitUtil.serverUrl,
 * and create makes service proxies on it. Unlike RetrofitUtil it adds no SignInterceptor and no
 * RxJava adapter, so services return plain Call objects.
 */
package com.calravio.worker.store.net;

import com.beldaria.library.network.RetrofitUtil;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the services of the store server on a given base URL, with Gson bodies and plain
 * retrofit2 Calls. The server setting of RetrofitUtil applies here too.
 */
public class NetUtil {

    private Retrofit retrofit;

    private NetUtil(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitUtil.serverUrl(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The base URL must end with "/" so the endpoint names resolve under it.
     */
    public static NetUtil newInstance(String baseUrl) {
        return new NetUtil(baseUrl);
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
