/*
 * Enumeration of three constants, the last being DEFAULT.
 */
package com.calravio.worker.common.model;

public enum FromEnum {
    WorkOrderDetailAcitivty,
    LeaderWorkOrderDetailAcitivty,
    DEFAULT
}
