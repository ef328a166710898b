/*
 * Serializable pair of a work id and its payment, both strings.
 */
package com.calravio.worker.common.model;

import java.io.Serializable;

public class WorkerMoney implements Serializable {
    public String workId;
    public String payment;
}
