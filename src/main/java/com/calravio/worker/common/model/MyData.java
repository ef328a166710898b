/*
 * Response model of per-month order statistics; counts are split between String and int fields,
 * and data nests same-type entries.
 */
package com.calravio.worker.common.model;

import com.beldaria.library.network.BaseResponse;

import java.util.List;

public class MyData extends BaseResponse {

    public String totalOrder;
    public String starScore;
    public int measuredOrder;
    public int signedOrder;
    public String validOrder;
    public String month;

    public List<MyData> data;

}
