/*
 * Worker record used both singly and in nested workers and favouriteWorkers lists, carrying isEdit
 * and isSelected flags; identity rests on workerId alone, while workId is a separate field.
 */
package com.calravio.worker.common.model;

import com.beldaria.library.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class Worker extends BaseResponse implements Serializable {

    public boolean isEdit;
    public String workId;
    public String workerName;
    public String workerPic;

    public String headerName;
    public String headerType;
    public long headerId;

    public boolean isSelected;

    public int dayCount;
    public String identity;

    public String workerId;
    public String sumIncome;
    public List<Worker> favouriteWorkers;
    public String payment;
    public List<Worker> workers;

    public List<String> dateList;


    public Worker(String workerName, String identity, String workId) {
        // workerId stays null here, so all workers built this way compare equal until the caller
        // sets it.
        this.workerName = workerName;
        this.identity = identity;
        this.workId = workId;
    }


    /**
     * Only workerId is compared, so objects with different names but the same id are equal, and
     * list lookups such as contains or remove match them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Worker worker = (Worker) o;

        return !(workerId != null ? !workerId.equals(worker.workerId) : worker.workerId != null);

    }

    /**
     * Hashes workerId alone to stay consistent with equals; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return workerId != null ? workerId.hashCode() : 0;
    }
}
