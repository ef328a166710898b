/*
 * Serializable response model of flat string fields: a note's time, title, detail, url and
 * picture, plus city, income and two counts, all kept as text.
 */
package com.calravio.worker.common.model;

import com.beldaria.library.network.BaseResponse;

import java.io.Serializable;

public class HomeTopBean extends BaseResponse implements Serializable{

    public String noteTime;
    public String noteTitle;
    public String noteDetail;
    public String noteUrl;
    public String notePic;
    public String city;
    public String income;
    public String countOne;
    public String countTwo;

}
