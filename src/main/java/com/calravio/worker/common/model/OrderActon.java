package com.calravio.worker.common.model;

/**
 * If ordinal() is relied on, add new actions at the end only.
 */
public enum OrderActon {
    APPOINTMENT_DATE,  //确定客户测量时间
    STARUP, //确定开工时间,提交工地照片
    INVALID_ACTION//无效工单
}
