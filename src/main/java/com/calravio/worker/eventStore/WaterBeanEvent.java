/*
 * Wraps a single list of MainStoreMaterialResponse list items so it travels as one object.
 */
package com.calravio.worker.eventStore;

import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

import java.util.List;

public class WaterBeanEvent {

    /**
     * Kept as the same reference the caller passed, with no copy, so edits to that list show here;
     * null is allowed.
     */
    private List<MainStoreMaterialResponse.DataBean.ListBean> waterBeanList;

    public WaterBeanEvent(List<MainStoreMaterialResponse.DataBean.ListBean> waterBeanList) {
        this.waterBeanList = waterBeanList;
    }

    public List<MainStoreMaterialResponse.DataBean.ListBean> getWaterBeanList() {
        return waterBeanList;
    }

    public void setWaterBeanList(List<MainStoreMaterialResponse.DataBean.ListBean> waterBeanList) {
        this.waterBeanList = waterBeanList;
    }
}
