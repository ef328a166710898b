package com.calravio.worker.store.model.response;

/**
 * Reply of editOrder.do: code 0 means success.
 */
public class UpdateOrderResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
