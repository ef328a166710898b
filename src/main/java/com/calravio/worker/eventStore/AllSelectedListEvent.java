/*
 * Event wrapper for a list of ListBean items. The list passed in is stored by reference, so later
 * changes made by the sender show through getAllSelectedList.
 */
package com.calravio.worker.eventStore;

import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

import java.util.List;

/**
 * 所有物品
 */

public class AllSelectedListEvent {
    private List<MainStoreMaterialResponse.DataBean.ListBean> allSelectedList;

    public AllSelectedListEvent(List<MainStoreMaterialResponse.DataBean.ListBean> allSelectedList) {
        this.allSelectedList = allSelectedList;
    }

    public List<MainStoreMaterialResponse.DataBean.ListBean> getAllSelectedList() {
        return allSelectedList;
    }

    public void setAllSelectedList(List<MainStoreMaterialResponse.DataBean.ListBean> allSelectedList) {
        this.allSelectedList = allSelectedList;
    }
}
