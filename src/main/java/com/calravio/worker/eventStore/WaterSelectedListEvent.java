/*
 * Holds an int position, one material list item and an int count together in a mutable object; all
 * three are set by the constructor and each has a setter.
 */
package com.calravio.worker.eventStore;

import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

public class WaterSelectedListEvent {
    /**
     * Position is not range-checked, so any int, negative included, is stored.
     */
    private int position;
    private MainStoreMaterialResponse.DataBean.ListBean waterSelectedListBean;
    private int waterSelectedNum;

    /**
     * No input is validated: a null item or a zero or negative count is kept as passed.
     */
    public WaterSelectedListEvent(int position, MainStoreMaterialResponse.DataBean.ListBean waterSelectedListBean, int waterSelectedNum) {
        this.position = position;
        // The item is stored by reference, so edits to that object made elsewhere are seen through
        // the getter.
        this.waterSelectedListBean = waterSelectedListBean;
        this.waterSelectedNum = waterSelectedNum;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public MainStoreMaterialResponse.DataBean.ListBean getWaterSelectedListBean() {
        return waterSelectedListBean;
    }

    public void setWaterSelectedListBean(MainStoreMaterialResponse.DataBean.ListBean waterSelectedListBean) {
        this.waterSelectedListBean = waterSelectedListBean;
    }

    public int getWaterSelectedNum() {
        return waterSelectedNum;
    }

    public void setWaterSelectedNum(int waterSelectedNum) {
        this.waterSelectedNum = waterSelectedNum;
    }
}
