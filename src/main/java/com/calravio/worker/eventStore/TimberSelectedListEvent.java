/*
 * Groups an int position, a single material list item and an int count into one mutable object;
 * the constructor fills all three and each field has its own setter.
 */
package com.calravio.worker.eventStore;

import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

public class TimberSelectedListEvent {
    /**
     * No bound is enforced on position; any int, including a negative one, is kept.
     */
    private int position;
    private MainStoreMaterialResponse.DataBean.ListBean timberSelectedListBean;
    private int timberSelectedNum;

    /**
     * None of the arguments is validated, so a null item or a count of zero or below is stored
     * unchanged.
     */
    public TimberSelectedListEvent(int position, MainStoreMaterialResponse.DataBean.ListBean timberSelectedListBean, int timberSelectedNum) {
        this.position = position;
        // The item is kept by reference, so changes to that object made elsewhere are visible
        // through the getter.
        this.timberSelectedListBean = timberSelectedListBean;
        this.timberSelectedNum = timberSelectedNum;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public MainStoreMaterialResponse.DataBean.ListBean getTimberSelectedListBean() {
        return timberSelectedListBean;
    }

    public void setTimberSelectedListBean(MainStoreMaterialResponse.DataBean.ListBean timberSelectedListBean) {
        this.timberSelectedListBean = timberSelectedListBean;
    }

    public int getTimberSelectedNum() {
        return timberSelectedNum;
    }

    public void setTimberSelectedNum(int timberSelectedNum) {
        this.timberSelectedNum = timberSelectedNum;
    }
}
