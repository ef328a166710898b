/*
 * Pairs an int count with a double price in one mutable object; both come from the constructor and
 * either can be replaced through its setter.
 */
package com.calravio.worker.eventStore;

public class TileUseStagePageEvent {

    private int tileUseStagePageNum;
    /**
     * Held as a double, so totals built from it carry binary floating-point rounding; nothing
     * keeps it non-negative.
     */
    private double tileUseStagePagePrice;

    public TileUseStagePageEvent(int tileUseStagePageNum, double tileUseStagePagePrice) {
        this.tileUseStagePageNum = tileUseStagePageNum;
        this.tileUseStagePagePrice = tileUseStagePagePrice;
    }

    public int getTileUseStagePageNum() {
        return tileUseStagePageNum;
    }

    public void setTileUseStagePageNum(int tileUseStagePageNum) {
        this.tileUseStagePageNum = tileUseStagePageNum;
    }

    public double getTileUseStagePagePrice() {
        return tileUseStagePagePrice;
    }

    public void setTileUseStagePagePrice(double tileUseStagePagePrice) {
        this.tileUseStagePagePrice = tileUseStagePagePrice;
    }
}
