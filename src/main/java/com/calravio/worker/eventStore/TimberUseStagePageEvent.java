/*
 * Joins an int count and a double price in one mutable object; the constructor sets both and each
 * can be changed later through its setter.
 */
package com.calravio.worker.eventStore;

public class TimberUseStagePageEvent {

    private int timberUseStagePageNum;
    /**
     * Stored as a double, so sums derived from it pick up binary floating-point rounding; there is
     * no check against negative values.
     */
    private double timberUseStagePagePrice;

    public TimberUseStagePageEvent(int timberUseStagePageNum, double timberUseStagePagePrice) {
        this.timberUseStagePageNum = timberUseStagePageNum;
        this.timberUseStagePagePrice = timberUseStagePagePrice;
    }

    public int getTimberUseStagePageNum() {
        return timberUseStagePageNum;
    }

    public void setTimberUseStagePageNum(int timberUseStagePageNum) {
        this.timberUseStagePageNum = timberUseStagePageNum;
    }

    public double getTimberUseStagePagePrice() {
        return timberUseStagePagePrice;
    }

    public void setTimberUseStagePagePrice(double timberUseStagePagePrice) {
        this.timberUseStagePagePrice = timberUseStagePagePrice;
    }
}
