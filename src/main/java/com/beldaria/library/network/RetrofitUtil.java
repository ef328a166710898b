/*
 * Holds one shared Retrofit whose OkHttp client runs SignInterceptor on every call, with Gson
 * bodies and RxJava Observables as call results. init must run before createService, because
 * createService reads the static retrofit that init sets. Callers wrap each service Observable in
 * hull or fragmentHull, and both go through schedule. upload skips Retrofit and uses its own
 * unsigned client. Both paths rewrite their URLs through serverUrl.
 */
package com.beldaria.library.network;

import com.beldaria.library.R;
import com.beldaria.library.util.ResourseUtil;
import com.google.gson.Gson;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Builds the services of the work API. Every call is signed by SignInterceptor; hull and
 * fragmentHull run a call on the io thread, deliver it on the main thread and end it with the
 * screen's lifecycle.
 */
public class RetrofitUtil {

    /**
     * The setting that points every server URL the code names at another server, e.g. the stub
     * server on this machine: a system property such as "http://127.0.0.1:8089". Unset, the code's
     * own URLs stand.
     */
    public static final String SERVER_PROPERTY = "worker.server";

    /**
     * Null until init runs, so calling createService earlier throws NullPointerException.
     */
    private static Retrofit retrofit;
    /**
     * A plain client with no interceptor, used only by upload.
     */
    private static final OkHttpClient uploadClient = new OkHttpClient();

    /**
     * The base URL goes through serverUrl first. Calling init again replaces the Retrofit, and
     * services created earlier keep the old instance and its base URL.
     */
    public static void init(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(serverUrl(baseUrl))
                .client(new OkHttpClient.Builder().addInterceptor(new SignInterceptor()).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * The url with its scheme and host replaced by the server setting, when it is set.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null || server.isEmpty() ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    public static <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * A null provider skips binding, so the stream runs until it finishes on its own. With a
     * provider, bindToLifecycle ends the stream at the matching activity lifecycle event.
     */
    public static <T> Observable<T> hull(Observable<T> observable, ActivityLifecycleProvider provider) {
        Observable<T> scheduled = schedule(observable);
        return provider == null ? scheduled : scheduled.compose(provider.<T>bindToLifecycle());
    }

    /**
     * Does the same as hull, bound to a fragment's lifecycle instead of an activity's.
     */
    public static <T> Observable<T> fragmentHull(Observable<T> observable, FragmentLifecycleProvider provider) {
        Observable<T> scheduled = schedule(observable);
        return provider == null ? scheduled : scheduled.compose(provider.<T>bindToLifecycle());
    }

    private static <T> Observable<T> schedule(Observable<T> observable) {
        // subscribeOn moves the subscription, and with it the network call, onto the io scheduler.
        // observeOn delivers results and errors on the Android main thread, where subscribers may
        // touch views.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts the file as multipart form data (parts "type" and "file") to the upload url. The upload
     * is not signed: SignInterceptor would replace the multipart body with JSON.
     */
    public static Observable<UploadResponse> upload(final String url, final String type, final String filePath) {
        // fromCallable defers the work until subscription, so nothing is sent until someone
        // subscribes. This stream gets scheduling but no lifecycle binding.
        return schedule(Observable.fromCallable(new Callable<UploadResponse>() {
            @Override
            public UploadResponse call() throws Exception {
                File file = new File(filePath);
                // The file part is always labelled image/jpeg, whatever the file holds.
                RequestBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("type", type)
                        .addFormDataPart("file", file.getName(),
                                RequestBody.create(MediaType.parse("image/jpeg"), file))
                        .build();
                Request request = new Request.Builder().url(serverUrl(url)).post(body).build();
                Response response;
                try {
                    response = uploadClient.newCall(request).execute();
                } catch (IOException e) {
                    // Rewrapping the failure in the CUSTOM_ERR|code|msg form lets
                    // DefaultSubscriber.onError report NETWORK_ERROR with the localized net_error
                    // text, not an unknown error.
                    throw new IOException(BaseResponse.CUSTOM_ERR + "|" + BaseResponse.NETWORK_ERROR + "|"
                            + ResourseUtil.getString(R.string.net_error));
                }
                // The body is read whatever the HTTP status is, and Gson parses it as an
                // UploadResponse. A new Gson is built for each upload.
                return new Gson().fromJson(response.body().string(), UploadResponse.class);
            }
        }));
    }
}
