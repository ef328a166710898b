/*
 * Checks that MapActivity hands the location in its start intent to the map's my-location layer,
 * switches that layer off when the screen is destroyed, and sets no location when the intent
 * carries none.
 */
package com.calravio.worker.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.calravio.worker.AppTest;
import com.calravio.worker.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MapActivityTest extends AppTest {

    @Test
    public void locationIsHandedToTheMap() {
        // Speed and satellitesNum are sent but never checked, as the stub MyLocationData has no
        // fields for them.
        Intent intent = new Intent().putExtra("latitude", 39.9042).putExtra("longitude", 116.4074)
                .putExtra("speed", 1.5f).putExtra("direction", 90f).putExtra("accuracy", 12f).putExtra("satellitesNum", 7);
        ActivityController<MapActivity> screen = Robolectric.buildActivity(MapActivity.class, intent).setup();
        BaiduMap map = ((MapView) screen.get().findViewById(R.id.bmapView)).getMap();
        assertTrue(map.isMyLocationEnabled());
        MyLocationData data = map.getLocationData();
        assertEquals(39.9042, data.latitude, 0);
        assertEquals(116.4074, data.longitude, 0);
        assertEquals(12f, data.accuracy, 0);
        assertEquals(90f, data.direction, 0);
        // Runs the lifecycle to its end so that the next assert sees the location layer switched
        // off.
        screen.pause().stop().destroy();
        assertFalse(map.isMyLocationEnabled());

        // A device standing still: no speed, no direction.
        Intent still = new Intent(intent).putExtra("speed", 0f).putExtra("direction", 0f);
        // A copy of the intent with zero speed and zero direction must still put the same latitude
        // on the map.
        assertEquals(39.9042, map(still).getLocationData().latitude, 0);

        // With no extras at all, no location data reaches the map and it stays null.
        assertNull(map(new Intent()).getLocationData());
    }

    private static BaiduMap map(Intent intent) {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        return ((MapView) activity.findViewById(R.id.bmapView)).getMap();
    }
}
