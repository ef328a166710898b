package com.calravio.worker.store.model.response;

/**
 * Reply of signOrderStatus.do: code 0 means success.
 */
public class SignOrderStatusResponse extends StoreResponse {
}
