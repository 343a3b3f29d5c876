/*
 * Plays a course video full-screen in landscape, with a MediaPlayer drawing onto a SurfaceView,
 * next to a background-music panel, a screen-lock slider and in-layout overlays that end a
 * training session and submit its result. onCreate reads the intent extras and prepares the
 * player: a URL is prepared asynchronously and started from onPrepared, while an existing local
 * file is prepared synchronously and started at once. One main-thread Handler is the hub, keyed by
 * message code: 0 starts progress polling, 100 unlocks the screen, 1 and 2 drive the stop flow,
 * 1003 and 3 drive the completed flow, and 1001 restarts. Both end flows compute time and calories
 * in finishTrain, show a summary, then submitTrainCourseData waits for a location fix, posts to
 * the server and finishes the activity. A Home/lock broadcast and surface destruction pause
 * playback and record the position, and surfaceCreated seeks back to it.
 */
package com.example.iTaiChiAndroid.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.adapter.CommonAdapter;
import com.example.iTaiChiAndroid.base.common.Configuration;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestParams;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.FileUtil;
import com.example.iTaiChiAndroid.base.util.LocationUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.MediaPlayManagerUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil.OnRestartListener;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;
import com.example.iTaiChiAndroid.base.util.StringUtil;
import com.example.iTaiChiAndroid.base.util.TimeUtil;
import com.example.iTaiChiAndroid.interfaces.CompleteTrainFeelInterface;
import com.example.iTaiChiAndroid.interfaces.DialogClickInterface;
import com.example.iTaiChiAndroid.interfaces.LocationInterface;
import com.example.iTaiChiAndroid.interfaces.MusicFileDownInterface;
import com.example.iTaiChiAndroid.interfaces.MusicInterface;
import com.example.iTaiChiAndroid.uitls.AudioManagerUtil;
import com.example.iTaiChiAndroid.uitls.CaloriesUtil;
import com.example.iTaiChiAndroid.uitls.PowerManagerUtil;
import com.example.iTaiChiAndroid.view.MySeekBar;
import com.example.iTaiChiAndroid.view.PullToRefreshView;
import com.example.iTaiChiAndroid.view.SliderRelativeLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * demo:进入页面直接播放 点击stop暂停或播放
 */
@SuppressWarnings("unused")
public class VideoViewPlayActivity extends BaseActivity implements OnPreparedListener {

	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	SeekBar progressBar;
	LinearLayout pauseLinear;
	ImageView stopImg;
	ImageView startImg;
	ImageView backImg;
	ImageView lockImg;
	ImageView musicImg;
	ImageView backwardImg;
	ImageView forwardImg;
	RelativeLayout operateRelative;
	RelativeLayout closeRelative;
	TextView viewTime;
	TextView courseName;
	/**
	 * Video source: a local file path when isLocal is true, otherwise a URL. Both are parsed into
	 * a Uri in onCreate and kept across state save and restore.
	 */
	String filePath = "";
	String courseId = "";
	/**
	 * Calorie figure for the whole course, as a string from the intent. finishTrain scales it by
	 * position over duration, or uses it as is when there is no player.
	 */
	String courseConsumeCalories = "";
	/**
	 * Chooses the synchronous local-file path or the asynchronous online path in onCreate, and
	 * decides whether onPrepared has to start playback.
	 */
	private boolean isLocal = false;
	/**
	 * Play state, set by playEvent, playFirstEvent and the completion listener. The progress
	 * thread only logs it.
	 */
	private boolean isPlaying = false;
	/**
	 * From the "isLock" extra. When true, seeking by the bar and the ±5 s buttons works, reported
	 * calories are forced to "0", and the end overlays use the study-mode strings.
	 */
	private boolean isLock = false;
	/**
	 * Screen-lock state. While it is true, a touch on the video only hides the controls and is
	 * consumed, and the back key does nothing.
	 */
	private boolean isLockImageOpen = false;
	private String currentMusicName = "";
	/**
	 * Mirrors the on/off state of the background-music switch. It is written by onCreate and by
	 * openMusicSwitchView and closeMusicSwitchView.
	 */
	private boolean isOpenMusicSwitch = true;
	private MediaPlayer mVideoPlayer;
	/**
	 * When it equals the literal checked in completeTrainEvent, leaving closes the screen at once,
	 * with no end dialog and no submit.
	 */
	private String type;
	/**
	 * Seconds played, as a rounded string, filled in by finishTrain. It is read by the summary
	 * overlays and sent in the submit request.
	 */
	String completionTime = "";
	String consumeCalories = "";
	/**
	 * Set while the badge result dialog is open, so that onKeyDown ignores back.
	 */
	boolean isShowFinishCourseResultView = false;
	boolean isGetLocation = false;
	/**
	 * Loading dialog shown before each delayed handler message that leads to a submit. The message
	 * handlers and the HTTP callbacks dismiss it.
	 */
	Dialog progressDialog = null;
	/**
	 * Set while the continue/finish overlay from completeTrain is showing, so that back does not
	 * open it a second time.
	 */
	boolean isShowCompleteTrainView = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the screen on for the whole playback. The flag is set before super.onCreate.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Listens for the close-system-dialogs broadcast so that Home or screen lock pauses the
		// video. It is unregistered in onDestroy, once for this single registration.
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(
				"android.intent.action.CLOSE_SYSTEM_DIALOGS"));
		isLocal = getIntent().getBooleanExtra("isLocal", false);
		filePath = getIntent().getStringExtra("filePath");

		LogUtil.e("==============VideoViewPlayActivity TAG:", "filePath:"
				+ filePath);
		LogUtil.e("==============VideoViewPlayActivity TAG:", "isLocal:"
				+ isLocal);

		// Must be assigned before initView runs, because initMusicView passes courseId to
		// refreshView.
		courseId = getIntent().getStringExtra("courseId");
		type = getIntent().getStringExtra("type");
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// The view fields and mVideoPlayer used below are assigned only in initView, so they must
		// be set by the time this call returns.
		setChildContentView(R.layout.activity_video_play, false, "");
		courseConsumeCalories = getIntent().getStringExtra(
				"courseConsumeCalories");

		isLock = getIntent().getBooleanExtra("isLock", false);
		// Study mode lets the user drag the progress bar. Otherwise seeking is disabled and the ±5
		// s skip buttons are hidden.
		if (isLock) {
			progressBar.setEnabled(true);
			isOpenMusicSwitch = false;
		} else {
			progressBar.setEnabled(false);
			isOpenMusicSwitch = true;
			backwardImg.setVisibility(View.GONE);
			forwardImg.setVisibility(View.GONE);
		}

		if (!isLocal) {// 在线播放
			// The surface callback attaches the display only when the surface exists, so
			// setDisplay is not called here directly.
			surfaceHolder.addCallback(callback);
			mVideoPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			try {
				LogUtil.e("TAG", "url:" + filePath);
				LogUtil.e("==============VideoViewPlayActivity TAG:", "在线播放");
				mVideoPlayer.setDataSource(this.appContext, Uri.parse(filePath));
				// prepareAsync returns at once, and playback then starts in onPrepared through
				// judgeMusicFileHaveDowned.
				mVideoPlayer.prepareAsync();// 准备好后在 onPrepared 中开始播放
				mVideoPlayer.setOnPreparedListener(this);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// A missing local file skips all setup, which leaves a black surface with no playback.
			if (FileUtil.fileExists(filePath)) {
				LogUtil.e("==============VideoViewPlayActivity TAG:", "本地播放");
				surfaceHolder.addCallback(callback);
				mVideoPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				try {
					mVideoPlayer.setDataSource(this.appContext,
							Uri.parse(filePath));
					// Synchronous prepare blocks until the file is ready, which is why playback
					// can start immediately below without waiting for a callback.
					mVideoPlayer.prepare();
					mVideoPlayer.setOnPreparedListener(this);
					judgeMusicFileHaveDowned();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Returning true marks every error as handled, so MediaPlayer does not go on to call the
		// completion listener after an error.
		mVideoPlayer.setOnErrorListener(new OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

				return true;
			}
		});
		surfaceView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				boolean re = false;
				// Only ACTION_DOWN is handled. When the screen is locked the event is consumed and
				// the controls are forced hidden; otherwise each tap toggles the control bar and
				// the event is not consumed.
				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (isLockImageOpen) {
						operateRelative.setVisibility(View.GONE);
						re = true;
					} else {
						if (operateRelative.getVisibility() == View.GONE) {
							operateRelative.setVisibility(View.VISIBLE);
						} else {
							operateRelative.setVisibility(View.GONE);
						}
					}
					break;
				default:
					break;
				}
				return re;
			}
		});
		// Natural end of the video: pause, show the pause overlay, and take the "done" branch of
		// finishTrain, which goes straight to the result screen without the stop summary.
		mVideoPlayer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				operateRelative.setVisibility(View.GONE);
				pauseLinear.setVisibility(View.VISIBLE);
				mVideoPlayer.pause();
				startImg.setClickable(true);
				isPlaying = false;
				finishTrain("0"); // 播放完成，不可以终止播放了
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Derives completionTime in seconds and consumeCalories, then takes one of two branches.
	 * isDone "1" (user stopped) shows the stop summary. Any other value (played to the end)
	 * switches to portrait and posts 1003 one second later.
	 */
	private void finishTrain(String isDone) {
		// 学习模式下卡路里消耗为0
		if (isLock) {
			if (mVideoPlayer == null) {
				// With no player the full course duration from the intent extra is reported
				// instead of a measured position.
				completionTime = getIntent().getStringExtra("courseDuration");
			} else {
				// getCurrentPosition is in milliseconds. For example, 95,400 ms becomes 95.4,
				// which is then rounded by StringUtil.getMathRound.
				completionTime = StringUtil.getMathRound(Double.parseDouble(""
						+ mVideoPlayer.getCurrentPosition()) / 1000);
			}
			consumeCalories = "0";
		} else {
			if (mVideoPlayer == null) {
				completionTime = getIntent().getStringExtra("courseDuration");
				consumeCalories = courseConsumeCalories;
			} else {
				completionTime = StringUtil.getMathRound(Double.parseDouble(""
						+ mVideoPlayer.getCurrentPosition()) / 1000);
				// Both positions are truncated to whole seconds by integer division before the
				// calorie share is taken. For example, 95,400 ms of 600,000 ms is passed as 95 and
				// 600.
				consumeCalories = CaloriesUtil.getCaloriesResult(mVideoPlayer
						.getCurrentPosition() / 1000, mVideoPlayer.getDuration() / 1000,
						courseConsumeCalories);
			}

			// The calorie string must hold an integer here, since Integer.parseInt throws
			// otherwise. A negative result is reported as zero.
			if (Integer.parseInt(consumeCalories) < 0) {
				consumeCalories = "0";
			}
		}

		// 还未播放完成
		if ("1".equals(isDone)) {
			// Confirming the summary shows a loading dialog and, 1.5 s later, sends message 2,
			// which submits with feeling "3" and isDone "0".
			showFinishCourse(VideoViewPlayActivity.this, completionTime,
					consumeCalories, isLock, new DialogClickInterface() {
						@Override
						public void ensure() {
							if (progressDialog != null) {
								progressDialog = null;
							}
							progressDialog = PromptUtil.showProgressMessage(
									appContext
											.getString(R.string.data_loading),
									appContext, null);
							progressDialog.show();

							Message message = new Message();
							message.what = 2;
							Bundle bundleData = new Bundle();
							bundleData.putString("isDone", isDone);
							message.setData(bundleData);
							handler.sendMessageDelayed(message, 1500);
						}

						@Override
						public void cancel() {
						}
					});
		}
		// 已经播放完成
		else {
			// Runs the wait on a background thread so the UI thread is not blocked. The handler
			// was created on the main thread, so case 1003 shows its overlay there.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(1000);

						Message message = new Message();
						Bundle bundleData = new Bundle();
						bundleData.putString("isDone", isDone);
						message.setData(bundleData);
						message.what = 1003;
						handler.sendMessage(message);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}

	}

	// 提交课程相关数据
	private void submitTrainCourseData(final String completionFeeling,
			final String isDone) {
		//先拿到数据，再进行提交
		LocationUtil.getInstance().startLocationClient(
				new LocationInterface() {

					@Override
					public void getLocationMsg(BDLocation bdLocation) {
						// Marks that a fix has arrived. Both the success and the error callback
						// reset it to false.
						isGetLocation = true;

						if (isGetLocation) {
							// Sends the user id, course, completionTime, consumeCalories, the
							// chosen feeling, isDone and the location fix in one POST.
							new HttpRequestUtil(VideoViewPlayActivity.this, true)
									.post(HttpConstant.PARAMS_COMPLETE_TRAIN,
											HttpRequestParams
													.getCompleteTrainParams(
															""
																	+ SharePreferenceUtil
																			.getInstance()
																			.getUserInfo()
																			.getUId(),
															courseId, completionTime,
															consumeCalories,
															completionFeeling,
															isDone, bdLocation),
											true, false,
											new HttpRequestInterface() {
												@Override
												public void onSuccess(
														JSONObject result) {
													// On success the loading dialog is dismissed and
													// location updates are stopped, and the number 100
													// is posted on EventBus for other subscribers.
													isGetLocation = false;
													LogUtil.d(TAG,
															"onSuccess "
																	+ result.toString());
													if (progressDialog != null) {
														progressDialog.dismiss();
													}
													LocationUtil.getInstance()
															.stopLocationClient();
													EventBus.getDefault().post(
															100);

													String consecutiveDays = result
															.optString("consecutiveDays");

													// An absent "hasBadge" object yields empty badge
													// fields, which falls through to the plain finish
													// below.
													JSONObject hasBadge = result.optJSONObject("hasBadge");
													String badgeId = hasBadge != null ? hasBadge.optString("badgeId") : "";
													String badgeImgURL = hasBadge != null ? hasBadge.optString("badgeImgURL") : "";

													// 点击终止按钮，科目结束后
													if (hasBadge != null
															&& !StringUtil
																	.isEmpty(badgeId)
															&& "0"
																	.equals(isDone)) {
														isShowFinishCourseResultView = true;
														PromptUtil
																.showFinishCourseResult(
																		VideoViewPlayActivity.this,
																		consecutiveDays,
																		badgeImgURL,
																		new DialogClickInterface() {
																			@Override
																			public void ensure() {
																				isShowFinishCourseResultView = false;
																				EventBus.getDefault()
																						.post(1000);
																				finish();
																			}

																			@Override
																			public void cancel() {
																				isShowFinishCourseResultView = false;
																			}

																		});
													} else {
														// With no badge to show, posts 1000 on EventBus and
														// closes the activity right away.
														EventBus.getDefault()
																.post(1000);
														finish();
													}
												};

												@Override
												public void onError(
														String errorString) {
													// On failure the activity stays open. Landscape is
													// restored because both end flows had switched to
													// portrait.
													if (progressDialog != null) {
														progressDialog.dismiss();
													}
													isGetLocation = false;
													setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
													LocationUtil.getInstance()
															.stopLocationClient();
												};

												@Override
												public void onSuccess(
														String resultStr) {
												}

												@Override
												public void onSuccess(
														JSONArray resultJsonArray) {
												}

												@Override
												public void onSuccessRegister() {
												}
											});
						}
					}
				});
	}

	@Override
	protected void initView() {

		// The music and slider views are set up first. initMusicView creates mediaPlayManagerUtil,
		// which seekTo uses as well.
		initMusicView();
		initSliderView();
		lockView = findViewById(R.id.lockView);
		surfaceView = (SurfaceView) findViewById(R.id.surface_view);
		progressBar = (SeekBar) findViewById(R.id.progressBar);
		progressBar.setOnSeekBarChangeListener(seekBarChangeListener);
		pauseLinear = (LinearLayout) findViewById(R.id.pauseLinear);
		startImg = (ImageView) findViewById(R.id.startImg);
		backImg = (ImageView) findViewById(R.id.backImg);
		lockImg = (ImageView) findViewById(R.id.lockImg);
		musicImg = (ImageView) findViewById(R.id.musicImg);
		stopImg = (ImageView) findViewById(R.id.stopImg);
		backwardImg = (ImageView) findViewById(R.id.backwardImg);
		forwardImg = (ImageView) findViewById(R.id.forwardImg);
		viewTime = (TextView) findViewById(R.id.viewTime);
		courseName = (TextView) findViewById(R.id.courseName);
		operateRelative = (RelativeLayout) findViewById(R.id.operateRelative);
		// Controls stay hidden until playback starts or the video is tapped.
		operateRelative.setVisibility(View.GONE);

		// These seven views share the onClick switch below.
		startImg.setOnClickListener(this);
		backImg.setOnClickListener(this);
		lockImg.setOnClickListener(this);
		musicImg.setOnClickListener(this);
		stopImg.setOnClickListener(this);
		backwardImg.setOnClickListener(this);
		forwardImg.setOnClickListener(this);

		// The player is only created here. onCreate sets its source, listeners and prepare after
		// this has run.
		mVideoPlayer = new MediaPlayer();
		surfaceHolder = surfaceView.getHolder();
		courseName.setText(getIntent().getStringExtra("courseName"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		// Start and stop share playEvent, which toggles, so each press flips between play and
		// pause.
		case R.id.startImg:
			playEvent();
			break;
		case R.id.backImg://点击此处，直接显示模态窗口
			completeTrainEvent();
			break;
		// This button can only lock. Unlocking goes through the slider (handler case 100) or
		// lock_btn.
		case R.id.lockImg:
			if (!isLockImageOpen) {
				setLockToOpen();
			}
			break;
		// playEvent toggles, so the video is paused only if it was playing. While the music panel
		// is open, startImg is disabled and the screen is portrait. closeRelative later toggles
		// playback again.
		case R.id.musicImg:
			// 先暂停播放
			playEvent();
			startImg.setClickable(false);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			musicView.setVisibility(View.VISIBLE);
			break;
		case R.id.stopImg:
			playEvent();
			break;
		case R.id.forwardImg:
			// Skips work only in study mode. The video is paused, both players are moved 5 s
			// ahead, and a background thread resumes playback after 1.5 s unless the activity has
			// been destroyed. For example, 62,000 ms becomes 67,000 ms.
			if (isLock) {
				mVideoPlayer.pause();
				int pos = mVideoPlayer.getCurrentPosition();
				pos += 5000;
				seekTo(pos);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						} finally {
							if (!isDestroyed()) {// 界面关闭后播放器已释放
								mVideoPlayer.start();
							}
						}
					}
				}).start();
			}
			break;
		case R.id.backwardImg:
			// The same pause, seek and delayed resume as forward, but 5 s back. For example,
			// 62,000 ms becomes 57,000 ms.
			if (isLock) {
				mVideoPlayer.pause();
				int pos = mVideoPlayer.getCurrentPosition();
				pos -= 5000;
				seekTo(pos);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						} finally {
							if (!isDestroyed()) {// 界面关闭后播放器已释放
								mVideoPlayer.start();
							}
						}
					}
				}).start();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Android calls this after onStart, so these restored values do not reach the player setup
		// done in onCreate. The keys match onSaveInstanceState.
		courseId = savedInstanceState.getString("courseId");
		filePath = savedInstanceState.getString("filePath");
		isLocal = savedInstanceState.getBoolean("isLocal");
		type = savedInstanceState.getString("type");
		isLock = savedInstanceState.getBoolean("isLock");

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the five values that onRestoreInstanceState reads back under the same keys.
		outState.putString("courseId", courseId);
		outState.putString("filePath", filePath);
		outState.putBoolean("isLocal", isLocal);
		outState.putString("type", type);
		outState.putBoolean("isLock", isLock);

		super.onSaveInstanceState(outState);
	}

	private Callback callback = new Callback() {
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.i(TAG, "SurfaceHolder 被销毁");
			// Saves the position and pauses only if the video was playing.
			if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
				currentVideoPosition = mVideoPlayer.getCurrentPosition();
				playEvent();// 暂停，回来后可继续播放
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.i(TAG, "SurfaceHolder 被创建");
			// A new surface must be attached each time, because the old one was destroyed.
			mVideoPlayer.setDisplay(surfaceHolder);
			// The saved position is used again only when the Home/lock receiver set the flag. The
			// flag is then cleared so a later surface recreation does not seek again.
			if (isClickHomeKey && mVideoPlayer != null) {
				seekTo(currentVideoPosition);
				isClickHomeKey = false;
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			Log.i(TAG, "SurfaceHolder 大小被改变");
		}
	};

	private void seekTo(int position) {
		Log.i(TAG, "seekTo position: " + position);
		// The same millisecond position goes to both the video player and the music manager.
		mVideoPlayer.seekTo(position);
		mediaPlayManagerUtil.seekTo(position);
	}

	/**
	 * Video播放
	 */
	private void playFirstEvent() {
		// Toggles playback. Pausing shows the pause overlay, hides the controls and enables
		// startImg. Playing forces landscape, hides the overlay, shows the controls and disables
		// startImg so it cannot be pressed while playing.
		if (mVideoPlayer != null) {
			if (mVideoPlayer.isPlaying()) {
				isPlaying = false;
				mVideoPlayer.pause();
				pauseLinear.setVisibility(View.VISIBLE);
				operateRelative.setVisibility(View.GONE);
				startImg.setClickable(true);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				isPlaying = true;
				mVideoPlayer.start();
				pauseLinear.setVisibility(View.GONE);
				operateRelative.setVisibility(View.VISIBLE);
				startImg.setClickable(false);
			}
		}
	}

	/**
	 * The same toggle as playFirstEvent. It is used by every button, the surface callback, the
	 * receiver and the end overlays.
	 */
	private void playEvent() {
		if (mVideoPlayer != null) {
			if (mVideoPlayer.isPlaying()) {
				isPlaying = false;
				mVideoPlayer.pause();
				pauseLinear.setVisibility(View.VISIBLE);
				operateRelative.setVisibility(View.GONE);
				startImg.setClickable(true);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				isPlaying = true;
				mVideoPlayer.start();
				pauseLinear.setVisibility(View.GONE);
				operateRelative.setVisibility(View.VISIBLE);
				startImg.setClickable(false);
				if (isOpenMusicSwitch) {
				}
			}
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Sent once by onPrepared to start the background progress poller.
			case 0:
				calculateProgressTime();
				break;
			// The slider layout is given this handler in initSliderView. This case shows the
			// not-locked toast and removes the lock.
			case 100:
				PromptUtil.showToastMessage(getString(R.string.screen_no_lock),
						appContext, false);
				setLockToClose();
				break;
			// Arrives 1.5 s after the user picks finish in completeTrain. It replaces the loading
			// dialog with the stop summary.
			case 1: // 终止课程
				if (progressDialog != null) {
					progressDialog.dismiss();
				}

				finishTrain("1");
				break;
			// Sent after the stop summary is confirmed. It submits with feeling "3" and isDone
			// "0", which is the only combination that can show the badge dialog.
			case 2:
				submitTrainCourseData("3", "0");
				break;
			// Restart from the result screen: both players go back to 0 and playback is toggled
			// on.
			case 1001:
				seekTo(0);
				playEvent();
				break;
			// Carries the feeling picked on the result screen, and submits with isDone "1".
			case 3:
				submitTrainCourseData(msg.getData().getString("feel"), "1");
				break;
			// Dismisses any loading dialog and opens the continue/finish overlay again.
			case 4:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				completeTrain();
				break;
			// Result screen after the video played to the end. Feeling "0" closes without
			// submitting. Any other feeling shows the loading dialog and sends message 3 with that
			// feeling 1.5 s later.
			case 1003:
				PromptUtil
						.showFinishAllTimeCourseResult(
								VideoViewPlayActivity.this,
								getIntent()
										.getStringExtra("courseName"),
								getIntent().getStringExtra(
										"courseCostPoints"),
								completionTime,
								consumeCalories,
								isLock,
								new CompleteTrainFeelInterface() {
									@Override
									public void selectFeel(
											String feel) { 
										if ("0"
												.equals(feel)) {
											finish();
										} else {
											if (progressDialog != null) {
												progressDialog = null;
											}
											progressDialog = PromptUtil
													.showProgressMessage(
															appContext
																	.getString(R.string.data_loading),
															appContext,
															null);
											progressDialog
													.show();

											Message message = new Message();
											message.what = 3;
											// The incoming message's bundle is reused, so message
											// 3 carries the earlier isDone together with the new
											// "feel". Case 3 reads only "feel".
											Bundle bundleData = msg
													.getData();
											bundleData
													.putString(
															"feel",
															feel);
											message.setData(bundleData);
											handler.sendMessageDelayed(
													message, 1500);
										}
									}
								},
								new OnRestartListener() {
									@Override
									public void onRestart() {
										// Routed through the handler so the seek and start run on
										// the main thread.
										handler.sendEmptyMessage(1001);
									}
								});
				break;
			default:
				break;
			}
		}
	};

	/**
	 * seekBar拖动监听 seekBarChangeListener
	 */
	private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Acts only in study mode and only while playing, and only when the drag ends.
			// Progress is in milliseconds because the poller sets the bar's max to the duration.
			// Playback resumes 1.5 s after the seek.
			if (isLock) {
				if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
					mVideoPlayer.pause();
					int progress = seekBar.getProgress();
					seekTo(progress);
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(1500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							} finally {
								if (!isDestroyed()) {// 界面关闭后播放器已释放
									mVideoPlayer.start();
								}
							}
						}
					}).start();
				}
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

		}
	};

	/**
	 * 计算进度条时间
	 */
	private void calculateProgressTime() {
		// Polls every 500 ms on a background thread until the activity is destroyed. It resets the
		// bar's max to the duration and its progress to the position, and posts the time text to
		// the UI thread. For example, 95,400 ms is shown from 95 s. Any exception ends the loop.
		new Thread() {
			public void run() {
				try {
					LogUtil.d(TAG, "progressBar isPlaying " + isPlaying);
					while (!isDestroyed()) {
						progressBar.setMax(mVideoPlayer.getDuration());
						int current = mVideoPlayer.getCurrentPosition();
						progressBar.setProgress(current);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								viewTime.setText(TimeUtil
										.getMinuteSecondStr(current / 1000));
							}
						});
						sleep(500);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Only online sources start here; local files were already started in onCreate. Message 0
		// starts the progress poller in either case.
		if (!isLocal) {// 在线播放
			judgeMusicFileHaveDowned();
		}
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases the power lock, location client, music manager, video player and broadcast
		// receiver. The background threads check isDestroyed before touching the player.
		PowerManagerUtil.getInstance().release();

		LocationUtil.getInstance().stopLocationClient();

		mediaPlayManagerUtil.destory();

		mVideoPlayer.release();

		unregisterReceiver(mHomeKeyEventReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// Back is always consumed, so it never closes the activity directly. It opens the end flow
		// only when no end overlay, badge dialog or screen lock is showing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isShowCompleteTrainView && !isShowFinishCourseResultView
					&& !isLockImageOpen) {
				completeTrainEvent();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	private void completeTrainEvent() {
		// Compared against the type extra; a match leaves without the end dialog.
		if ("观赏视频".equals(type)) {
			this.finish();
			return;
		}

		// A playing video is paused and unlocked before the continue/finish overlay is shown. A
		// paused video closes the screen at once.
		if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
			playEvent();

			setLockToClose();

			completeTrain();
		} else {
			this.finish();
		}
	}

	/**
	 * Shows the continue/finish overlay, with study-mode texts when isLock is true. Continue
	 * resumes landscape playback. Finish goes to portrait, shows loading, and sends message 1
	 * after 1.5 s, which leads into finishTrain("1").
	 */
	private void completeTrain() {
		isShowCompleteTrainView = true;

		// 因为在学习模式下，不可以终止课程
		// 所以需要根据是否学习模式来改变显示
		String title = "";
		String cancel = "";
		String ensure = "";
		if (isLock) {
			title = getString(R.string.close_train_hint_study_model);
			cancel = getString(R.string.finish_train_study_model);
			ensure = getString(R.string.continue_train_study_model);
		} else {
			title = getString(R.string.close_train_hint);
			cancel = getString(R.string.finish_train);
			ensure = getString(R.string.continue_train);
		}
		showMessageHint(this, true, title, cancel, ensure,
				new DialogClickInterface() {
					@Override
					public void ensure() {
						isShowCompleteTrainView = false;

						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

						playEvent();
					}

					@Override
					public void cancel() {
						isShowCompleteTrainView = false;

						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

						if (progressDialog != null) {
							progressDialog = null;
						}
						progressDialog = PromptUtil.showProgressMessage(
								appContext.getString(R.string.data_loading),
								appContext, null);
						progressDialog.show();

						handler.sendEmptyMessageDelayed(1, 1500);
					}
				});
	}

	/**
	 * 音乐 music
	 */
	MediaPlayManagerUtil mediaPlayManagerUtil = null;
	/**
	 * Index into the music list adapter. It is synced from the adapter when a track is ready and
	 * stepped by the previous/next buttons.
	 */
	int currentMusicPosition = 0;

	TextView musicNameText;
	ImageView lastMusicImg;
	ImageView nextMusicImg;
	MySeekBar guideSeekBar;
	MySeekBar musicSeekBar;
	ImageView volDownImg;
	ImageView volUpImg;
	ImageView closeImage;
	ImageView guideSwichOpenImg;
	ImageView guideSwichCloseImg;
	TextView backgroundMusicOpenText;
	TextView backgroundMusicCloseText;
	LinearLayout skipMusicLinear;
	PullToRefreshView refreshView;
	private boolean isFirstPlay = true;

	/**
	 * 初始化音乐控制
	 */
	private void initMusicView() {

		// The music callbacks are empty, so progress, track end and cancel from the manager cause
		// no UI change here.
		mediaPlayManagerUtil = new MediaPlayManagerUtil(appContext);
		mediaPlayManagerUtil.setBackGroundMusicInterface(new MusicInterface() {
			@Override
			public void progress(int allTime, int progress) {
			}

			@Override
			public void nextMusic() {

			}

			@Override
			public void cancel() {

			}
		});

		musicView = (LinearLayout) findViewById(R.id.musicView);

		closeRelative = (RelativeLayout) findViewById(R.id.closeRelative);
		closeImage = (ImageView) findViewById(R.id.closeImage);

		guideSeekBar = (MySeekBar) findViewById(R.id.guideSeekBar);
		// Both bars use the same AudioManagerUtil range and current value, and both call setVoice,
		// so either bar changes the same volume.
		guideSeekBar.setMax(AudioManagerUtil.getInstance().getAllVoice());
		guideSeekBar.setProgress(AudioManagerUtil.getInstance()
				.getCurrentVoice());

		musicSeekBar = (MySeekBar) findViewById(R.id.musicSeekBar);
		musicSeekBar.setMax(AudioManagerUtil.getInstance().getAllVoice());
		musicSeekBar.setProgress(AudioManagerUtil.getInstance()
				.getCurrentVoice());

		volDownImg = (ImageView) findViewById(R.id.volDownImg);
		volUpImg = (ImageView) findViewById(R.id.volUpImg);
		guideSwichOpenImg = (ImageView) findViewById(R.id.guideSwichOpenImg);
		guideSwichCloseImg = (ImageView) findViewById(R.id.guideSwichCloseImg);
		backgroundMusicOpenText = (TextView) findViewById(R.id.backgroundMusicOpenText);
		backgroundMusicCloseText = (TextView) findViewById(R.id.backgroundMusicCloseText);
		skipMusicLinear = (LinearLayout) findViewById(R.id.skipMusicLinear);
		lastMusicImg = (ImageView) findViewById(R.id.lastMusicImg);
		musicNameText = (TextView) findViewById(R.id.musicNameText);
		nextMusicImg = (ImageView) findViewById(R.id.nextMusicImg);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);

		// The list shows the background-music entries for this course.
		refreshView.setContext(this);
		refreshView.setCourseId(courseId);
		refreshView.setAdapterType(CommonAdapter.BACKGROUND_MUSIC_LIST_MODULE,
				false);

		// The panel starts in the "on" state.
		openMusicSwitchView();

		refreshView.getCommonAdapter().setMusicFileDownInterface(
				new MusicFileDownInterface() {

					@Override
					public void start() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					// A fresh download and an already-downloaded file both sync the index from the
					// adapter and play the local path.
					@Override
					public void onSuccess(File file, String musicTitle) {
						currentMusicPosition = refreshView.getCommonAdapter()
								.getCurrentPosition();
						startPlayMusic(file.getPath(), musicTitle);

					}

					@Override
					public void onFailure(String error) {
						PromptUtil.showToastMessage(
								getString(R.string.down_fail), appContext,
								false);
					}

					@Override
					public void isDowned(int position,
							String localPath, final String musicTitle) {
						currentMusicPosition = refreshView.getCommonAdapter()
								.getCurrentPosition();
						startPlayMusic(localPath, musicTitle);
					}
				});

		refreshView.setOnlyRefresh();

		guideSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						AudioManagerUtil.getInstance().setVoice(progress);
					}
				});

		musicSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						AudioManagerUtil.getInstance().setVoice(progress);
					}
				});

		lastMusicImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The index is stepped first; startPlayLastOrNextMusic undoes the step when it
				// falls outside the list.
				currentMusicPosition--;
				startPlayLastOrNextMusic();
			}
		});

		nextMusicImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				currentMusicPosition++;
				startPlayLastOrNextMusic();
			}
		});

		guideSwichOpenImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Turning the switch on resumes the music manager and restores the "on" panel
				// state.
				if (mediaPlayManagerUtil != null) {
					mediaPlayManagerUtil.play();
				}
				openMusicSwitchView();
			}
		});

		guideSwichCloseImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mediaPlayManagerUtil != null) {
					mediaPlayManagerUtil.pause();
				}
				closeMusicSwitchView();
			}
		});

		// Closing the panel hides it and toggles video playback, which resumes a video that
		// musicImg had paused.
		closeRelative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				musicView.setVisibility(View.GONE);
				playEvent();
			}
		});
	}

	/**
	 * Marks the switch on, shows the track name and hands the local file to the music manager.
	 */
	private void startPlayMusic(String loacalPath, final String musicName) {
		openMusicSwitchView();
		currentMusicName = musicName;
		musicNameText.setText(musicName);
		// 播放音乐
		mediaPlayManagerUtil.playMusic(loacalPath);
		musicNameText.setText(currentMusicName);
	}

	/**
	 * 启动播放上一首或者下一首音乐
	 */
	private void startPlayLastOrNextMusic() {
		// Example: at index 0, pressing previous gives -1, which shows the "first" toast and goes
		// back to 0. With 5 items, pressing next at 4 gives 5, which shows the "last" toast and
		// goes back to 4.
		if (currentMusicPosition < 0) {
			PromptUtil.showToastMessage(getString(R.string.music_is_first),
					appContext, false);
			currentMusicPosition++;
		} else if (currentMusicPosition >= refreshView.getCommonAdapter()
				.getCount()) {
			PromptUtil.showToastMessage(getString(R.string.music_is_last),
					appContext, false);
			currentMusicPosition--;
		} else {
			Map<String, Object> item = refreshView.getCommonAdapter()
					.getCurrentItem(currentMusicPosition);
			String musicDownloaderURL = item.get("musicDownloaderURL")
					.toString();
			String musicTitle = item.get("musicTitle").toString();
			// The local path is the music directory plus the URL's tail from its last "/", slash
			// included. A URL ending in "/song.mp3" maps to the directory path followed by
			// "/song.mp3".
			String loacalPath = Configuration.getMusicDirectoryPath()
					+ musicDownloaderURL.substring(musicDownloaderURL
							.lastIndexOf("/"));
			// Only files already on disk are played. Otherwise the user is asked to download
			// first.
			if (FileUtil.fileExists(loacalPath)) {
				startPlayMusic(loacalPath, musicTitle);
			} else {
				PromptUtil.showToastMessage(
						getString(R.string.please_down_file), appContext, false);
			}
		}
	}

	LinearLayout musicView;

	/**
	 * Marks the "on" option selected, shows the on text and skip row, enables seeking on the music
	 * bar and sets the flag.
	 */
	private void openMusicSwitchView() {
		musicSeekBar.setSeek(true);
		guideSwichOpenImg.setImageResource(R.drawable.signup_icon_choose_pressed);
		guideSwichCloseImg.setImageResource(R.drawable.signup_icon_choose_normal);
		backgroundMusicOpenText.setVisibility(View.VISIBLE);
		skipMusicLinear.setVisibility(View.VISIBLE);
		backgroundMusicCloseText.setVisibility(View.GONE);
		isOpenMusicSwitch = true;
	}

	/**
	 * The reverse of openMusicSwitchView: "off" selected, skip row hidden and music-bar seeking
	 * disabled.
	 */
	private void closeMusicSwitchView() {
		musicSeekBar.setSeek(false);
		guideSwichOpenImg.setImageResource(R.drawable.signup_icon_choose_normal);
		guideSwichCloseImg.setImageResource(R.drawable.signup_icon_choose_pressed);
		backgroundMusicOpenText.setVisibility(View.GONE);
		skipMusicLinear.setVisibility(View.GONE);
		backgroundMusicCloseText.setVisibility(View.VISIBLE);
		isOpenMusicSwitch = false;
	}

	private void judgeMusicFileHaveDowned() {
		// Starts the video. It is called once the video is ready, from onCreate for local files
		// and from onPrepared for online ones.
		playFirstEvent();
	}

	/**
	 * Uses the in-layout messageView overlay rather than a Dialog. Nothing is shown when context
	 * is null. Each call replaces the four click listeners, and each of them hides the overlay
	 * before passing the choice to the callback.
	 */
	public void showMessageHint(final Context context, boolean isShowCancel,
			String title, String cancelStr, String ensureStr, final DialogClickInterface dialogClickInterface) {
		if (context != null) {
			final RelativeLayout messageView = (RelativeLayout) findViewById(R.id.messageView);

			TextView dialogTitle = (TextView) findViewById(R.id.dialogTitle);
			TextView cancelText = (TextView) findViewById(R.id.cancelText);
			TextView okText = (TextView) findViewById(R.id.okText);

			LinearLayout cancelLinear = (LinearLayout) findViewById(R.id.cancelLinear);
			LinearLayout okLinear = (LinearLayout) findViewById(R.id.okLinear);

			if (isShowCancel) {
				cancelLinear.setVisibility(View.VISIBLE);
			} else {
				cancelLinear.setVisibility(View.GONE);
			}

			if (messageView.getVisibility() == View.GONE) {
				messageView.setVisibility(View.VISIBLE);
			}

			dialogTitle.setText(title);
			cancelText.setText(cancelStr);
			okText.setText(ensureStr);

			cancelLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					messageView.setVisibility(View.GONE);
					dialogClickInterface.cancel();
				}
			});
			cancelText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					messageView.setVisibility(View.GONE);
					dialogClickInterface.cancel();
				}
			});
			okText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					messageView.setVisibility(View.GONE);
					dialogClickInterface.ensure();
				}
			});
			okLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					messageView.setVisibility(View.GONE);
					dialogClickInterface.ensure();
				}
			});

		}
	}

	public void showFinishCourse(Context context, String trainTime,
			String trainFat, boolean isStandFlag,
			final DialogClickInterface dialogClickInterface) {
		final RelativeLayout stopCourseLinear = (RelativeLayout) findViewById(R.id.stopCourseLinear);
		TextView finishDayText = (TextView) findViewById(R.id.finishDayText);
		TextView finishConsumeText = (TextView) findViewById(R.id.finishConsumeText);
		Button ensureBtn = (Button) findViewById(R.id.ensureBtn);

		// trainTime is in seconds and is shown in minutes. For example, "150" becomes 2.5 before
		// rounding. Calories are divided by 1000, so "2400" becomes 2.4.
		finishDayText.setText(StringUtil.getMathRound(Double
				.parseDouble(trainTime) / 60));
		finishConsumeText.setText(StringUtil.getMathRound(Double
				.parseDouble(trainFat) / 1000));

		stopCourseLinear.setVisibility(View.VISIBLE);
		ensureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopCourseLinear.setVisibility(View.GONE);
				dialogClickInterface.ensure();
			}
		});
		// 学习模式下隐藏卡路里消耗信息
		if (isStandFlag) {
			LinearLayout dialog_finish_consume = (LinearLayout) findViewById(R.id.dialog_finish_consume);
			findViewById(R.id.dialog_finish_consume_view)
					.setVisibility(View.GONE);
			dialog_finish_consume.setVisibility(View.GONE);
		}
	}

	SliderRelativeLayout slider_layout;
	ImageView getup_arrow;
	ImageView lock_btn;
	View lockView;
	LinearLayout sliderLinearLayout;
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey";
		String SYSTEM_LOCK = "lock";
		String SYSTEM_HOME_KEY_LONG = "recentapps";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				// Home or screen lock records the position and flags the event so that
				// surfaceCreated can seek back. Playback is paused only if it was running.
				if (TextUtils.equals(reason, SYSTEM_HOME_KEY)
						|| TextUtils.equals(reason, SYSTEM_LOCK)) {
					isClickHomeKey = true;
					if (mVideoPlayer != null) {
						currentVideoPosition = mVideoPlayer.getCurrentPosition();
						if (mVideoPlayer.isPlaying()) {
							playEvent();
						}
					}
				} else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
				}
			}
		}
	};
	/**
	 * Shared by the receiver and the surface callback: the position to restore, and whether a
	 * restore is pending.
	 */
	int currentVideoPosition = 0;
	boolean isClickHomeKey = false;

	private void initSliderView() {
		sliderLinearLayout = (LinearLayout) findViewById(R.id.sliderLinearLayout);
		slider_layout = (SliderRelativeLayout) findViewById(R.id.slider_layout);
		getup_arrow = (ImageView) findViewById(R.id.getup_arrow);
		lock_btn = (ImageView) findViewById(R.id.lock_btn);
		// The arrow's background must be an AnimationDrawable for this cast. It loops while the
		// slider is shown.
		AnimationDrawable anim = (AnimationDrawable) getup_arrow
				.getBackground();
		anim.start();
		// Gives the slider this activity's handler, whose case 100 removes the lock.
		slider_layout.setMainHandler(handler);
		lock_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setLockToClose();
			}
		});
	}

	/**
	 * Shows the lock overlay and slider, hides the controls, and sets the flag that makes touches
	 * and back inert.
	 */
	private void setLockToOpen() {
		isLockImageOpen = true;
		lockView.setVisibility(View.VISIBLE);
		lockImg.setImageResource(R.drawable.video_icon_lock);
		operateRelative.setVisibility(View.GONE);
		sliderLinearLayout.setVisibility(View.VISIBLE);

		PromptUtil.showToastMessage(getString(R.string.screen_lock), appContext,
				false);
	}

	/**
	 * Clears the lock flag and hides the overlay and slider. The control bar stays hidden until
	 * the next tap.
	 */
	private void setLockToClose() {
		isLockImageOpen = false;
		lockView.setVisibility(View.GONE);
		lockImg.setImageResource(R.drawable.video_icon_unlock);
		sliderLinearLayout.setVisibility(View.GONE);
	}
}
