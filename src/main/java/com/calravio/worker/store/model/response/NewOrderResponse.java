package com.calravio.worker.store.model.response;

/**
 * Reply of addOrder.do: code 0 means success.
 */
public class NewOrderResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
