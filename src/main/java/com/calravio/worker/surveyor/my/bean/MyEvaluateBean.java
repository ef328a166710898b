/*
 * Plain holder of an evaluation's icon, name, stars, time and text.
 */
package com.calravio.worker.surveyor.my.bean;

public class MyEvaluateBean {
    public String icon;
    public String name;
    public String stars;
    public String time;
    public String desc;
}
