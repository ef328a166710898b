/*
 * Event wrapping a list of ListBean items for the standard category. The list is stored by
 * reference with no null check, so later changes by the sender show through getStandardBeanList.
 */
package com.calravio.worker.eventStore;

import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

import java.util.List;

public class StandardBeanEvent {
    private List<MainStoreMaterialResponse.DataBean.ListBean> standardBeanList;

    public StandardBeanEvent(List<MainStoreMaterialResponse.DataBean.ListBean> standardBeanList) {
        this.standardBeanList = standardBeanList;
    }

    public List<MainStoreMaterialResponse.DataBean.ListBean> getStandardBeanList() {
        return standardBeanList;
    }

    public void setStandardBeanList(List<MainStoreMaterialResponse.DataBean.ListBean> standardBeanList) {
        this.standardBeanList = standardBeanList;
    }
}
