package com.calravio.worker.store.model.response;

/**
 * Reply of cancelOrder.do: code 0 means success.
 */
public class CancelOrderResponse extends StoreResponse {
}
