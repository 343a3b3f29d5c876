/*
 * Single callback that passes a BDLocation from the location SDK to the implementer.
 */
package com.example.iTaiChiAndroid.interfaces;

import com.baidu.location.BDLocation;

public interface LocationInterface {
    void getLocationMsg(BDLocation location);
}
