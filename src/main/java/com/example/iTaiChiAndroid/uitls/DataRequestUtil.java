/*
 * Posts the current user's id, read from SharePreferenceUtil, to the PARAMS_ADD_BADGE endpoint
 * through HttpRequestUtil; every response callback is empty, so neither success nor failure
 * reaches the caller.
 */
package com.example.iTaiChiAndroid.uitls;

import android.content.Context;

import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestParams;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataRequestUtil {

    /**
     * 增加次数
     */
    public static void addBarge(final Context context){

        // Expects stored user info to be present; the int id goes into the params as a decimal
        // string, so 42 is sent as "42".
        int uId = SharePreferenceUtil.getInstance().getUserInfo().getUId();
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil(context,true);
        httpRequestUtil.post(HttpConstant.PARAMS_ADD_BADGE, HttpRequestParams.getAddBargeParams(uId + ""), false, false, new HttpRequestInterface() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }

            @Override
            public void onSuccess(String json) {

            }

            @Override
            public void onSuccessRegister() {

            }
        });
    }

}
