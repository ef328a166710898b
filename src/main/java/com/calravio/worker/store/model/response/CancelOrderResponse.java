package com.calravio.worker.store.model.response;

/**
 * Reply of cancelOrder.do: code 0 means success.
 */
public class CancelOrderResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
