/*
 * Holds one worker's name, identity and image URL; the constructor leaves id and isEdit at
 * defaults.
 */
package com.calravio.worker.worker.model;

import java.io.Serializable;

public class Worker implements Serializable{
    public String name;
    public String identity;
    public String imgUrl;
    public String id;
    public boolean isEdit;

    public Worker(String name, String identity, String imgUrl) {
        this.name = name;
        this.identity = identity;
        this.imgUrl = imgUrl;
    }
}
