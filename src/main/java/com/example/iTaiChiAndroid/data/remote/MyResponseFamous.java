package com.example.iTaiChiAndroid.data.remote;

/** Envelope whose data is {"list"|"favoritesList": T}. */
public class MyResponseFamous<T> extends BaseResponse<FamousBean<T>> {
}
