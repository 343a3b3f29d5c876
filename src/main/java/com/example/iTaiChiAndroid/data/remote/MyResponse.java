package com.example.iTaiChiAndroid.data.remote;

/** Envelope whose data is {"user": T}. */
public class MyResponse<T> extends BaseResponse<DataBean<T>> {
}
