/*
 * Callback contract for a request's outcome: one error path, success overloads for plain text, a
 * JSON object or a JSON array, and a registration-success signal.
 */
package com.example.iTaiChiAndroid.base.http;

import org.json.JSONArray;
import org.json.JSONObject;

public interface HttpRequestInterface {
    public void onError(String errorMsg);

    public void onSuccess(String result);

    public void onSuccess(JSONObject data);

    public void onSuccess(JSONArray dataArray);

    public void onSuccessRegister();
}
