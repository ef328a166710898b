package com.calravio.worker.store.model.response;

/**
 * Reply of signOrderStatus.do: code 0 means success.
 */
public class SignOrderStatusResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
