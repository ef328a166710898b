/*
 * Response model grouping orders under a type name; data nests more groups of the same shape.
 */
package com.calravio.worker.common.model;

import com.beldaria.library.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class HomeOrder extends BaseResponse implements Serializable {

    public List<OrderBean> orders;

    public String orderTypeName;

    public List<HomeOrder> data;


}
