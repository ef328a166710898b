/*
 * Empty marker interface with no methods or constants.
 */
package com.calravio.worker.common.model;

public interface OrderType {
}
