/*
 * Shows one course's details and takes the user from joining the course to playing its video.
 * onCreate reads courseId from the intent map and posts a detail request. The returned JSON is
 * kept in courseDetailJson, and the later join, start, share and play steps read it. The join and
 * start buttons first check login and activation, and pullDate refreshes the stored user when the
 * account is not yet active. Starting picks a training mode, which goes through the handler to
 * choose a video URL. It then plays a local copy or asks whether to download or stream, with extra
 * prompts when not on WiFi, and a running download makes leaving ask for confirmation.
 */
package com.example.iTaiChiAndroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.common.Configuration;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestParams;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.ConversionUtil;
import com.example.iTaiChiAndroid.base.util.DbManagerUtil;
import com.example.iTaiChiAndroid.base.util.FileUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.NetworkUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;
import com.example.iTaiChiAndroid.base.util.StringUtil;
import com.example.iTaiChiAndroid.base.util.XUtilsDownFileUtil;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.data.remote.MyResponse;
import com.example.iTaiChiAndroid.data.remote.MyService;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.interfaces.CourseTrainModelInterface;
import com.example.iTaiChiAndroid.interfaces.DialogClickInterface;
import com.example.iTaiChiAndroid.interfaces.FileDownInterface;
import com.example.iTaiChiAndroid.interfaces.HttpInterface;
import com.example.iTaiChiAndroid.interfaces.SharePlatformInterface;
import com.example.iTaiChiAndroid.module.login.LoginActivity;
import com.example.iTaiChiAndroid.module.my.MyEmailSettingActivity;
import com.example.iTaiChiAndroid.view.RoundedImageView;
import com.lidroid.xutils.exception.DbException;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程详情
 */
public class CourseDetailActivity extends BaseActivity {

	RoundedImageView courseView;
	TextView courseNameText, courseNextName, courseInfo, courseDegree, coursePart, courseTime, courseFat, courseNum;
	TextView hotModuleText,trainTimeText,joinedNumText ;
	Button joinBtn, startBtn;
	TextView downText;
	LinearLayout downLinear, joinLinear;
	ProgressBar progressBar;
	/**
	 * Detail JSON from the course detail request. It is null until that request succeeds, so the
	 * start and share paths depend on it having arrived.
	 */
	JSONObject courseDetailJson;
	/**
	 * Intent extras as a map. The load, join, play and music paths each read its courseId entry,
	 * so that key must be present.
	 */
	Map<String, Object> mapData = null;
	/**
	 * True from the first download progress callback until success or failure. finishView checks
	 * it to confirm before leaving.
	 */
	boolean isDownFile = false;
	/**
	 * Local target for the selected video: the install directory plus the last path segment of
	 * videoUrl, leading slash included. downFileEvent sets it before downEvent writes there.
	 */
	String videoPath = "";
	User user;
	MyService myService;
	/**
	 * Runs share toasts and the delayed mode and network prompts on the thread that built the
	 * activity. Only what values 1 to 5 are handled.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 分享成功
				PromptUtil.showToastMessage(getString(R.string.share_success), appContext, false);
				break;
			case 2:// 分享失败
				PromptUtil.showToastMessage(getString(R.string.share_fail), appContext, false);
				break;
			case 3:// 课程选择

				// Message 3 carries the mode from startEvent. A value of 0 selects the regular
				// video with isLock false; any other value selects the teaching video with isLock
				// true.
				int type = (int) msg.obj;
				if (type == 0) {
					isLock = false;
					videoUrl = courseDetailJson.optString("courseVedioDownloadURL");
				} else {
					isLock = true;
					videoUrl = courseDetailJson.optString("courseTeachingVedioDownloadURL");
				}
				// downFileEvent reads the videoUrl field that was just set here.
				downFileEvent();
				break;
			case 4:
				// Derives isLock from the URL picked in message 3, so the flag sent to the player
				// matches the video.
				isLock = videoUrl.equals(courseDetailJson.optString("courseTeachingVedioDownloadURL"));// 保持所选模式
				String videoSize = courseDetailJson.optString("learningVideoSize");
				PromptUtil.showMessageHint(CourseDetailActivity.this, "当前文件大小" + videoSize + "，非WiFi环境下是否下载？", "取消", "确定", new DialogClickInterface() {

					@Override
					public void ensure() {
						// downEvent writes to videoPath, which downFileEvent already derived from
						// this same videoUrl.
						downEvent(videoUrl);
					}

					@Override
					public void cancel() {

					}
				});
				break;
			case 5:
				// Same isLock derivation as message 4, done here before streaming.
				isLock = videoUrl.equals(courseDetailJson.optString("courseTeachingVedioDownloadURL"));// 保持所选模式
				String videoSize1 = courseDetailJson.optString("learningVideoSize");
				PromptUtil.showMessageHint(CourseDetailActivity.this, "当前文件大小" + videoSize1 + "，，非WiFi环境下是否播放？", "取消", "确定", new DialogClickInterface() {

					@Override
					public void ensure() {
						// Streams from the remote URL, which is why isLocal is false.
						skipViewPlay(videoUrl, false);
					}

					@Override
					public void cancel() {

					}
				});
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Set together with videoUrl when a mode is chosen, and passed to the player as the isLock
	 * extra. It is true for the teaching video.
	 */
	boolean isLock = false;
	/**
	 * Remote URL of the selected video. It stays empty until a mode is chosen.
	 */
	String videoUrl = "";

	@Override
	protected void initView() {
		courseView = (RoundedImageView) findViewById(R.id.courseView);
		courseNameText = (TextView) findViewById(R.id.courseName);
		courseNextName = (TextView) findViewById(R.id.courseNextName);
		courseInfo = (TextView) findViewById(R.id.courseInfo);
		courseDegree = (TextView) findViewById(R.id.courseDegree);
		coursePart = (TextView) findViewById(R.id.coursePart);
		courseTime = (TextView) findViewById(R.id.courseTime);
		courseFat = (TextView) findViewById(R.id.courseFat);
		courseNum = (TextView) findViewById(R.id.courseNum);
		hotModuleText = (TextView) findViewById(R.id.hotModuleText) ;
		downText = (TextView) findViewById(R.id.downText);
		trainTimeText = (TextView) findViewById(R.id.trainTimeText) ;

		joinBtn = (Button) findViewById(R.id.joinBtn);
		joinedNumText = (TextView) findViewById(R.id.joinedNumText);
		downLinear = (LinearLayout) findViewById(R.id.downLinear);
		joinLinear = (LinearLayout) findViewById(R.id.joinLinear);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		startBtn = (Button) findViewById(R.id.startBtn);
		// Start stays unclickable until the detail request finishes, because starting reads
		// courseDetailJson.
		startBtn.setClickable(false);
		joinBtn.setOnClickListener(this);
		startBtn.setOnClickListener(this);
		downLinear.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		// Joining needs login and an active account. An inactive account is refreshed from the
		// server first, and the activation prompt appears only if it is still inactive afterwards.
		case R.id.joinBtn:
			// 判断是否登录
			if (!SharePreferenceUtil.getInstance().userIsLogin()) {// 未登录
				PromptUtil.showMessageHint(appContext, getString(R.string.please_login), getString(R.string.cancel), getString(R.string.ok), new DialogClickInterface() {

					@Override
					public void ensure() {
						startActivity(new Intent(appContext, LoginActivity.class));
					}

					@Override
					public void cancel() {

					}
				});
				return;
			} else {// 已登录
				if (!SharePreferenceUtil.getInstance().userIsActive()) {//未激活后推送验证
					// pullDate calls back after the refresh, or at once when no user is stored,
					// and the check is repeated on the refreshed state.
					pullDate(new HttpInterface() {

						@Override
						public void onCompete() {
							if(!SharePreferenceUtil.getInstance().userIsActive()){

								PromptUtil.showMessageHint(appContext, getString(R.string.activate_account_hint), getString(R.string.cancel), getString(R.string.ok), new DialogClickInterface() {

									@Override
									public void ensure() {
										startActivity(new Intent(appContext,MyEmailSettingActivity.class));
									}

									@Override
									public void cancel() {
									}
								});
							}
						}
					});
					// The tap ends here in both cases, so the user has to tap again after
					// activating.
					return;
				}
			}
			// An isJoin of 1 means the course is already open, so only the joined UI is shown. Any
			// other value sends a join request.
			String isJoin = courseDetailJson.optString("isJoin");
			if ("1".equals(isJoin)) {// 已开通
				joinSuccess();
			} else {// 未开通
				joinEvent(mapData.get("courseId").toString());
			}
			break;
		// Runs the same login and activation checks as joining, then the lock flag decides between
		// starting and a prompt.
		case R.id.startBtn:
			// 判断是否登录
			if (!SharePreferenceUtil.getInstance().userIsLogin()) {// 未登录
				PromptUtil.showMessageHint(appContext, getString(R.string.please_login), getString(R.string.cancel), getString(R.string.ok), new DialogClickInterface() {

					@Override
					public void ensure() {
						startActivity(new Intent(appContext, LoginActivity.class));
					}

					@Override
					public void cancel() {

					}
				});
				return;
			}
			if (!SharePreferenceUtil.getInstance().userIsActive()) {//未激活后推送验证
				pullDate(new HttpInterface() {

					@Override
					public void onCompete() {
						if(!SharePreferenceUtil.getInstance().userIsActive()){

							PromptUtil.showMessageHint(appContext, getString(R.string.activate_account_hint), getString(R.string.cancel), getString(R.string.ok), new DialogClickInterface() {

								@Override
								public void ensure() {
									startActivity(new Intent(appContext,MyEmailSettingActivity.class));
								}

								@Override
								public void cancel() {
								}
							});
						}
					}
				});
				return;
			}
			// An isLocked of 1 means the course is locked. Confirming the prompt closes this
			// screen.
			if ("1".equals(courseDetailJson.optString("isLocked"))) {// 课程未解锁
				PromptUtil.showMessageSingleHint(appContext, getString(R.string.lock_course_hint), getString(R.string.ok), new DialogClickInterface() {

					@Override
					public void ensure() {
						finish();
					}

					@Override
					public void cancel() {
					}
				});
			} else {
				startEvent();
			}
			break;

			default:
				break;

		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so onEventMainThread gets status codes
		// only while this activity exists.
		EventBus.getDefault().register(this);
		setChildContentView(R.layout.activity_course_detail, true, getString(R.string.course_detail));
		// courseId's toString value is the request parameter for the detail call.
		mapData = getIntentMapData();
		getCourseDetailData(mapData.get("courseId").toString());
		// The title-bar back button goes through finishView, like the hardware back key, so a
		// running download is confirmed before leaving.
		setBackClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishView();
			}
		});

		// Share stays disabled until the detail arrives, because shareEvent reads
		// courseDetailJson.
		setEnsureButtonIsClick(false);
		setEnsureClick(R.drawable.add_icon_share, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareEvent();
			}
		});
	}

	/**
	 * Builds the share text from the course name, a newline and the description, then opens the
	 * share picker.
	 */
	private void shareEvent() {
		String courseNameText = "";
		String courseInfo = "";
		if (StringUtil.isEmpty(courseDetailJson.optString("courseName"))) {
		} else {
			courseNameText = courseDetailJson.optString("courseName");
		}
		if (StringUtil.isEmpty(courseDetailJson.optString("courseDescription"))) {
		} else {
			courseInfo = courseDetailJson.optString("courseDescription");
		}
		String titleName = courseNameText + "\n" + courseInfo;
		// Success and failure post messages 1 and 2, so their toasts are shown through the handler
		// rather than on the callback's thread.
		PromptUtil.showSharePlatform(appContext, 4, titleName, "", "http://www.course-share.example",
				new SharePlatformInterface() {

					@Override
					public void shareType(int type) {

					}

					@Override
					public void onSuccess() {
						handler.sendEmptyMessage(1);

					}

					@Override
					public void onFail() {
						handler.sendEmptyMessage(2);
					}
				});
	}

	/**
	 * 获取课程详情
	 */
	private void getCourseDetailData(String courseID) {
		// On success the JSON is stored and rendered. On error only the start button is enabled,
		// and courseDetailJson stays null.
		new HttpRequestUtil(appContext, true).post(HttpConstant.PARAMS_COURSE_DETAIL, HttpRequestParams.getCourseDetailParams(courseID), true, false, new HttpRequestInterface() {

			public void onSuccess(JSONArray result) {

			}

			public void onSuccess(JSONObject result) {
				LogUtil.d(TAG, "onSuccess " + result.toString());
				startBtn.setClickable(true);
				setEnsureButtonIsClick(true);
				// Stored before any view is filled, so later taps read this same object.
				courseDetailJson = result;
				String courseName = result.optString("courseName");// 课程名称
				setContentToTextView(courseNameText, courseName);
				setContentToTextView(courseNextName, courseName);
				String courseDescription = result.optString("courseDescription");// 课程描述
				if (courseDescription.length() > 15) {
				}
				// Descriptions longer than 15 characters are cut to their first 15 plus "...". For
				// example, 20 characters become 15 characters and "...". hotModuleText gets the
				// full text.
				setContentToTextView(courseInfo, courseDescription.length() > 15 ? courseDescription.substring(0, 15) + "..." : courseDescription);
				setContentToTextView(hotModuleText, courseDescription);

				String courseDifficulty = result.optString("courseDifficulty");// 课程难度
				setContentToTextView(courseDegree, String.format(getString(R.string.course_degree), ConversionUtil.formatCourseTypeId(appContext, courseDifficulty)));
				String courseEffect = result.optString("courseEffect");// 课程部位
				setContentToTextView(coursePart, String.format(getString(R.string.course_part), ConversionUtil.formatPositionType(appContext, courseEffect)));
				String courseDuration = result.optString("courseDuration");// 课程时长
				// Duration is divided by 60 before StringUtil.getMathRound, so 1800 becomes 30.0.
				// Double.parseDouble needs the field to hold a number.
				setContentToTextView(courseTime, StringUtil.getMathRound(Double.parseDouble(courseDuration) / 60.0) + getString(R.string.minute_num));
				String courseConsumeCalories = result.optString("courseConsumeCalories");// 课程燃脂
				// Calories are divided by 1000 the same way, so 45000 becomes 45.0 before
				// rounding.
				setContentToTextView(courseFat, StringUtil.getMathRound(Double.parseDouble(courseConsumeCalories) / 1000.0) + getString(R.string.fat_num));
				String courseNumberParticipant = result.optString("courseNumberParticipant");// 课程参与训练次数
				setContentToTextView(courseNum, String.format(getString(R.string.joining_train), courseNumberParticipant));

				String isLocked = result.optString("isLocked");// 课程是否锁定
				String courseBackgroundImage = result.optString("courseBackgroundImage");// 背景图片
				MyApplication.getInstance().display(courseView, courseBackgroundImage);
				String canRedeem = result.optString("canRedeem");// 是否可以兑换
				String courseCostPoints = result.optString("courseCostPoints");// 课程兑换积分
				String courseCostMoney = result.optString("courseCostMoney");// 课程兑课币
				String courseVedioDownloadURL = result.optString("courseVedioDownloadURL");// 课程下载链接
				String courseTeachingVedioDownloadURL = result.optString("courseTeachingVedioDownloadURL");// 课程模式下载链接
				String trainTimes = result.optString("trainTimes");//已训练次数

				// By default the join row is shown and the joined count is hidden. joinSuccess
				// swaps them when isJoin is 1.
				joinLinear.setVisibility(View.VISIBLE);
				joinedNumText.setVisibility(View.GONE);
				String isJoin = courseDetailJson.optString("isJoin");// 是否开通
				if ("1".equals(isJoin)) {// 已开通
					joinSuccess();
				}

			}

			public void onSuccessRegister() {

			}

			public void onSuccess(String result) {

			}

			public void onError(String error) {
				startBtn.setClickable(true);
			}
		});

	}

	/**
	 * 加入课程
	 */
	private void joinEvent(String courseID) {
		// Reuses the detail parameters for the join endpoint. Only the JSONArray success callback
		// switches the screen to the joined state.
		new HttpRequestUtil(appContext, true).post(HttpConstant.PARAMS_JOIN_COURSE, HttpRequestParams.getCourseDetailParams(courseID), true, true, new HttpRequestInterface() {

			public void onSuccess(JSONArray result) {
				joinSuccess();
			}

			public void onSuccess(JSONObject result) {
				LogUtil.d(TAG, "onSuccess " + result.toString());
			}

			public void onSuccessRegister() {

			}

			public void onSuccess(String result) {

			}

			public void onError(String error) {

			}
		});
	}

	/**
	 * Hides the join row and shows the trainTimes count and the start button. It also adds a more
	 * menu to the title bar.
	 */
	private void joinSuccess() {
		joinLinear.setVisibility(View.GONE);
		joinedNumText.setVisibility(View.VISIBLE);
		setContentToTextView(joinedNumText, String.format(getString(R.string.joined_train), courseDetailJson.optString("trainTimes")));
		startBtn.setVisibility(View.VISIBLE);

		// In the menu, the ensure path asks to quit the course and closes this screen on confirm.
		// The cancel path opens background music selection for this course.
		setOtherClick(R.drawable.add_icon_more, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PromptUtil.showQuitCourseSelect(appContext, new DialogClickInterface() {

					@Override
					public void ensure() {
						PromptUtil.showQuitCourse(appContext, new DialogClickInterface() {

							@Override
							public void ensure() {
								finish();
							}

							@Override
							public void cancel() {

							}
						});
					}

					@Override
					public void cancel() {
						try {
							// A DbException from this query is only printed, so the music screen
							// still opens.
							DbManagerUtil.getInstance().selectData();
						} catch (DbException e) {
							e.printStackTrace();
						}
						String courseId = mapData.get("courseId").toString();
						Intent intent = new Intent(appContext, BackGroundMusicActivity.class);
						// musicListType 1 together with courseId tells BackGroundMusicActivity
						// which list to show.
						intent.putExtra("musicListType", 1);
						intent.putExtra("courseId", courseId);
						startActivity(intent);
					}
				});
			}
		});
	}

	/**
	 * 开始
	 */
	private void startEvent() {
		PromptUtil.showCourseTrainSelectMessage(appContext, null, new CourseTrainModelInterface() {

			@Override
			public void selectedMode(int type) {
				Message msg = new Message();
				msg.what = 3;
				msg.obj = type;
				// The mode goes to the handler as message 3 after 200 ms. The handler picks the
				// URL and continues to downFileEvent there.
				handler.sendMessageDelayed(msg, 200);
			}
		});

	}

	/**
	 * Maps type to a URL the same way message 3 does and reports whether its file is in the
	 * install directory. It also sets isLock, but keeps the URL in a local variable and leaves the
	 * videoUrl field as it was.
	 */
	private boolean videoFileIsExist(int type) {
		boolean fileIsExist = false;
		String videoUrl = "";
		if (type == 0) {
			isLock = false;
			videoUrl = courseDetailJson.optString("courseVedioDownloadURL");
		} else {
			isLock = true;
			videoUrl = courseDetailJson.optString("courseTeachingVedioDownloadURL");
		}
		// A URL ending in /a.mp4 gives the install directory path followed by /a.mp4.
		String videoPath = Configuration.getInstallDirectoryPath() + videoUrl.substring(videoUrl.lastIndexOf("/"));
		if (FileUtil.fileExists(videoPath)) {
			fileIsExist = true;
		}
		return fileIsExist;
	}

	private void downFileEvent() {
		// Derived from the videoUrl field that message 3 set. A later download writes here, and
		// the existence check below reads the same path.
		videoPath = Configuration.getInstallDirectoryPath() + videoUrl.substring(videoUrl.lastIndexOf("/"));
		if (FileUtil.fileExists(videoPath)) {
			skipViewPlay(videoPath, true);
		} else {
			// The dialog's confirm button, labelled local play, downloads the video. Its cancel
			// button, labelled online play, streams it.
			PromptUtil.showMessageHint(this, "请选择播放类型？", "在线播放", "本地播放", new DialogClickInterface() {

				@Override
				public void ensure() {
					// 下载
					if (NetworkUtil.isWifi(CourseDetailActivity.this)) {
						downEvent(videoUrl);
					} else {
						Message msg = new Message();
						msg.what = 4;
						handler.sendMessageDelayed(msg, 2000);
					}
				}

				@Override
				public void cancel() {
					// 在线播放
					if (NetworkUtil.isWifi(CourseDetailActivity.this)) {
						skipViewPlay(videoUrl, false);
					} else {
						Message msg = new Message();
						msg.what = 5;
						handler.sendMessageDelayed(msg, 2000);
					}
				}
			});
		}
	}

	// 下载课程视频
	private void downEvent(String videoUrl) {
		// Downloads videoUrl into videoPath. The callbacks swap the start button and the download
		// row, and success plays the file as local.
		XUtilsDownFileUtil.getInstance().downFile(videoUrl, videoPath, new FileDownInterface() {

			@Override
			public void start() {
				// The start button and the download row are made unclickable, so a second download
				// cannot be started from them during this one.
				startBtn.setVisibility(View.GONE);
				downLinear.setVisibility(View.VISIBLE);
				downText.setText(getString(R.string.downing));
				progressBar.setVisibility(View.VISIBLE);
				startBtn.setClickable(false);
				downLinear.setClickable(false);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				isDownFile = true;
				// The percentage uses integer math on longs. For example, 5,000,000 of 20,000,000
				// bytes gives 25%.
				downText.setText((int) (100 * current / total) + "%(视频大小" + FileUtil.FormetFileSize(total) + ")");
				// Max and progress are counted in thousands of bytes so large sizes fit in an int.
				// For example, 20,000,000 bytes gives a max of 20000.
				progressBar.setMax((int) (total / 1000));
				progressBar.setProgress((int) (current / 1000));
			}

			@Override
			public void onSuccess(File file) {
				isDownFile = false;
				String filePath = file.getAbsolutePath();
				startBtn.setClickable(true);
				skipViewPlay(filePath, true);
				downLinear.setClickable(true);
				downLinear.setVisibility(View.GONE);
				startBtn.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(String msg) {
				// The partial file is deleted so that downFileEvent does not later treat it as a
				// complete local copy.
				FileUtil.deleteFile(videoPath);
				isDownFile = false;
				startBtn.setClickable(true);
				downLinear.setClickable(true);
				downLinear.setVisibility(View.GONE);
				startBtn.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				PromptUtil.showToastMessage(getString(R.string.down_fail), appContext, false);
			}
		});

	}
	
	/**
	 * Restores the start button layout and opens VideoViewPlayActivity. filePath is a local path
	 * or a remote URL depending on isLocal, and the remaining extras come from courseDetailJson.
	 */
	private void skipViewPlay(String filePath, boolean isLocal) {
		downLinear.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		startBtn.setVisibility(View.VISIBLE);
		Intent intent = new Intent(appContext, VideoViewPlayActivity.class);
		intent.putExtra("filePath", filePath);
		intent.putExtra("isLocal", isLocal);// 是否是本地
		intent.putExtra("isLock", isLock);
		intent.putExtra("courseId", mapData.get("courseId").toString());
		intent.putExtra("courseConsumeCalories", courseDetailJson.optString("courseConsumeCalories"));// 课程消耗卡路里（课程详情返回）
		intent.putExtra("courseDuration", courseDetailJson.optString("courseDuration"));// 课程时长（课程详情返回）
		intent.putExtra("courseName", courseDetailJson.optString("courseName"));// 课程名称（课程详情返回）
		intent.putExtra("courseCostPoints", courseDetailJson.optString("courseCostPoints"));// 课程消耗积分（课程详情返回）
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Stops any download still running when the screen is destroyed, alongside the EventBus
		// unregister.
		XUtilsDownFileUtil.getInstance().cancelFileDown();
	}

	// 在主线程接收EventBus发送的状态码
	public void onEventMainThread(Integer status) {
		// Status 1000 shows trainTimes from courseDetailJson plus one, so 4 is shown as 5.
		// Integer.parseInt needs a numeric value there, and other codes are ignored.
		switch (status) {
		case 1000:
			// 修改课程参训次数
			int trainTimes = Integer.parseInt(courseDetailJson.optString("trainTimes"));
			String trainTimesStr = String.valueOf(trainTimes + 1);
			setContentToTextView(joinedNumText, String.format(getString(R.string.joined_train), trainTimesStr));
			break;
		}
	}

	/**
	 * Leaving during a download needs confirmation. Confirming deletes the partial file at
	 * videoPath before finishing.
	 */
	private void finishView() {
		if (isDownFile) {
			PromptUtil.showMessageHint(appContext, getString(R.string.file_is_downing_hint), getString(R.string.cancel), getString(R.string.exit), new DialogClickInterface() {

				@Override
				public void ensure() {
					FileUtil.deleteFile(videoPath);
					finish();
				}

				@Override
				public void cancel() {
				}
			});
		} else {
			finish();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first back key event, so holding the key does not open repeated
		// dialogs. Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishView();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the stored user each time the screen resumes, with nothing to do after the
		// refresh.
		pullDate(new HttpInterface() {

			@Override
			public void onCompete() {


			}
		});
	}

	/**
	 * Reads the user saved under userInfo and calls back at once if none is stored. Otherwise it
	 * sets HttpMethod's uId and token, then calls loginwithToken on an IO thread and handles the
	 * result on the main thread.
	 */
	private void pullDate(final HttpInterface httpInterface) {
		user=(User)Hawk.get("userInfo");
		if(user==null){
			httpInterface.onCompete();
			return;
		}
		HttpMethod.getInstance(this).setuId(user.getuId());
		HttpMethod.getInstance(this).setToken(user.getToken());

		HttpMethod.getInstance(this).haveToken();
		myService = HttpMethod.getInstance(this).getRetrofit().create(MyService.class);
		// onNext, onCompleted and onError all call onCompete, so the caller's callback runs
		// whether the refresh succeeds or fails.
		myService.loginwithToken().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyResponse<User>>() {

			@Override
			public void onCompleted() {
				httpInterface.onCompete();
			}

			@Override
			public void onError(Throwable e) {
				httpInterface.onCompete();
			}

			@Override
			public void onNext(MyResponse<User> myResponse) {
				user = myResponse.getData().getJavaBean();
				// Saved under the same key, so the next pullDate starts from the refreshed user.
				Hawk.put("userInfo", user);
				httpInterface.onCompete();
			}


		});
	}
}
