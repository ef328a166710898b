/*
 * Event for one selected oil item: its ListBean, the selected count and its position, all stored
 * as passed.
 */
package com.calravio.worker.eventStore;

import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

/**
 * 油漆
 */

public class OilSelectedListEvent {
    private MainStoreMaterialResponse.DataBean.ListBean oilSelectedListBean;
    /**
     * The count has no lower bound, so zero or negative counts are stored as given.
     */
    private int oilSelectedNum;
    private int position;

    /**
     * Position comes first, then the item, then the count: (4, bean, 2) gives position 4 and count
     * 2. Both ints share a type, so swapping them compiles without error.
     */
    public OilSelectedListEvent(int position ,MainStoreMaterialResponse.DataBean.ListBean oilSelectedListBean, int oilSelectedNum) {
        this.oilSelectedListBean = oilSelectedListBean;
        this.oilSelectedNum = oilSelectedNum;
        this.position = position;
    }

    public MainStoreMaterialResponse.DataBean.ListBean getOilSelectedListBean() {
        return oilSelectedListBean;
    }

    public void setOilSelectedListBean(MainStoreMaterialResponse.DataBean.ListBean oilSelectedListBean) {
        this.oilSelectedListBean = oilSelectedListBean;
    }

    public int getOilSelectedNum() {
        return oilSelectedNum;
    }

    public void setOilSelectedNum(int oilSelectedNum) {
        this.oilSelectedNum = oilSelectedNum;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
