// Plain stand-in for the Baidu map view (com.baidu.mapapi.map.MapView). The real one is a native
// map renderer; this is an empty FrameLayout that can be inflated from a layout and hands out
// its BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty, as are onPause and onDestroy; Baidu's MapView drives its native renderer in these.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
