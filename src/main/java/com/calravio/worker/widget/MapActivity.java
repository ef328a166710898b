package com.calravio.worker.widget;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.R;

/**
 * 百度地图界面
 *
 */
public class MapActivity extends BaseActivity {

    private MapView mMapView = null;
    private MyLocationData myLocationData = null;
    private BaiduMap baiduMap;


    /**
     * initView must run before setMyLocationData, because it sets both baiduMap and
     * myLocationData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        // 初始化视图
        initView();
        // 设置我的位置信息
        setMyLocationData();


    }



    public void initView() {
        mRootView.showTitleBar();
        mRootView.showBackTxt("地图");
        mMapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mMapView.getMap();
        //开启定位图层
        baiduMap.setMyLocationEnabled(true);

        double latitude = getIntent().getDoubleExtra("latitude", 0.0d);
        double longitude = getIntent().getDoubleExtra("longitude", 0.0d);
        float speed = getIntent().getFloatExtra("speed", 0.0f);
        float direction = getIntent().getFloatExtra("direction", 0.0f);
        float accuracy = getIntent().getFloatExtra("accuracy", 0.0f);
        int satellitesNum = getIntent().getIntExtra("satellitesNum", 0);

        // Latitude, longitude, accuracy or satellitesNum equal to zero, including one that is
        // absent, leaves myLocationData null, so no location is drawn and the map does not move. A
        // device standing still has zero speed and direction, so those two do not gate the build.
        // Speed and satellitesNum are not passed to the builder.
        if (0.0d != latitude && 0.0d != longitude && 0.0f != accuracy && 0 != satellitesNum) {
            myLocationData = new MyLocationData.Builder().accuracy(accuracy)
                    .direction(direction)
                    .latitude(latitude)
                    .longitude(longitude).build();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        //关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
    }


    /**
     * Does nothing unless the map and a location are both present; otherwise it draws the location
     * and animates the camera to it.
     */
    public void setMyLocationData() {
        if (null != baiduMap && null != myLocationData) {
            // 设置定位数据
            baiduMap.setMyLocationData(myLocationData);

            LatLng loc = new LatLng(myLocationData.latitude, myLocationData.longitude);
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(loc);

            if (null != loc) {
                baiduMap.animateMapStatus(msu);
            }
        }
    }
}
