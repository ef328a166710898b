/*
 * Wraps one list of MainStoreMaterialResponse list items in a single object that can be passed
 * around whole.
 */
package com.calravio.worker.eventStore;

import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

import java.util.List;

public class TileBeanEvent {

    /**
     * The list is kept as given and not copied, so later edits to the caller's list show here;
     * null is accepted.
     */
    private List<MainStoreMaterialResponse.DataBean.ListBean> tileBeanList;

    public TileBeanEvent(List<MainStoreMaterialResponse.DataBean.ListBean> tileBeanList) {
        this.tileBeanList = tileBeanList;
    }

    public List<MainStoreMaterialResponse.DataBean.ListBean> getTileBeanList() {
        return tileBeanList;
    }

    public void setTileBeanList(List<MainStoreMaterialResponse.DataBean.ListBean> tileBeanList) {
        this.tileBeanList = tileBeanList;
    }
}
