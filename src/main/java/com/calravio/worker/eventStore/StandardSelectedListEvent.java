/*
 * Event for one selected standard item: its position, the ListBean and its selected count, stored
 * as passed with no range checks.
 */
package com.calravio.worker.eventStore;

import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

public class StandardSelectedListEvent {
    private int position;
    private MainStoreMaterialResponse.DataBean.ListBean standardSelectedListBean;
    /**
     * Zero or negative counts are stored as given.
     */
    private int standardSelectedNum;


    /**
     * Argument order matches field order here: (1, bean, 3) gives position 1 and count 3. Both
     * ints share a type, so swapping them compiles but changes their meaning.
     */
    public StandardSelectedListEvent(int position, MainStoreMaterialResponse.DataBean.ListBean standardSelectedListBean, int standardSelectedNum) {
        this.position = position;
        this.standardSelectedListBean = standardSelectedListBean;
        this.standardSelectedNum = standardSelectedNum;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public MainStoreMaterialResponse.DataBean.ListBean getStandardSelectedListBean() {
        return standardSelectedListBean;
    }

    public void setStandardSelectedListBean(MainStoreMaterialResponse.DataBean.ListBean standardSelectedListBean) {
        this.standardSelectedListBean = standardSelectedListBean;
    }

    public int getStandardSelectedNum() {
        return standardSelectedNum;
    }

    public void setStandardSelectedNum(int standardSelectedNum) {
        this.standardSelectedNum = standardSelectedNum;
    }
}
