/*
 * Serializable response model for one work order: region, number, remarks, contact, designer and
 * head-man details, status, several dates, income and construction log, all held as strings.
 */
package com.calravio.worker.common.model;

import com.beldaria.library.network.BaseResponse;

import java.io.Serializable;

public class OrderBean extends BaseResponse implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored instances readable across compatible field changes.
     */
    private static final long serialVersionUID = -2298292035502966689L;


    public String regionName;
    public String orderRemark;
    public String orderNumber;
    public String designerMobile;
    public String designerName;
    public String linkMan;

    public String measureDate;
    public String headManName;
    public String orderStatus;
    public String appointmentDate;
    public String headManMobile;
    public String completeDate;
    public String linkPhone;
    public String projectName;

    public String remark;

    public String startUpDate;

    public String doneDate;
    public String income;
    public String constructionLog;

    public String appointedTime;

}
