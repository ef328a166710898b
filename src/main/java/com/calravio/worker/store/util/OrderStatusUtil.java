/*
 * Maps an order status code string from the server to its Chinese display label.
 */
package com.calravio.worker.store.util;

public class OrderStatusUtil {
    public static String parseOrderStatus(String order_status) {
        // Codes not listed, such as "3" or "4", match no case and return this empty string.
        String order_status_string = "";
        // A switch on a String throws NullPointerException when order_status is null, so callers
        // must pass a value.
        switch (order_status) {
            case "-1":
                order_status_string = "待取消";
                break;
            case "-2":
                order_status_string = "已取消";
                break;
            case "1":
                order_status_string = "待退款";
                break;
            case "2":
                order_status_string = "待支付";
                break;
            case "5":
                order_status_string = "待配货";
                break;
            case "6":
                order_status_string = "待提货";
                break;
            case "7":
                order_status_string = "配货中";
                break;
            case "8":
                order_status_string = "待签收";
                break;
            case "9":
                order_status_string = "已拒签";
                break;
            case "10":
                order_status_string = "拒签入库";
                break;
            case "11":
                order_status_string = "已完成";
                break;
            case "12":
                order_status_string = "已终止";
                break;
        }
        return order_status_string;
    }


}
