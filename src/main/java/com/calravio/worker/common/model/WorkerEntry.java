/*
 * Response with two worker lists; the nested WorkersBean holds an int workerId, whereas Worker
 * keeps it as a String.
 */
package com.calravio.worker.common.model;

import com.beldaria.library.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class WorkerEntry extends BaseResponse implements Serializable {

    public List<Worker> workers;
    public List<Worker> favouriteWorkers;


    public static class WorkersBean {
        public String workerPic;
        public String workerName;
        public int workerId;
    }
}
