/*
 * Builds endpoint addresses from one shared base and creates the request parameters sent with
 * them. Each builder stores a new RequestParams in the shared static params field and returns it.
 * The field therefore holds whichever set was built last, and concurrent builders would replace
 * each other's set there.
 */
package com.example.iTaiChiAndroid.base.common;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlConstant {
	// 地址
	public static StringBuffer url = null;
	static RequestParams params;

	/**
	 * Endpoints are formed by concatenation, e.g. API_URL + "course/detail" for URL_003, so the
	 * base must end in "/".
	 */
	public static String API_URL = "http://203.0.113.10/api/";

	public static String URL_001 = API_URL + "training/allOfHomePage";
	
	public static String URL_002 = API_URL + "course/allData";
	
	public static String URL_003 =API_URL + "course/detail";

	public static RequestParams getNoParams(Context context) {
		params = new RequestParams();
		return params;
	}

	/**
	 * 课程详细
	 * 
	 * @param courseID
	 * @return
	 */
	public static RequestParams getCourseDetailParams(String courseID) {
		// The detail endpoint takes a single "courseId" parameter.
		params = new RequestParams();
		params.put("courseId", courseID);
		return params;
	}
	
	public static RequestParams getRegisterParams() {
		params = new RequestParams();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("email", "user@mail.example");
			jsonObject.put("nickName", "demo");
			jsonObject.put("password", "PASSWORD_PLACEHOLDER");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("user", "");
		return params;
	}

}
