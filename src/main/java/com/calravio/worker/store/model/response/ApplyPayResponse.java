package com.calravio.worker.store.model.response;

/**
 * Reply of applyPay.do: code 0 means success.
 */
public class ApplyPayResponse extends StoreResponse {
}
