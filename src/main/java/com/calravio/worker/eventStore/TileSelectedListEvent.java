/*
 * Holds an int position, one material list item and an int count in one mutable object; the
 * constructor sets all three and each setter replaces one.
 */
package com.calravio.worker.eventStore;

import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

public class TileSelectedListEvent {

    /**
     * Nothing checks the range of position, so a negative or past-the-end value is stored as is.
     */
    private int position;
    private MainStoreMaterialResponse.DataBean.ListBean tileSelectedListBean;
    private int tileSelectedNum;

    /**
     * No argument is checked: a null item and a zero or negative count are kept exactly as passed.
     */
    public TileSelectedListEvent(int position, MainStoreMaterialResponse.DataBean.ListBean tileSelectedListBean, int tileSelectedNum) {
        this.position = position;
        // The item is held by reference, so changes made to that object elsewhere are seen through
        // this getter.
        this.tileSelectedListBean = tileSelectedListBean;
        this.tileSelectedNum = tileSelectedNum;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public MainStoreMaterialResponse.DataBean.ListBean getTileSelectedListBean() {
        return tileSelectedListBean;
    }

    public void setTileSelectedListBean(MainStoreMaterialResponse.DataBean.ListBean tileSelectedListBean) {
        this.tileSelectedListBean = tileSelectedListBean;
    }

    public int getTileSelectedNum() {
        return tileSelectedNum;
    }

    public void setTileSelectedNum(int tileSelectedNum) {
        this.tileSelectedNum = tileSelectedNum;
    }
}
