package com.example.iTaiChiAndroid.data.remote;

/** Envelope of the Discover page: data is {bannerList, famousList, wonderfulList}. */
public class MyListResponse<T> extends BaseResponse<ListBean<T>> {
}
