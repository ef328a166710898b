/*
 * Event with a count and a double price for the oil category, stored as passed without checks.
 */
package com.calravio.worker.eventStore;

/**
 * 油漆
 */

public class OilUseStagePageEvent {
    private int oilUseStagePageNum;
    private double oilUseStagePagePrice;

    /**
     * Count comes first: (3, 12.5) stores count 3 and price 12.5. Two ints such as (12, 3) also
     * compile, with 12 taken as the count.
     */
    public OilUseStagePageEvent(int oilUseStagePageNum, double oilUseStagePagePrice) {
        this.oilUseStagePageNum = oilUseStagePageNum;
        this.oilUseStagePagePrice = oilUseStagePagePrice;
    }

    public int getOilUseStagePageNum() {
        return oilUseStagePageNum;
    }

    public void setOilUseStagePageNum(int oilUseStagePageNum) {
        this.oilUseStagePageNum = oilUseStagePageNum;
    }

    public double getOilUseStagePagePrice() {
        return oilUseStagePagePrice;
    }

    public void setOilUseStagePagePrice(double oilUseStagePagePrice) {
        this.oilUseStagePagePrice = oilUseStagePagePrice;
    }
}
