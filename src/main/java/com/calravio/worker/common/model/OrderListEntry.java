/*
 * Response wrapper whose data field carries a list of OrderBean orders.
 */
package com.calravio.worker.common.model;

import com.beldaria.library.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class OrderListEntry extends BaseResponse implements Serializable{

    private static final long serialVersionUID = 9060668592125441951L;

    public List<OrderBean> data;

}
