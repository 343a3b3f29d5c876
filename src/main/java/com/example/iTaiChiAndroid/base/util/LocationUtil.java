package com.example.iTaiChiAndroid.base.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.interfaces.LocationInterface;

/** One location client for the app; each fix goes to the last LocationInterface given. */
public class LocationUtil {

    private static LocationUtil instance;
    private final LocationClient client;
    private LocationInterface locationInterface;

    private LocationUtil() {
        client = new LocationClient(MyApplication.getInstance());
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                locationInterface.getLocationMsg(location);
            }
        });
    }

    public static synchronized LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    public void startLocationClient(LocationInterface locationInterface) {
        this.locationInterface = locationInterface;
        client.start();
    }

    public void stopLocationClient() {
        client.stop();
    }
}
