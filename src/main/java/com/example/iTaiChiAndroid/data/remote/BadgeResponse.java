package com.example.iTaiChiAndroid.data.remote;

/** Envelope of the badge list: data is {totalMyBadgesNumber, totalBadgeNumber, list}. */
public class BadgeResponse<T> extends BaseResponse<MyBadgeResponse<T>> {
}
