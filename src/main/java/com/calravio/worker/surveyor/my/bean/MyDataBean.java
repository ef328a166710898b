/*
 * Plain holder pairing a number string with a description string.
 */
package com.calravio.worker.surveyor.my.bean;

public class MyDataBean {
    public String num;
    public String desc;
}
