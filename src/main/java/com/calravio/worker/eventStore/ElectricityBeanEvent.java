/*
 * Event wrapping a list of ListBean items for the electricity category. The caller's list is
 * stored as is, so later changes to it, or a null, reach whoever reads getElectricityBeanList.
 */
package com.calravio.worker.eventStore;

import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

import java.util.List;

/**
 * 电路
 */

public class ElectricityBeanEvent {
    private List<MainStoreMaterialResponse.DataBean.ListBean> electricityBeanList;

    public ElectricityBeanEvent(List<MainStoreMaterialResponse.DataBean.ListBean> electricityBeanList) {
        this.electricityBeanList = electricityBeanList;
    }

    public List<MainStoreMaterialResponse.DataBean.ListBean> getElectricityBeanList() {
        return electricityBeanList;
    }

    public void setElectricityBeanList(List<MainStoreMaterialResponse.DataBean.ListBean> electricityBeanList) {
        this.electricityBeanList = electricityBeanList;
    }
}
