package com.calravio.worker.eventStore;

import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

/**
 * Carries one selected timber item with its list position and selected count. All values are
 * stored as given, with no null check.
 */
public class TimberSelectedListEvent {
    private int position;
    private MainStoreMaterialResponse.DataBean.ListBean timerSelectedListBean;
    private int timerSelectedNum;

    /**
     * Position and count may be any int, negative included, so receivers must check them before
     * use.
     */
    public TimberSelectedListEvent(int position, MainStoreMaterialResponse.DataBean.ListBean timerSelectedListBean, int timerSelectedNum) {
        this.position = position;
        this.timerSelectedListBean = timerSelectedListBean;
        this.timerSelectedNum = timerSelectedNum;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public MainStoreMaterialResponse.DataBean.ListBean getTimerSelectedListBean() {
        return timerSelectedListBean;
    }

    public void setTimerSelectedListBean(MainStoreMaterialResponse.DataBean.ListBean timerSelectedListBean) {
        this.timerSelectedListBean = timerSelectedListBean;
    }

    public int getTimerSelectedNum() {
        return timerSelectedNum;
    }

    public void setTimerSelectedNum(int timerSelectedNum) {
        this.timerSelectedNum = timerSelectedNum;
    }
}
