/*
 * Couples an int count with a double price in one mutable object; both are set in the constructor
 * and either may be replaced by its setter.
 */
package com.calravio.worker.eventStore;

public class WaterUseStagePageEvent {

    private int waterUseStagePageNum;
    /**
     * A double, so any totals computed from it carry binary floating-point rounding; negative
     * values are not rejected.
     */
    private double waterUseStagePagePrice;

    public WaterUseStagePageEvent(int waterUseStagePageNum, double waterUseStagePagePrice) {
        this.waterUseStagePageNum = waterUseStagePageNum;
        this.waterUseStagePagePrice = waterUseStagePagePrice;
    }

    public int getWaterUseStagePageNum() {
        return waterUseStagePageNum;
    }

    public void setWaterUseStagePageNum(int waterUseStagePageNum) {
        this.waterUseStagePageNum = waterUseStagePageNum;
    }

    public double getWaterUseStagePagePrice() {
        return waterUseStagePagePrice;
    }

    public void setWaterUseStagePagePrice(double waterUseStagePagePrice) {
        this.waterUseStagePagePrice = waterUseStagePagePrice;
    }
}
