/*
 * Wraps the async HTTP library's response handler so a request can show a progress dialog from
 * start to response and turn a JSON reply into one of two overridable hooks. onStart opens the
 * dialog; onSuccess closes it, parses the body, toasts the server's error message when the success
 * code is "0", and otherwise hands the result object to onSuccess(JSONObject). When the body
 * cannot be used, it falls back to onSuccess(). onFailure closes the dialog and toasts the failure
 * text.
 */
package com.example.iTaiChiAndroid.base.common;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.util.JsonUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.base.util.StringUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAsyncHttpResponseHandle extends AsyncHttpResponseHandler {
	String TAG = getClass().getSimpleName();
	Context instance;
	Dialog progressDialog;
	boolean isShowDialog;

	/**
	 * Passing this type (1) to the constructor selects the loading and load-failure strings; any
	 * other type leaves both dialog texts empty.
	 */
	public static int LOAD_TYPE = 1;
	String dialogStartStr = "";
	String dialogEndStr = "";

	public BaseAsyncHttpResponseHandle(Context ctx, boolean isShow, int type) {
		instance = ctx;
		isShowDialog = isShow;
		getDialogToast(type);
	}

	@Override
	public void onStart() {
		if (isShowDialog) {
			progressDialog = PromptUtil.showProgressMessage(dialogStartStr,
					instance, null); // 显示进度条
		}
		super.onStart();
	}

	private void getDialogToast(int type) {
		if (type == LOAD_TYPE) {
			dialogStartStr = instance.getString(R.string.loading);
			dialogEndStr = instance.getString(R.string.load_failure);
		}
	}

	public void onSuccess(JSONObject result) {
	};

	public void onSuccess() {
	};

	@Override
	public void onSuccess(int returnCode, String returnResult) {
		Log.d(TAG, " onSuccess content: " + returnResult);
		if (isShowDialog) {
			// Relies on onStart having run first, because progressDialog is only assigned there.
			progressDialog.dismiss(); // 隐藏进度条
		}

		// An empty body calls no hook and skips the super call.
		if (!StringUtil.isEmpty(returnResult)) {
			JSONObject result = JsonUtil.getJsonObject(returnResult);
			if (result == null) {
				onSuccess();
			} else {
				try {
					String resultCode = result
							.getString(JsonUtil.SUCCESS_CODE);
					// "0" marks a server error here: ERROR_MSG is toasted and the method returns
					// before any hook or super call. If INFO or ERROR_NO is absent, getString
					// throws, the catch calls onSuccess() and no toast appears.
					if ("0".equals(resultCode)) {
						result.getString(JsonUtil.INFO);
						result.getString(JsonUtil.ERROR_NO);
						String errorMsg = result.getString(JsonUtil.ERROR_MSG);
						PromptUtil.showToastMessage(errorMsg, instance, false);
						return;
					}
					// org.json throws rather than returning null for a missing or non-object
					// value, so that case reaches onSuccess() through the catch.
					JSONObject resultObject = result
							.getJSONObject(JsonUtil.RESULT);
					if (null == resultObject) {
						onSuccess();
						return;
					}
					onSuccess(resultObject);
				} catch (JSONException e) {
					e.printStackTrace();
					onSuccess();
				}
				// Reached only when the body parsed and its code was not "0".
				super.onSuccess(returnCode, returnResult);
			}
		}

	}

	@Override
	public void onFailure(Throwable t, String c) {
		Log.d(TAG, " onFailure content: " + c);
		if (isShowDialog) {
			progressDialog.dismiss();
			// With a type other than LOAD_TYPE this toast text is empty.
			PromptUtil.showToastMessage(dialogEndStr, instance, false);
		}
		super.onFailure(t, c);
	}

}
