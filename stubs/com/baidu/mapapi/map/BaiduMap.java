// Stand-in for the Baidu map SDK: the state of a MapView (its location point and status); no tiles are loaded.
package com.baidu.mapapi.map;

public class BaiduMap {

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    MapStatus status;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        status = update.status;
        view.invalidate();
    }
}
