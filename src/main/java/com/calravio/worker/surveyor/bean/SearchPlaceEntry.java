/*
 * Holds a place's name and address; the no-argument constructor leaves both null.
 */
package com.calravio.worker.surveyor.bean;

public class SearchPlaceEntry {


    public String name;
    public String address;

    public SearchPlaceEntry() {

    }

    public SearchPlaceEntry(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
