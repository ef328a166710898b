/*
 * Snapshot for adding to the cart: six per-category sets of selected ListBean items (timber,
 * electricity, water, tile, oil, standard) plus a total count and a total price. The constructor
 * stores every argument as given, with no copying or checks, and each value can later be replaced
 * through its setter.
 */
package com.calravio.worker.eventStore;

import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

import java.util.Set;

/**
 * 添加购物车
 */

public class AllSelectedToCartListEvent {
    /**
     * Each field holds the caller's own set, so adding to or clearing that set after the event is
     * built changes what a reader of the event sees. A null set is stored as null.
     */
    private Set<MainStoreMaterialResponse.DataBean.ListBean> electricitySelectedListBeanSet;
    private Set<MainStoreMaterialResponse.DataBean.ListBean> oilSelectedListBeanSet;
    private Set<MainStoreMaterialResponse.DataBean.ListBean> standardSelectedListBeanSet;
    private Set<MainStoreMaterialResponse.DataBean.ListBean> tileSelectedListBeanSet;
    private Set<MainStoreMaterialResponse.DataBean.ListBean> timberSelectedListBeanSet;
    private Set<MainStoreMaterialResponse.DataBean.ListBean> waterSelectedListBeanSet;
    /**
     * Nothing here ties this count to the sizes of the six sets, so it can differ from their sum.
     */
    private int allUseStagePageNum;
    /**
     * The total is a double, so summed prices carry binary rounding; for example, 0.1 plus 0.2
     * gives 0.30000000000000004. Round the value before display or comparison.
     */
    private double allUseStagePagePrice;

    /**
     * The argument order differs from the field order: count, price, then timber, electricity,
     * water, tile, oil, standard. For example, new AllSelectedToCartListEvent(3, 45.5, timber,
     * elec, water, tile, oil, std) stores 3 as the count and elec as the electricity set. Swapping
     * two sets still compiles because all six share one type, so keep this order when calling.
     */
    public AllSelectedToCartListEvent(int allUseStagePageNum, double allUseStagePagePrice, Set<MainStoreMaterialResponse.DataBean.ListBean> timberSelectedListBeanSet, Set<MainStoreMaterialResponse.DataBean.ListBean> electricitySelectedListBeanSet, Set<MainStoreMaterialResponse.DataBean.ListBean> waterSelectedListBeanSet, Set<MainStoreMaterialResponse.DataBean.ListBean> tileSelectedListBeanSet, Set<MainStoreMaterialResponse.DataBean.ListBean> oilSelectedListBeanSet, Set<MainStoreMaterialResponse.DataBean.ListBean> standardSelectedListBeanSet) {
        this.allUseStagePageNum = allUseStagePageNum;
        this.allUseStagePagePrice = allUseStagePagePrice;
        this.electricitySelectedListBeanSet = electricitySelectedListBeanSet;
        this.oilSelectedListBeanSet = oilSelectedListBeanSet;
        this.standardSelectedListBeanSet = standardSelectedListBeanSet;
        this.tileSelectedListBeanSet = tileSelectedListBeanSet;
        this.timberSelectedListBeanSet = timberSelectedListBeanSet;
        this.waterSelectedListBeanSet = waterSelectedListBeanSet;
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

    public Set<MainStoreMaterialResponse.DataBean.ListBean> getElectricitySelectedListBeanSet() {
        return electricitySelectedListBeanSet;
    }

    public void setElectricitySelectedListBeanSet(Set<MainStoreMaterialResponse.DataBean.ListBean> electricitySelectedListBeanSet) {
        this.electricitySelectedListBeanSet = electricitySelectedListBeanSet;
    }

    public Set<MainStoreMaterialResponse.DataBean.ListBean> getOilSelectedListBeanSet() {
        return oilSelectedListBeanSet;
    }

    public void setOilSelectedListBeanSet(Set<MainStoreMaterialResponse.DataBean.ListBean> oilSelectedListBeanSet) {
        this.oilSelectedListBeanSet = oilSelectedListBeanSet;
    }

    public Set<MainStoreMaterialResponse.DataBean.ListBean> getStandardSelectedListBeanSet() {
        return standardSelectedListBeanSet;
    }

    public void setStandardSelectedListBeanSet(Set<MainStoreMaterialResponse.DataBean.ListBean> standardSelectedListBeanSet) {
        this.standardSelectedListBeanSet = standardSelectedListBeanSet;
    }

    public Set<MainStoreMaterialResponse.DataBean.ListBean> getTileSelectedListBeanSet() {
        return tileSelectedListBeanSet;
    }

    public void setTileSelectedListBeanSet(Set<MainStoreMaterialResponse.DataBean.ListBean> tileSelectedListBeanSet) {
        this.tileSelectedListBeanSet = tileSelectedListBeanSet;
    }

    public Set<MainStoreMaterialResponse.DataBean.ListBean> getTimberSelectedListBeanSet() {
        return timberSelectedListBeanSet;
    }

    public void setTimberSelectedListBeanSet(Set<MainStoreMaterialResponse.DataBean.ListBean> timberSelectedListBeanSet) {
        this.timberSelectedListBeanSet = timberSelectedListBeanSet;
    }

    public Set<MainStoreMaterialResponse.DataBean.ListBean> getWaterSelectedListBeanSet() {
        return waterSelectedListBeanSet;
    }

    public void setWaterSelectedListBeanSet(Set<MainStoreMaterialResponse.DataBean.ListBean> waterSelectedListBeanSet) {
        this.waterSelectedListBeanSet = waterSelectedListBeanSet;
    }
}
