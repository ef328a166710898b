/*
 * Holds one goods id and count. There are no getters because Gson reads the private fields
 * directly.
 */
package com.calravio.worker.store.model;

/**
 * One entry of addOrder's item_detail JSON. Gson writes the field names as the keys:
 * {"id":1000000000,"num":2}.
 */
public class PackGoodsBean {

    //商品id
    private long id;
    //购买数量
    private int num;

    public PackGoodsBean(long id, int num) {
        this.id = id;
        this.num = num;
    }
}
