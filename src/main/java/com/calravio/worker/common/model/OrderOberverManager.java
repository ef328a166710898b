/*
 * Lazy singleton: the instance is built when getInstance first loads SingletonHolder, with class
 * initialization making this thread-safe.
 */
package com.calravio.worker.common.model;

public class OrderOberverManager {

    private OrderOberverManager() {

    }

    public static OrderOberverManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        public final static OrderOberverManager INSTANCE = new OrderOberverManager();
    }
}
