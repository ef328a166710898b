/*
 * Carries one boolean flag, readable both through the public field isOk and through isOk().
 */
package com.calravio.worker.eventStore;

public class AddClickEvent {
    public boolean isOk;

    public boolean isOk() {
        return isOk;
    }

    public AddClickEvent(boolean isOk) {
        this.isOk = isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }
}
