/*
 * An immutable event holding one order number, set once in the constructor and only read after
 * that.
 */
package com.calravio.worker.eventStore;

/**
 * Carries a store order number to the order detail screen and the confirm-receipt dialog.
 */
public class OrderNumberEvent {

    private String order_no;

    public OrderNumberEvent(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_no() {
        return order_no;
    }
}
