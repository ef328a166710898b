package com.calravio.worker.store.model.response;

/**
 * Reply of getPayResult.do: code 0 means success.
 */
public class PayResultResponse extends StoreResponse {
}
