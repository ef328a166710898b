/*
 * Carries one list of MainStoreMaterialResponse list items as a single object that can be handed
 * on intact.
 */
package com.calravio.worker.eventStore;

import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

import java.util.List;

public class TimberBeanEvent {

    /**
     * The reference is stored as passed, with no copy, so edits to the source list appear here;
     * null is allowed.
     */
    private List<MainStoreMaterialResponse.DataBean.ListBean> timberBeanList;

    public TimberBeanEvent(List<MainStoreMaterialResponse.DataBean.ListBean> timberBeanList) {
        this.timberBeanList = timberBeanList;
    }

    public List<MainStoreMaterialResponse.DataBean.ListBean> getTimberBeanList() {
        return timberBeanList;
    }

    public void setTimberBeanList(List<MainStoreMaterialResponse.DataBean.ListBean> timberBeanList) {
        this.timberBeanList = timberBeanList;
    }


}
