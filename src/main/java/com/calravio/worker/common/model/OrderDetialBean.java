/*
 * Serializable response model for an order's detail view; it repeats most OrderBean fields as
 * strings and adds an int dayCount, but has no income, remark, doneDate or appointedTime.
 */
package com.calravio.worker.common.model;

import com.beldaria.library.network.BaseResponse;

import java.io.Serializable;

public class OrderDetialBean extends BaseResponse implements Serializable {

    public String constructionLog;
    public int dayCount;
    public String orderRemark;
    public String orderNumber;
    public String linkMan;
    public String measureDate;
    public String headManName;
    public String orderStatus;
    public String appointmentDate;
    public String headManMobile;
    public String completeDate;
    public String linkPhone;
    public String projectName;
    public String startUpDate;
    public String regionName;
    public String designerMobile;
    public String designerName;


}
