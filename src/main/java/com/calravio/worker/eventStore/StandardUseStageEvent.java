/*
 * Event with a count and a double price for the standard category, stored as passed.
 */
package com.calravio.worker.eventStore;

public class StandardUseStageEvent {
    private int standardUseStagePageNum;
    private double standardUseStagePagePrice;

    /**
     * Count comes first: (2, 30.0) stores count 2 and price 30.0. Two ints such as (30, 2) also
     * compile, with 30 taken as the count.
     */
    public StandardUseStageEvent(int standardUseStagePageNum, double standardUseStagePagePrice) {
        this.standardUseStagePageNum = standardUseStagePageNum;
        this.standardUseStagePagePrice = standardUseStagePagePrice;
    }

    public int getStandardUseStagePageNum() {
        return standardUseStagePageNum;
    }

    public void setStandardUseStagePageNum(int standardUseStagePageNum) {
        this.standardUseStagePageNum = standardUseStagePageNum;
    }

    public double getStandardUseStagePagePrice() {
        return standardUseStagePagePrice;
    }

    public void setStandardUseStagePagePrice(double standardUseStagePagePrice) {
        this.standardUseStagePagePrice = standardUseStagePagePrice;
    }
}
