// Stand-in for the Baidu map SDK: gesture switches of the map (the plain map has no gestures).
package com.baidu.mapapi.map;

public class UiSettings {

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
