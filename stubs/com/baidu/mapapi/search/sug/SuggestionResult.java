// Stand-in for the Baidu search SDK's suggestion answer (com.baidu.mapapi.search.sug.SuggestionResult).
// With nothing found, error is RESULT_NOT_FOUND and getAllSuggestions() is null.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

    List<SuggestionInfo> suggestions;

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    /**
     * Baidu's SuggestionInfo also has city, district and uid; only key and pt exist here.
     */
    public static class SuggestionInfo {
        public String key;
        public LatLng pt;
    }
}
