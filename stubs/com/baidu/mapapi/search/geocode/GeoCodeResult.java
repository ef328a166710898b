// Stand-in for the Baidu search SDK's forward-geocode answer (com.baidu.mapapi.search.geocode.GeoCodeResult);
// the app only names it in its listener.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
