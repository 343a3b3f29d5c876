/*
 * Lets the user clear cached files: tapping the course, music or other row first asks for
 * confirmation. On confirm, the course and music rows delete the install or music directory on a
 * new thread. That thread reports to handler with message 0 for success or 1 for failure, and
 * handler shows the matching toast on the main thread. The other row deletes nothing and only
 * shows the success toast.
 */
package com.example.iTaiChiAndroid.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.common.Configuration;
import com.example.iTaiChiAndroid.base.util.FileUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.interfaces.DialogClickInterface;

/**
 * 
 * 缓存管理页面
 */
@SuppressLint("HandlerLeak")
public class CacheManagerActivity extends BaseActivity {

	private RelativeLayout courseCacheRelative;
	private RelativeLayout musicCacheRelative;
	private RelativeLayout otherCacheRelative;
	/** 自定义加载框 */
	Dialog progressDialog = null;

	@Override
	public void onClick(final View v) {
		super.onClick(v);
		PromptUtil.showMessageHint(appContext,
				getString(R.string.ensure_remove_cache),
				getString(R.string.cancel), getString(R.string.ok),
				new DialogClickInterface() {
					@Override
					public void ensure() {
						switch (v.getId()) {
						case R.id.courseCacheRelative:
							// Deletion runs off the main thread, and any UI work is left to
							// handler through an empty message.
							new Thread(new Runnable() {
								@Override
								public void run() {
									boolean isSuccess = FileUtil
											.deleteDirectory(Configuration
													.getInstallDirectoryPath());
									if (isSuccess) {
										handler.sendEmptyMessage(0);
									} else {
										handler.sendEmptyMessage(1);
									}
								}
							}).start();
							break;
						case R.id.musicCacheRelative:
							new Thread(new Runnable() {
								@Override
								public void run() {
									boolean isSuccess = FileUtil
											.deleteDirectory(Configuration
													.getMusicDirectoryPath());
									if (isSuccess) {
										handler.sendEmptyMessage(0);
									} else {
										handler.sendEmptyMessage(1);
									}
								}
							}).start();
							break;
						case R.id.otherCacheRelative:
							PromptUtil.showToastMessage(
									getString(R.string.delete_cache_success),
									appContext, false);
							break;
						default:
							break;
						}
					}

					@Override
					public void cancel() {
					}
				});
	}

	/**
	 * Created during field initialisation on the thread that builds the activity, so the
	 * no-argument Handler binds to that thread's Looper and handleMessage runs there; values other
	 * than 0 and 1 show no toast.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismisses a loading dialog only when one has been assigned.
			if (progressDialog != null)
				progressDialog.dismiss();
			switch (msg.what) {
			case 0:
				PromptUtil.showToastMessage(
						getString(R.string.delete_cache_success), appContext,
						false);
				break;
			case 1:
				PromptUtil.showToastMessage(
						getString(R.string.delete_cache_fail), appContext,
						false);
				break;
			}
		};
	};

	@Override
	protected void initView() {
		courseCacheRelative = (RelativeLayout) findViewById(R.id.courseCacheRelative);
		musicCacheRelative = (RelativeLayout) findViewById(R.id.musicCacheRelative);
		otherCacheRelative = (RelativeLayout) findViewById(R.id.otherCacheRelative);
		courseCacheRelative.setOnClickListener(this);
		musicCacheRelative.setOnClickListener(this);
		otherCacheRelative.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.activity_cache_manager, true,
				getString(R.string.cache_manager));
		setBackClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
