/*
 * Event pairing a set of ListBean items with a useStage string. Both are stored as given without
 * checks, so a null set or null stage passes through unchanged.
 */
package com.calravio.worker.eventStore;

import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

import java.util.Set;

/**
 * 所有物品
 */

public class AllSelectedSetEvent {
    /**
     * As a Set it holds each item once, by the equality that ListBean defines. The caller's set is
     * kept here, not copied.
     */
    private Set<MainStoreMaterialResponse.DataBean.ListBean> allSelectedSet;
    private String useStage;

    public AllSelectedSetEvent(Set<MainStoreMaterialResponse.DataBean.ListBean> allSelectedSet, String useStage) {
        this.allSelectedSet = allSelectedSet;
        this.useStage = useStage;
    }

    public Set<MainStoreMaterialResponse.DataBean.ListBean> getAllSelectedSet() {
        return allSelectedSet;
    }

    public void setAllSelectedSet(Set<MainStoreMaterialResponse.DataBean.ListBean> allSelectedSet) {
        this.allSelectedSet = allSelectedSet;
    }

    public String getUseStage() {
        return useStage;
    }

    public void setUseStage(String useStage) {
        this.useStage = useStage;
    }
}
