/*
 * Event wrapping a list of ListBean items for the oil category. The list is kept by reference with
 * no null check, so later edits by the sender are visible to readers.
 */
package com.calravio.worker.eventStore;

import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

import java.util.List;

/**
 * 油漆
 */

public class OilBeanEvent {
    private List<MainStoreMaterialResponse.DataBean.ListBean> oilBeanList;

    public OilBeanEvent(List<MainStoreMaterialResponse.DataBean.ListBean> oilBeanList) {
        this.oilBeanList = oilBeanList;
    }

    public List<MainStoreMaterialResponse.DataBean.ListBean> getOilBeanList() {
        return oilBeanList;
    }

    public void setOilBeanList(List<MainStoreMaterialResponse.DataBean.ListBean> oilBeanList) {
        this.oilBeanList = oilBeanList;
    }
}
