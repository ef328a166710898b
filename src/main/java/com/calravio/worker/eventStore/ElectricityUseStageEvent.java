/*
 * Event with a count and a double price for the electricity category, stored as passed.
 */
package com.calravio.worker.eventStore;

/**
 * 电路
 */

public class ElectricityUseStageEvent {
    private int electricityUseStagePageNum;
    private double electricityUseStagePagePrice;

    /**
     * Count comes first: (3, 45.5) stores count 3 and price 45.5. Two ints such as (45, 3) also
     * compile, with 45 taken as the count.
     */
    public ElectricityUseStageEvent(int electricityUseStagePageNum, double electricityUseStagePagePrice) {
        this.electricityUseStagePageNum = electricityUseStagePageNum;
        this.electricityUseStagePagePrice = electricityUseStagePagePrice;
    }

    public int getElectricityUseStagePageNum() {
        return electricityUseStagePageNum;
    }

    public void setElectricityUseStagePageNum(int electricityUseStagePageNum) {
        this.electricityUseStagePageNum = electricityUseStagePageNum;
    }

    public double getElectricityUseStagePagePrice() {
        return electricityUseStagePagePrice;
    }

    public void setElectricityUseStagePagePrice(double electricityUseStagePagePrice) {
        this.electricityUseStagePagePrice = electricityUseStagePagePrice;
    }
}
