// Plain stand-in for the Baidu map controller (com.baidu.mapapi.map.BaiduMap): it keeps what the
// app sets and draws nothing.
package com.baidu.mapapi.map;

public class BaiduMap {

    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MapStatusUpdate mapStatus;

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    /**
     * Only stores the update; Baidu's BaiduMap animates the camera.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        this.mapStatus = update;
    }
}
