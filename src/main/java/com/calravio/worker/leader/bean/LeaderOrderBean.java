/*
 * Leader order record that adds income, contact phone, remark and completion date, all as strings,
 * to the shared order fields.
 */
package com.calravio.worker.leader.bean;

import com.calravio.worker.common.model.OrderBean;

/**
 * 监理订单实体
 */
public class LeaderOrderBean extends OrderBean {
    public String income;
    public String linkPhone;
    public String remark;
    public String doneDate;
}
