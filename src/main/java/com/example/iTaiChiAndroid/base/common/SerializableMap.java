package com.example.iTaiChiAndroid.base.common;

import java.io.Serializable;
import java.util.Map;

/** A map carried as the "map" Intent extra. */
public class SerializableMap implements Serializable {

    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
