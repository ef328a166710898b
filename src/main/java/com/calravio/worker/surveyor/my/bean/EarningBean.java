/*
 * Plain holder of an earning's id, address, price, time and status.
 */
package com.calravio.worker.surveyor.my.bean;

public class EarningBean {
    public String id;
    public String addr;
    public String price;
    public String time;
    public String status;
}
