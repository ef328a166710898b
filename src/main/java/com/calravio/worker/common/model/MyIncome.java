/*
 * Response model of per-month income records, each with contact, finish date, payment, address and
 * paid flag; data nests the records.
 */
package com.calravio.worker.common.model;

import com.beldaria.library.network.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MyIncome extends BaseResponse {

    public String month;
    public List<MyIncome> data;

    public String linkMan;
    public String doneDate;
    public String staffPayment;
    public String address;
    public String paidFlag;

    /**
     * A newly constructed object starts with an empty list rather than null, so iterating data
     * needs no null check on it.
     */
    public MyIncome() {
        data = new ArrayList<MyIncome>();
    }
}
