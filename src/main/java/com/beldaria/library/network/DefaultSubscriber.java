/*
 * Turns an RxJava stream of BaseResponse replies into two callbacks. onNext sends each reply to
 * onResponse or onFailure. onError maps thrown errors onto onFailure with a code and a message.
 * Subclasses supply only these two callbacks, and onCompleted does nothing.
 */
package com.beldaria.library.network;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

/**
 * Turns a response into onResponse when its code is SUCCESS and into onFailure otherwise. Errors
 * thrown by SignInterceptor carry "custom_error|code|msg" and keep their code and message.
 */
public abstract class DefaultSubscriber<T extends BaseResponse> extends Subscriber<T> {

    public abstract void onResponse(T data);

    public abstract void onFailure(int code, String msg);

    @Override
    public void onNext(T t) {
        if (t == null) {
            onFailure(BaseResponse.RESPONSE_ERROR, BaseResponse.serverErr);
        } else if (t.isSuccess()) {
            onResponse(t);
        } else {
            onFailure(t.code, t.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        String message = e.getMessage();
        if (message != null && message.startsWith(BaseResponse.CUSTOM_ERR + "|")) {
            // The limit of 3 keeps any further "|" inside the message: CUSTOM_ERR|1001|a|b splits
            // into CUSTOM_ERR, 1001 and a|b, giving code 1001 and message "a|b".
            String[] parts = message.split("\\|", 3);
            onFailure(Integer.parseInt(parts[1]), parts[2]);
        } else if (e instanceof HttpException) {
            onFailure(((HttpException) e).code(), BaseResponse.serverErr);
        } else {
            onFailure(BaseResponse.RESPONSE_ERROR, BaseResponse.UNKNOWN_ERR);
        }
    }

    @Override
    public void onCompleted() {
    }
}
