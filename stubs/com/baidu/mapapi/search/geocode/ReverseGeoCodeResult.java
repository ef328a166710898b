// Stand-in for the Baidu search SDK's reverse-geocode answer (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult):
// the address of the nearest place.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Baidu's result also carries the location, nearby POIs and address details; only the address
 * exists here.
 */
public class ReverseGeoCodeResult extends SearchResult {

    String address;

    public String getAddress() {
        return address;
    }
}
