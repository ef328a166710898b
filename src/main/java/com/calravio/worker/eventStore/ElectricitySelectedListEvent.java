/*
 * Event for one selected electricity item: the ListBean, its selected count and a position index,
 * all stored without range checks.
 */
package com.calravio.worker.eventStore;

import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

/**
 * 电路
 */

public class ElectricitySelectedListEvent {
    private MainStoreMaterialResponse.DataBean.ListBean electricitySelectedListBean;
    private int electricitySelectedNum;
    /**
     * Position is a plain int with no bounds check, so a reader that indexes a list with it must
     * check it against the list size first.
     */
    private int position;

    /**
     * Arguments run position, item, count, while the fields are assigned in a different order. For
     * example, (2, bean, 5) gives position 2 and count 5. Swapping the two ints still compiles.
     */
    public ElectricitySelectedListEvent(int position,MainStoreMaterialResponse.DataBean.ListBean electricitySelectedListBean, int electricitySelectedNum) {
        this.electricitySelectedListBean = electricitySelectedListBean;
        this.electricitySelectedNum = electricitySelectedNum;
        this.position = position;
    }

    public MainStoreMaterialResponse.DataBean.ListBean getElectricitySelectedListBean() {
        return electricitySelectedListBean;
    }

    public void setElectricitySelectedListBean(MainStoreMaterialResponse.DataBean.ListBean electricitySelectedListBean) {
        this.electricitySelectedListBean = electricitySelectedListBean;
    }

    public int getElectricitySelectedNum() {
        return electricitySelectedNum;
    }

    public void setElectricitySelectedNum(int electricitySelectedNum) {
        this.electricitySelectedNum = electricitySelectedNum;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
