package com.calravio.worker.store.model.response;

/**
 * Reply of addOrder.do: code 0 means success.
 */
public class NewOrderResponse extends StoreResponse {
}
