/*
 * Event holding a total market price as an unparsed String, so its format and any null are left to
 * the sender and the reader.
 */
package com.calravio.worker.eventStore;

public class MakeSureEvent {
    private String all_market_price;

    public MakeSureEvent(String all_market_price) {
        this.all_market_price = all_market_price;
    }

    public String getAll_market_price() {
        return all_market_price;
    }

    public void setAll_market_price(String all_market_price) {
        this.all_market_price = all_market_price;
    }
}
