package com.calravio.worker.store.model.response;

/**
 * Reply of editOrder.do: code 0 means success.
 */
public class UpdateOrderResponse extends StoreResponse {
}
