/*
 * Shows HTML pages supplied by the server. The caller passes a type code in the Intent, loadData
 * picks the title and request code for it, and the reply string is written into the WebView.
 * Notice details also need the title, noticeType and noticeId extras, which build the request
 * parameters; the other types send an empty parameter string.
 */
package com.example.iTaiChiAndroid.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestParams;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebActivity extends BaseActivity {

	WebView webView;
	/**当前浏览的网页类型*/
	int type;
	/**当前浏览的网页类型,服务条款*/
	public static final int SERVICE_TYPE = 1;
	/**当前浏览的网页类型,隐私条款*/
	public static final int PRIVACY_TYPE = 2;
	/**当前浏览的网页类型,通知详情*/
	public static final int NOTICE_DETAIL_TYPE = 3;
	/**当前浏览的网页类型,欢迎页面*/
	public static final int WELCOME_PAGE_TYPE = 4;

	@Override
	protected void initView() {
		webView = (WebView) findViewById(R.id.webview);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.activity_webview, true, "");

		// A missing extra gives 0, which matches no case in loadData, so paramsType stays 0 and
		// param stays empty when the request is sent.
		type = getIntent().getIntExtra("type",0);//获取浏览的页面类型
		loadData();
		setBackClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void loadData() {
		int paramsType = 0;
		String param = "";
		// 根据类型显示数据
		switch(type){
		// Each case sets the title before the request goes out, so the header is filled even if
		// the page never arrives.
		case SERVICE_TYPE:
			setTitleName(getString(R.string.service_terms));
			paramsType = HttpConstant.PARAMS_SERVICE_TERMS;
			break;
		case PRIVACY_TYPE:
			setTitleName(getString(R.string.privacy_terms));
			paramsType = HttpConstant.PARAMS_PRIVACY_TERMS;
			break;
		case NOTICE_DETAIL_TYPE:
			setTitleName(getIntent().getStringExtra("title"));
			// Only this type builds request parameters, taking them from the noticeType and
			// noticeId extras.
			param = HttpRequestParams.getNoticeDetailParams(getIntent().getStringExtra("noticeType"),getIntent().getStringExtra("noticeId"));
			paramsType = HttpConstant.PARAMS_NOTICE_DETAIL;
			break;
		case WELCOME_PAGE_TYPE:
			// 请求欢迎页
			setTitleName(getString(R.string.welcome_to_itaichi));
			paramsType = HttpConstant.PARAMS_WELCOME_ITAICHI;
			break;
		}

		// 发送网络请求获取数据
		HttpRequestUtil httpUtil = new HttpRequestUtil(appContext,true);
		httpUtil.post(paramsType, param,true,false, new HttpRequestInterface() {
			@Override
			public void onSuccess(JSONArray resultJsonArray) {

			}

			// The HTML body arrives as a plain string and is loaded with a null base URL, so the
			// page is rendered from the string alone, as UTF-8 text/html.
			@Override
			public void onSuccess(String resultStr) {
				// 填充html数据
				webView.loadDataWithBaseURL(null, resultStr, "text/html", "UTF-8", null);
			}

			@Override
			public void onError(String errorString) {

			}

			@Override
			public void onSuccessRegister() {

			}

			@Override
			public void onSuccess(JSONObject result) {
				LogUtil.d(TAG, "onSuccess "+result.toString());
			}
		});
	}

}
