/*
 * Shows the about screen: contact details and an app image come from an HTTP post, the installed
 * version name is shown on start, and the service and privacy rows open WebActivity. An update
 * check runs at creation and on tapping the update row. Retrofit and RxJava fetch the server's
 * version data, and a higher version code shows an icon and a confirmation dialog. Confirming
 * downloads the APK into the install directory with a progress bar, then opens the system
 * installer. updataInfo must be set by onNext before showUpdataDialog or downloadFile read it, and
 * isSure links the buttons, download callbacks and dismiss listener.
 */
package com.example.iTaiChiAndroid.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.common.Configuration;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.DeviceUtil;
import com.example.iTaiChiAndroid.base.util.FileUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.base.util.StringUtil;
import com.example.iTaiChiAndroid.base.util.XUtilsDownFileUtil;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.data.remote.MyService;
import com.example.iTaiChiAndroid.data.remote.MyUpdataResponse;
import com.example.iTaiChiAndroid.entity.UpdataInfo;
import com.example.iTaiChiAndroid.interfaces.FileDownInterface;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AboutActivity extends BaseActivity {

	private RelativeLayout emailRelative;
	private RelativeLayout phoneRelative;
	private RelativeLayout serviceRelative;
	private RelativeLayout privacyRelative;
	private RelativeLayout updateRelative;

	private TextView phoneText;
	private TextView emailText;
	private TextView versionText;

	private ImageView appImage;
	private ImageView updateIcon;

	/**
	 * Set by downloadFile from updataInfo just before the download starts.
	 */
	String downloadUrl;

	/**
	 * Dialog child views, looked up again each time showUpdataDialog builds a dialog; the download
	 * callbacks write to operateLinear, context and progress, so these must belong to the dialog
	 * currently showing.
	 */
	LinearLayout operateLinear;
	Button cancelBtn; // 取消按钮
	Button sureBtn; // 确定按钮
	ProgressBar progress;
	TextView context;// 提示

	/**
	 * Holds the latest server update data; assigned only in onNext when the result is 1, and read
	 * by showUpdataDialog and downloadFile.
	 */
	UpdataInfo updataInfo;

	DialogPlus downLoadDilog;

	/**
	 * Set in onNext by comparing version codes; in showUpdataDialog it chooses between the dialog
	 * and the no-new-version toast.
	 */
	boolean haveNewVersion;

	/**
	 * True while the user has confirmed a download; the dismiss listener shows the dialog again
	 * whenever this is still true, so every path that should close it for good clears it first.
	 */
	boolean isSure;

	MyService myService;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		// Tapping the phone or email row does nothing beyond the base class handling.
		case R.id.phoneRelative:
			break;
		case R.id.emailRelative:
			break;
		case R.id.serviceRelative:
			intent = new Intent(appContext, WebActivity.class);
			intent.putExtra("type", WebActivity.SERVICE_TYPE);
			startActivity(intent);
			break;
		case R.id.privacyRelative:
			intent = new Intent(appContext, WebActivity.class);
			intent.putExtra("type", WebActivity.PRIVACY_TYPE);
			startActivity(intent);
			break;
		// Repeats the check that onCreate runs, so each tap builds and shows a fresh dialog when a
		// newer version exists.
		case R.id.updateRelative:
			checkNewVision();
			break;

		default:

			break;
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void initView() {
		emailRelative = (RelativeLayout) findViewById(R.id.emailRelative);
		phoneRelative = (RelativeLayout) findViewById(R.id.phoneRelative);
		serviceRelative = (RelativeLayout) findViewById(R.id.serviceRelative);
		privacyRelative = (RelativeLayout) findViewById(R.id.privacyRelative);
		updateRelative = (RelativeLayout) findViewById(R.id.updateRelative);
		phoneText = (TextView) findViewById(R.id.phoneText);
		emailText = (TextView) findViewById(R.id.emailText);
		versionText = (TextView) findViewById(R.id.versionText);
		appImage = (ImageView) findViewById(R.id.appImage);
		updateIcon = (ImageView) findViewById(R.id.updateIcon);

		emailRelative.setOnClickListener(this);
		phoneRelative.setOnClickListener(this);
		serviceRelative.setOnClickListener(this);
		privacyRelative.setOnClickListener(this);
		updateRelative.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.acitivity_about, true,
				getString(R.string.about));
		setBackClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Both requests start here and run independently; the update check may show its dialog or
		// toast as soon as the screen opens.
		getAboutData();
		checkNewVision();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// When the version name is empty, the version text keeps whatever the layout gives it.
		String version = DeviceUtil.getAppVersion(appContext);
		if (!StringUtil.isEmpty(version)) {
			versionText.setText(getString(R.string.app_name)
					+ String.format(getString(R.string.about_version), version));
		}
	}

	/**
	 * 获取关于页面数据
	 */
	private void getAboutData() {
		new HttpRequestUtil(appContext, true).post(HttpConstant.PARAMS_ABOUT, "", false, false,
				new HttpRequestInterface() {
					@Override
					public void onSuccessRegister() {
					}

					@Override
					public void onSuccess(JSONObject resultJson) {
						// optString returns an empty string for a missing key, so an absent field
						// blanks its text instead of failing.
						LogUtil.d(TAG, "onSuccess " + resultJson.toString());
						String appImageStr = resultJson.optString("appImage");
						String email = resultJson.optString("email");
						String telphone = resultJson.optString("telphone");
						MyApplication.getInstance().display(appImage,
								appImageStr);
						emailText.setText(email);
						phoneText.setText(telphone);
					}

					@Override
					public void onSuccess(String resultStr) {
					}

					@Override
					public void onSuccess(JSONArray resultJsonArray) {
					}

					@Override
					public void onError(String statusCode) {
					}
				});
	}

	private void checkNewVision() {
		// Cleared on every check so a confirmation from an earlier dialog cannot make a new dialog
		// reappear on dismiss.
		isSure = false;
		HttpMethod.getInstance(this).haveToken();

		myService = HttpMethod.getInstance(this).getRetrofit()
				.create(MyService.class);
		Observable<MyUpdataResponse> observable = myService.updateNewViseon();
		// The request runs on the IO scheduler and the callbacks on the main thread, which lets
		// onNext and onError touch views directly.
		observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				// 没有subscribe就不会请求后台
				.subscribe(new Subscriber<MyUpdataResponse>() {
					@Override
					public void onCompleted() {
						Log.e("tao", "onCompleted");
					}

					@Override
					public void onError(Throwable e) {
						Log.e("tao", "onError");
						// Any network or parsing failure shows the same no-new-version message as
						// an up-to-date install.
						PromptUtil.showToastMessage(
								getString(R.string.no_new_app), appContext,
								false);
					}

					@Override
					public void onNext(MyUpdataResponse response) {
						Log.e("tao", "onNext");
						// A result other than 1 ends quietly, with no icon change, dialog or
						// toast.
						if (response.getResult() == 1) {
							updataInfo = response.getData();
						} else {
							return;
						}
						try {
							// The server version must parse as an integer and is compared with the
							// installed version code; for example, 12 against 10 marks an update.
							// A non-numeric value throws, and the empty catch then skips both the
							// icon and the dialog.
							if (Integer.parseInt(updataInfo.getNewAppVersion()) > DeviceUtil
									.getAppVersionCode(AboutActivity.this)) {
								haveNewVersion = true;
								updateIcon.setVisibility(View.VISIBLE);
							} else {
								haveNewVersion = false;
								updateIcon.setVisibility(View.GONE);
							}
							showUpdataDialog();
						} catch (Exception e) {
						}
					}
				});
	}

	/** 提示更新界面 */
	private void showUpdataDialog() {
		if (haveNewVersion) {
			// Not cancelable, so it closes only through the dismiss calls in the Cancel button and
			// the download callbacks.
			downLoadDilog = DialogPlus
					.newDialog(this)
					.setContentHolder(new ViewHolder(R.layout.version_dialog))
					.setGravity(Gravity.CENTER)
					.setContentWidth(LinearLayout.LayoutParams.WRAP_CONTENT)
					.setContentHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
					.setCancelable(false)
					.setOnDismissListener(new OnDismissListener() {
						@Override
						public void onDismiss(DialogPlus dialog) {
							if (isSure) {
								downLoadDilog.show();
							}
						}
					}).setCancelable(false).create();
			View view = downLoadDilog.getHolderView();
			context = (TextView) view.findViewById(R.id.context);
			TextView contextOther = ((TextView) view
					.findViewById(R.id.context_other));
			TextView stuff = ((TextView) view
					.findViewById(R.id.comfirm_gender_text));
			contextOther.setVisibility(View.GONE);
			stuff.setVisibility(View.GONE);
			// Fills the message with the installed version code and then the server version.
			context.setText(String.format(getString(R.string.newst_version), ""
					+ DeviceUtil.getAppVersionCode(this),
					updataInfo.getNewAppVersion()));
			operateLinear = (LinearLayout) view
					.findViewById(R.id.operateLinear);
			cancelBtn = (Button) view.findViewById(R.id.cancel_gender_btn);
			sureBtn = (Button) view.findViewById(R.id.sure_gender_btn);
			progress = (ProgressBar) view.findViewById(R.id.progressBar);
			// A forced update hides Cancel, which leaves Confirm as the only way out of the
			// dialog.
			if (updataInfo.getIsForced() == 1) {
				cancelBtn.setVisibility(View.GONE);
			}
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isSure = false;
					downLoadDilog.dismiss();
				}
			});
			sureBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Set before downloadFile so that a dismiss during the download shows the
					// dialog again.
					isSure = true;
					downloadFile();
				}
			});
			downLoadDilog.show();
		} else {
			PromptUtil.showToastMessage(getString(R.string.no_new_app),
					appContext, false);
		}
	}

	/** 下载文件 */
	private void downloadFile() {
		downloadUrl = updataInfo.getDownloadURL();
		// Keeps the last path segment with its slash, so a URL ending in /app.apk saves to the
		// install directory plus /app.apk; the URL must contain a slash.
		String downloadPath = Configuration.getInstallDirectoryPath()
				+ downloadUrl.substring(downloadUrl.lastIndexOf("/"));
		// An old copy is removed first so a leftover file from an earlier download is not kept.
		if (FileUtil.fileExists(downloadPath)) {
			FileUtil.deleteFile(downloadPath);
		}
		XUtilsDownFileUtil.getInstance().downFile(downloadUrl, downloadPath,
				new FileDownInterface() {

					@Override
					public void start() {
						// Hides the buttons so Cancel and Confirm cannot be pressed again while
						// the file downloads.
						operateLinear.setVisibility(View.GONE);
						context.setText(getString(R.string.apk_is_downing));
						progress.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoading(long max, long progress,
							boolean fromNetwork) {
						// Both values are divided by 1000 before the int cast so large counts fit
						// the ProgressBar; 50,000,000 of 80,000,000 shows as 50,000 of 80,000.
						AboutActivity.this.progress
								.setMax((int) (max / 1000));
						AboutActivity.this.progress
								.setProgress((int) (progress / 1000));
					}

					@Override
					public void onSuccess(File file) {
						// isSure is cleared before the dismiss so the dismiss listener does not
						// reopen the dialog.
						isSure = false;
						if (downLoadDilog != null)
							downLoadDilog.dismiss();
						installApk(file);
					}

					@Override
					public void onFailure(String string) {
						// Same order as onSuccess, so the failure toast is not covered by a
						// reopened dialog.
						isSure = false;
						if (downLoadDilog != null)
							downLoadDilog.dismiss();
						PromptUtil.showToastMessage(
								getString(R.string.newst_version_down_fail),
								AboutActivity.this, false);
					}
				});
	}

	/**
	 * 安装APK
	 */
	private void installApk(File file) {
		// Hands the file to the system installer as a file Uri with the APK MIME type; the
		// NEW_TASK flag starts it as its own task.
		Uri uri = Uri.fromFile(file);
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		install.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(install);
	}
}
