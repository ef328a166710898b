/*
 * The base reply: Gson fills code, and each endpoint's subclass adds its own data.
 */
package com.calravio.worker.store.model.response;

/**
 * The store server's reply envelope: code 0 means success.
 */
public class StoreResponse {

    private int code;

    public int getCode() {
        return code;
    }
}
