/*
 * Single callback that hands a Bitmap named shopBitmap to the implementer.
 */
package com.example.iTaiChiAndroid.interfaces;

import android.graphics.Bitmap;

public interface BadgeViewInterface {

    void getShopBitmap(Bitmap shopBitmap);
}
