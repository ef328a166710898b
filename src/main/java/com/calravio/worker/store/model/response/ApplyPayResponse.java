package com.calravio.worker.store.model.response;

/**
 * Reply of applyPay.do: code 0 means success.
 */
public class ApplyPayResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
