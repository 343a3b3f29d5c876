package com.example.iTaiChiAndroid.data.remote;

import com.example.iTaiChiAndroid.entity.UpdataInfo;

/** Envelope of the app-update check. */
public class MyUpdataResponse extends BaseResponse<UpdataInfo> {
}
