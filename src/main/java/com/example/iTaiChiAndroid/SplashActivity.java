/*
 * Runs the launch screen: it shows a locally cached guide image, asks a remote endpoint for a new
 * one sized to the display, and after a four-second countdown sends the user to MainActivity or
 * GuideAvtivity. The server reply goes from the HTTP callback to handler, which parses it, reuses
 * a cached file or downloads the image with getImageCacheAsyncTask, and records the link opened by
 * onClick. SharePreferenceUtil holds the state shared across launches: the last image URL, its
 * local file path and the link. The update flow is checkNewVison, then showUpdataDialog,
 * downloadFile and installApk, with the dialog widgets and updataInfo kept in fields.
 */
package com.example.iTaiChiAndroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.example.iTaiChiAndroid.base.common.Configuration;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;
import com.example.iTaiChiAndroid.base.util.Tool;
import com.example.iTaiChiAndroid.base.util.XUtilsDownFileUtil;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.data.remote.MyResponse;
import com.example.iTaiChiAndroid.data.remote.MyService;
import com.example.iTaiChiAndroid.data.remote.MyUpdataResponse;
import com.example.iTaiChiAndroid.entity.UpdataInfo;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.interfaces.FileDownInterface;
import com.example.iTaiChiAndroid.module.GuideAvtivity;
import com.example.iTaiChiAndroid.view.ResizableImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Transformation;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OnClickListener so the guide image can use the activity as its click handler;
 * handleMessage attaches it only when the reply's type is 2.
 */
public class SplashActivity extends Activity implements View.OnClickListener {

	ImageView init_loading_iv;
	boolean isFirst = true;
	AnimationDrawable anim;

	ResizableImageView guid_image;


	Context instance = null;

	private TextView mCountDownTextView;
	private MyCountDownTimer mCountDownTimer;

	/**
	 * Last image URL from the server; onPostExecute uses it as the preference key, and
	 * handleMessage sets it before starting the download.
	 */
	private String imageUrls;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.splash_activity);

		init_loading_iv = (ImageView) findViewById(R.id.init_loading_iv);
		guid_image = (ResizableImageView) findViewById(R.id.guide_image);
		LinearLayout.LayoutParams viewPagerImageViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		guid_image.setLayoutParams(viewPagerImageViewParams);
		guid_image.setAdjustViewBounds(true);


		mCountDownTextView = (TextView) findViewById(R.id.start_skip_count_down);
		// Tapping the countdown label cancels the timer and calls onFinish directly, so navigation
		// happens at once instead of after the remaining ticks.
		mCountDownTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCountDownTimer.cancel();
				mCountDownTimer.onFinish();
			}
		});
		// The loading view's background must be an AnimationDrawable or this cast throws; onStop
		// stops it.
		anim = (AnimationDrawable) init_loading_iv.getBackground();

		MyUpdataResponse response = new MyUpdataResponse();
		UpdataInfo info = new UpdataInfo();
		info.setDownloadURL("www");
		info.setNewAppVersion("1.0.2");
		response.setData(info);

		// The cached image is shown before the request starts, so the screen has content before
		// any reply arrives.
		initGuidePreferce();
		onGetData();
	}

	private void initGuidePreferce() {
		// Two-step lookup: the stored tmp key is the last downloaded image URL, and it maps to the
		// file path saved in onPostExecute.
		String tmpKey = SharePreferenceUtil.getInstance().getGuideTmpkey();
		String preferUrl = SharePreferenceUtil.getInstance().getGuideImageUrl(tmpKey);
		intentUrl =  SharePreferenceUtil.getInstance().getGuideLinkurl();
		// An empty path means nothing has been cached yet, so the image view keeps its layout
		// content.
		if (preferUrl.length() != 0) {
			Bitmap bmp = BitmapFactory.decodeFile(preferUrl);
			guid_image.setImageBitmap(bmp);
		}
	}

	private void onGetData() {
		// The display size goes into the query, e.g. 1080 by 1920 gives
		// "?img_w=1080&img_h=1920&ver=1.1.2&os=android".
		int width = Tool.getDisplayWidth(SplashActivity.this);
		int height = Tool.getDisplayHeight(SplashActivity.this);
		LogUtil.e("TAG", "width:" + width);
		LogUtil.e("TAG", "height:" + height);
		new HttpRequestUtil(SplashActivity.this, true).post(HttpConstant.GUIDE_GET_SPALSH, "https://back.splash-host.example/api/Itaichi_welcome/welcome.html"
				+ "?img_w=" + width + "&img_h=" + height + "&ver=1.1.2&os=android", false, false, new HttpRequestInterface() {
			@Override
			public void onSuccess(String resultStr) {
				LogUtil.d("TAG", "onSuccess " + resultStr);
				// Only the string callback is used; it forwards the raw body to handler, which
				// reads msg.obj and ignores the what value.
				handler.sendMessage(handler.obtainMessage(1, resultStr));
			}

			@Override
			public void onSuccess(JSONArray resultJsonArray) {

			}

			@Override
			public void onSuccessRegister() {

			}

			@Override
			public void onSuccess(JSONObject result) {

			}

			@Override
			public void onError(String errorString) {

			}
		});

		mCountDownTextView.setText("4s 跳过");
		// Runs 4000 ms with ticks about every 1000 ms, then onFinish calls initData whether or not
		// the request has answered.
		mCountDownTimer = new MyCountDownTimer(4000, 1000);
		mCountDownTimer.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Expects a JSON object with imageurl, type and url; any other body ends in the catch
			// and leaves the current image and link unchanged.
			String result = (String) msg.obj;

			try {
				JSONObject object = new JSONObject(result);
				imageUrls = object.optString("imageurl");
				type = object.optInt("type");
				// If no file path is stored for this URL, the image is downloaded; otherwise the
				// cached file is decoded and shown.
				String preferUrl = SharePreferenceUtil.getInstance().getGuideImageUrl(imageUrls);
				if (preferUrl.length() == 0) {
					new getImageCacheAsyncTask(SplashActivity.this).execute(imageUrls);
				} else {
					Bitmap bmp = BitmapFactory.decodeFile(preferUrl);
					guid_image.setImageBitmap(bmp);
				}
				if (type == 2) {
					guid_image.setOnClickListener(SplashActivity.this);
				}
				// optString yields an empty string when url is absent, so the stored link becomes
				// empty and onClick then does nothing.
				intentUrl = object.optString("url");
				SharePreferenceUtil.getInstance().setGuideLinkurl(intentUrl);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Scales a bitmap to screen width while keeping its aspect ratio, e.g. a 540x960 source on a
	 * 1080-wide screen gives ratio 960/540 and height 1920; a zero-width source is returned
	 * unchanged, which avoids dividing by zero.
	 */
	private Transformation mTransformation = new Transformation() {

		@Override
		public Bitmap transform(Bitmap source) {
			int targetWidth = getScreenWidth(SplashActivity.this);
			double aspectRatio;
			int width = source.getWidth();
			if (width == 0) {
				return source;
			}
			aspectRatio = (double) source.getHeight() / width;
			int targetHeight = (int) (targetWidth * aspectRatio);
			if (targetHeight != 0 && targetWidth != 0) {
				Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
				if (result != source) {
					// Same bitmap is returned if sizes are the same
					source.recycle();
				}
				return result;
			} else {
				return source;
			}
		}

		@Override
		public String key() {
			// The cache key is a constant and does not include the target width.
			return "transformation " + "desiredWidth";
		}
	};

	/**
	 * Downloads the image at original size through Glide on a worker thread, then records and
	 * shows the file on the main thread.
	 */
	public class getImageCacheAsyncTask extends AsyncTask<String, Void, File> {
		private final Context context;

		public getImageCacheAsyncTask(Context context) {
			this.context = context;
		}

		@Override
		protected File doInBackground(String... params) {
			String imgUrl = params[0];
			File file = null;
			try {
				FutureTarget<File> future = Glide.with(context)
						.load(imgUrl)
						.downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
				// get() blocks the worker thread until the download ends; any exception leaves
				// file null, and onPostExecute then does nothing.
				file = future.get();
			} catch (Exception ex) {
			}
			return file;
		}

		@Override
		protected void onPostExecute(File result) {
			if (result != null) {
				String path = result.getPath();
				// Saves the URL as the tmp key and the URL-to-path mapping, which
				// initGuidePreferce reads on the next launch.
				SharePreferenceUtil.getInstance().setGuideTmpkey(imageUrls);
				SharePreferenceUtil.getInstance().setGuideImageUrl(imageUrls, path);
				Log.e("TAG", path);
				Bitmap bmp = BitmapFactory.decodeFile(path);
				guid_image.setImageBitmap(bmp);
			}

		}
	}

	// 获取屏幕宽度
	public int getScreenWidth(Context context) {
		// Reads the width in pixels from the default display's metrics.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	// 初始化目录并跳转到下一个页面
	private void initData() {
		Configuration.initDirectoryPath();
		// The next screen depends only on whether Hawk has "userInfo": a stored user leads to
		// MainActivity and a token refresh, otherwise GuideAvtivity.
		isFirst = SharePreferenceUtil.getInstance().getIsFirstOpen();
		Intent intent = new Intent();

		updataInfo = new UpdataInfo();
		if (Hawk.get("userInfo") != null) {
			intent = new Intent(SplashActivity.this, MainActivity.class);
			user = Hawk.get("userInfo");
			// pullDate is asynchronous and the activity finishes right after, so its result only
			// updates the Hawk entry.
			pullDate();
		} else {
			intent = new Intent(SplashActivity.this, GuideAvtivity.class);

		}

		startActivity(intent);
		// finish removes the launch screen from the back stack.
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the loading animation when the screen is no longer visible; onDestroy later clears
		// the reference.
		anim.stop();
	}

	User user;

	/**
	 * 拉取用户数据信息
	 */
	private void pullDate() {
		// Configures the shared HttpMethod with the stored user's id and token before creating
		// MyService from its Retrofit; the request runs on the io scheduler and delivers on the
		// main thread.
		HttpMethod.getInstance(SplashActivity.this).setuId(user.getuId());
		HttpMethod.getInstance(SplashActivity.this).setToken(user.getToken());
		HttpMethod.getInstance(SplashActivity.this).haveToken();
		myService = HttpMethod.getInstance(SplashActivity.this).getRetrofit().create(MyService.class);
		myService.loginwithToken().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<MyResponse<User>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(MyResponse<User> response) {
						// Replaces the stored user with the server's copy; onError ignores
						// failures, so the old entry stays.
						user = response.getData().getJavaBean();
						Hawk.put("userInfo", user);

					}
				});
	}

	MyService myService;

	/**
	 * 检测最新版本
	 */
	private void checkNewVison() {
		// Only a result of 1 stores the update data and opens the dialog; other results and errors
		// are only logged.
		HttpMethod.getInstance(SplashActivity.this).haveNoToken();
		myService = HttpMethod.getInstance(SplashActivity.this).getRetrofit().create(MyService.class);
		myService.updateNewViseon().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<MyUpdataResponse>() {
					@Override
					public void onCompleted() {
						Log.e("tao", "onCompleted");
					}

					@Override
					public void onError(Throwable e) {
						Log.e("tao", "onError");
					}

					@Override
					public void onNext(MyUpdataResponse response) {
						Log.e("tao", "onNext");

						if (response.getResult() == 1) {
							updataInfo = response.getData();
							haveNewVersion = true;
							showUpdataDialog();

						}

					}
				});
	}

	DialogPlus downLoadDilog;
	String downloadUrl;
	/**
	 * haveNewVersion selects between showing the dialog and routing onward in showUpdataDialog.
	 */
	boolean haveNewVersion, isSure;
	UpdataInfo updataInfo;

	Button sureBtn, cancelBtn;
	ProgressBar progress;

	/**
	 * 显示更新对话框
	 */
	private void showUpdataDialog() {
		// Without a new version, this does the same routing as initData but skips directory setup.
		if (haveNewVersion) {
			downLoadDilog = DialogPlus
					.newDialog(this)
					.setContentHolder(new ViewHolder(R.layout.confirm_gender_dialog))
					.setGravity(Gravity.CENTER)
					.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
					.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
					.setCancelable(false)
					.setOnDismissListener(new OnDismissListener() {
						@Override
						public void onDismiss(DialogPlus dialog) {
							// Any dismissal while isSure is false shows the dialog again.
							if (!isSure) {
								downLoadDilog.show();

							}
						}
					}).setCancelable(false).create();
			View view = downLoadDilog.getHolderView();
			TextView context = (TextView) view.findViewById(R.id.context);
			TextView contextOther = (TextView) view.findViewById(R.id.context_other);
			TextView stuff = (TextView) view.findViewById(R.id.comfirm_gender_text);
			contextOther.setVisibility(View.GONE);
			stuff.setVisibility(View.GONE);
			context.setText("最新版本是");
			cancelBtn = (Button) view.findViewById(R.id.cancel_gender_btn);
			sureBtn = (Button) view.findViewById(R.id.sure_gender_btn);
			progress = (ProgressBar) view.findViewById(R.id.progressBar);
			// A forced update (isForced 1) hides the cancel button, leaving only the confirm
			// action.
			if (updataInfo.getIsForced() == 1)
				cancelBtn.setVisibility(View.GONE);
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
					downloadFile();
				}
			});


			downLoadDilog.show();

		} else {
			Intent intent = new Intent();

			if (Hawk.get("userInfo") != null) {
				intent = new Intent(SplashActivity.this, MainActivity.class);
				user = Hawk.get("userInfo");
				pullDate();
			} else {
				intent = new Intent(SplashActivity.this, GuideAvtivity.class);

			}

			startActivity(intent);
			finish();
		}
	}

	/**
	 * 下载文件
	 */
	private void downloadFile() {

		downloadUrl = updataInfo.getDownloadURL();
		// The target is the install directory plus the URL's last segment with its slash, e.g.
		// ".../app.apk" gives installDir + "/app.apk".
		final String downloadPath = Configuration.getInstallDirectoryPath()
				+ downloadUrl.substring(downloadUrl.lastIndexOf("/"));

		XUtilsDownFileUtil.getInstance().downFile(downloadUrl, downloadPath,
				new FileDownInterface() {

					@Override
					public void start() {
						// Makes the confirm button unclickable while downloading, so a second tap
						// cannot start another download.
						sureBtn.setClickable(false);
						progress.setVisibility(View.VISIBLE);

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						// Progress is counted in thousands of bytes so it fits an int, e.g.
						// 25,000,000 total gives max 25000 and 12,500,000 current gives 12500.
						progress.setMax((int) (total / 1000));
						progress.setProgress((int) (current / 1000));

					}

					@Override
					public void onSuccess(File file) {
						installApk(file);
					}

					@Override
					public void onFailure(String errorStr) {

					}
				});

	}

	/**
	 * 下载成功安装apk
	 *
	 * @param file 下载完成的apk文件
	 */
	private void installApk(File file) {

		// Opens the file as a file URI with the APK MIME type, in a new task because the intent
		// targets the system installer.
		Uri uri = Uri.fromFile(file);
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		install.setDataAndType(uri,
				"application/vnd.android.package-archive");
		startActivity(install);

	}
	/**
	 * Link opened by onClick; it starts empty and is set from preferences in initGuidePreferce and
	 * from each server reply.
	 */
	String intentUrl="";
	@Override
	public void onClick(View v) {

		// With a null or empty link a tap does nothing; otherwise the URI is opened with
		// ACTION_VIEW.
		if (intentUrl != null && intentUrl.length() > 0) {
			LogUtil.e("TAG", "linkurl:" + intentUrl);
			if (intentUrl != null && intentUrl.length() > 0) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri url = Uri.parse(intentUrl);
				intent.setData(url);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onDestroy() {
		instance = null;
		anim = null;
		// Cancelling keeps onFinish, and so initData, from running after the activity is
		// destroyed.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		super.onDestroy();
	}


	/**
	 * Type value from the latest reply; 2 makes the guide image clickable.
	 */
	private int type = 0;

	// 倒计时
	class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Also called directly by the countdown tap, so this path must tolerate an already
			// cancelled timer.
			mCountDownTextView.setVisibility(View.GONE);
			initData();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division floors the remaining time, e.g. 2999 ms left shows 2.
			mCountDownTextView.setText(millisUntilFinished / 1000 + "s 跳过");
		}
	}
}
