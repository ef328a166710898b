/*
 * Event wrapping a single MainStoreResponse.AlreadyWorkingBean, held by reference and replaceable
 * through its setter. A null bean is stored without any check, so readers see whatever was passed.
 */
package com.calravio.worker.eventStore;

import com.calravio.worker.store.model.response.MainStoreResponse;

/**
 * 正在工作
 */

public class AlreadyWorkingEvent {
    private MainStoreResponse.AlreadyWorkingBean alreadyWorkingBean;

    public AlreadyWorkingEvent(MainStoreResponse.AlreadyWorkingBean alreadyWorkingBean) {
        this.alreadyWorkingBean = alreadyWorkingBean;
    }

    public MainStoreResponse.AlreadyWorkingBean getAlreadyWorkingBean() {
        return alreadyWorkingBean;
    }

    public void setAlreadyWorkingBean(MainStoreResponse.AlreadyWorkingBean alreadyWorkingBean) {
        this.alreadyWorkingBean = alreadyWorkingBean;
    }
}
