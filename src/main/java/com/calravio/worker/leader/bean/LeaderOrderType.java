/*
 * Leader order categories, each pairing a status code sent to the server with the display title
 * that selects it; InvalidType marks no match.
 */
package com.calravio.worker.leader.bean;

import com.calravio.worker.common.model.OrderType;

public enum LeaderOrderType implements  OrderType{
    StayWorking("6", "待接订单"),
    Working("7", "施工订单"),
    StayCheck("8", "待验收订单"),
    Completed("9", "竣工订单"),

    //无效的标记
    InvalidType("-1","");

    LeaderOrderType(String type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Looks up by display title, not by status code; a null or unmatched title returns
     * InvalidType.
     */
    public static LeaderOrderType getOrderType(String name){
        LeaderOrderType orderType = InvalidType;
        for (LeaderOrderType orderTypeEntry : LeaderOrderType.values()) {
            if(orderTypeEntry.name.equals(name)){
                orderType = orderTypeEntry;
            }
        }
        return orderType;
    }
    public String type;
    public String name;
}
