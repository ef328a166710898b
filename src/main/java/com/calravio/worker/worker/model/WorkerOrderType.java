/*
 * Lists worker order types, each with a type code and a label; getOrderType resolves either form
 * to a constant, with InvalidType as the fallback.
 */
package com.calravio.worker.worker.model;

import com.calravio.worker.common.model.OrderType;

public enum WorkerOrderType implements OrderType {

    StayLook("6", "待查看订单"),
    Working("7", "施工订单"),
    Completed("9", "竣工订单"),
    InvalidType("-1", "");

    public String type;
    public String name;

    WorkerOrderType(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public static WorkerOrderType getOrderType(String type) {
        WorkerOrderType returnType = InvalidType;
        for (WorkerOrderType orderType : WorkerOrderType.values()) {
            // Matches the name or the type code; null or unmatched input yields InvalidType.
            if (orderType.name.equals(type) || orderType.type.equals(type)) {
                // The loop never breaks, so if several constants match, the last one in
                // declaration order is returned.
                returnType = orderType;
            }
        }
        return returnType;
    }
}
