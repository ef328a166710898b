/*
 * Event with a total count and price for one useStage tag.
 */
package com.calravio.worker.eventStore;

/**
 * 添加购物车
 */

public class AllUseStagePageEvent {
    private int allUseStagePageNum;
    private double allUseStagePagePrice;
    private String useStage;

    /**
     * Price comes first and count second, the reverse of the field order and of
     * AllSelectedToCartListEvent. For example, new AllUseStagePageEvent(45.5, 3, stage) gives
     * count 3 and price 45.5. An int passed as the first argument widens to double silently.
     */
    public AllUseStagePageEvent(double allUseStagePagePrice, int allUseStagePageNum, String useStage) {
        this.allUseStagePageNum = allUseStagePageNum;
        this.allUseStagePagePrice = allUseStagePagePrice;
        this.useStage = useStage;
    }

    public int getAllUseStagePageNum() {
        return allUseStagePageNum;
    }

    public void setAllUseStagePageNum(int allUseStagePageNum) {
        this.allUseStagePageNum = allUseStagePageNum;
    }

    public double getAllUseStagePagePrice() {
        return allUseStagePagePrice;
    }

    public void setAllUseStagePagePrice(double allUseStagePagePrice) {
        this.allUseStagePagePrice = allUseStagePagePrice;
    }

    public String getUseStage() {
        return useStage;
    }

    public void setUseStage(String useStage) {
        this.useStage = useStage;
    }
}
