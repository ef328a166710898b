/*
 * Serializable holder of a message's id, title and description.
 */
package com.calravio.worker.surveyor.my.bean;

import java.io.Serializable;

public class MyMessageBean implements Serializable {
    public String id;
    public String title;
    public String desc;
}
