/*
 * Shows the app's home tab. It asks the server for version and user data, fills three summary
 * counters, and builds a vertical list of course cards in one shared container. Each parsed reply
 * goes through initJsonData, which stores the course arrays and lays out the all-course cards. The
 * second tab appends featured-video cards to the same container the first time it is selected;
 * after that, the tab listener only toggles visibility by child index. Pull-to-refresh clears the
 * container and repeats the request without the update prompt. A main-thread Handler shows share
 * results and, one second after each list build, calls MainActivity's first-start page at most
 * once.
 */
package com.example.iTaiChiAndroid.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.MainActivity;
import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestParams;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;
import com.example.iTaiChiAndroid.base.util.Tool;
import com.example.iTaiChiAndroid.entity.ListBean;
import com.example.iTaiChiAndroid.interfaces.DialogClickInterface;
import com.example.iTaiChiAndroid.interfaces.SharePlatformInterface;
import com.example.iTaiChiAndroid.uitls.DateUtils;
import com.example.iTaiChiAndroid.view.CustomTextView;
import com.example.iTaiChiAndroid.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card order in the container is what the tab listener relies on. Children 0 to
 * allTutorials.length()-1 are course cards, and any children after them are featured-video cards
 * appended by refreshITaiChi.
 */
public class NewTabOneActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Featured-video card views in the order they were appended. initJsonData replaces this list
	 * with a new one, and onRefresh clears it.
	 */
	private List<View> listViews;
	/**
	 * Course-group card views from the non-featured branch of addView. initJsonData replaces this
	 * list with a new one on every call.
	 */
	private List<View> allListViews;
	/**
	 * The shared card container, looked up by refreshAllVideo and refreshITaiChi. It stays null
	 * until the first list build, which is why the tab listener and onRefresh check it before use.
	 */
	private LinearLayout linearLayout;
	/**
	 * Course groups from the last reply; each entry holds summary fields and a nested tutorials
	 * array. initJsonData sets it to null before parsing, so tab switches do nothing until a reply
	 * has been read.
	 */
	private JSONArray allTutorials;
	/**
	 * These three counters are overwritten from each reply element by initJsonData.
	 */
	@BindView(R.id.totalCumulativeDays) CustomTextView totalCumulativeDays;
	/**
	 * Pull-to-refresh wrapper. Its spinner is stopped only at the end of a course-group build or
	 * by a request error.
	 */
	@BindView(R.id.new_main_swipe_fresh)
	SwipeRefreshLayout new_main_swipe_fresh;
	@BindView(R.id.totalFinishTimes) 
	CustomTextView totalFinishTimes;
	@BindView(R.id.totalConsumeCalories) 
	CustomTextView totalConsumeCalories;
	@BindView(R.id.main_center_tab) TabLayout mainTabLayout;

	/**
	 * Shows the stored user's nickname, set once in onCreate.
	 */
	@BindView(R.id.main_title_name) TextView txtMainTitleName;
	
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs on the UI
	 * thread even though the delayed messages below come from worker threads.
	 */
	private Handler handler = new Handler() {

		// Messages 2 and 3 report share success and failure. Message 1, posted a second after each
		// list build, matches no case and only reaches the first-start check below, as every
		// message does.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				PromptUtil.showToastMessage(
						getString(R.string.share_success),
						NewTabOneActivity.this, false);
				break;

			case 3:
				PromptUtil.showToastMessage(getString(R.string.share_fail),
						NewTabOneActivity.this, false);
				break;
			}
			// Clearing the static flag after the first call means the custom page is shown at most
			// once. The cast expects MyApplication to return a live MainActivity.
			if (IS_FIRST_START_FLAG) {
				((MainActivity) ((MyApplication) getApplication())
						.getActivity(MainActivity.class)).showCustomPage();
				IS_FIRST_START_FLAG = false;
			}
		};
	};
	/**
	 * Set from Tool.isFirstStart in initView and cleared by the handler. Being static, it is
	 * shared with every instance of this activity.
	 */
	public static boolean IS_FIRST_START_FLAG = false;
	// 首次启动时为true
	public static boolean IS_FIRST_START_FLAG_TWO = false;

	/**
	 * The steps run in a fixed order. ButterKnife must bind before any bound view is touched,
	 * including the nickname label. Passing true as isStart allows the new-version prompt;
	 * onRefresh passes false.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.e("----------NewTabOneActivity TAG", "onCreate.");
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.new_activity_stand, true, getString(R.string.first_tab_title));
		ButterKnife.bind(this);
		txtMainTitleName.setText(SharePreferenceUtil.getInstance().getUserInfo().getNickName());
		getLastUpdata(DateUtils.getAppVersionName(this), true);
		initTabs();
		new_main_swipe_fresh.setOnRefreshListener(this);
		((MainActivity) ((MyApplication) getApplication()).getActivity
				(MainActivity.class)).lineLayout.setBackgroundColor(Color.rgb(62,61,67));
	}

	/**
	 * A reply flag of "0" hides the notice mark again each time the activity resumes. The flag is
	 * set to "0" by opening feedback or by a request error.
	 */
	@Override
	protected void onResume() {
		LogUtil.e("----------NewTabOneActivity TAG", "onResume.");
		super.onResume();
		if (MyApplication.ISREPLAY.equals("0")) {
			setMainCenterNiceTxtNone();
		}
		((MainActivity) ((MyApplication) getApplication()).getActivity
				(MainActivity.class)).lineLayout.setBackgroundColor(Color.rgb(62,61,67));
	}


	/**
	 * Builds two fixed tabs. onTabSelected compares against the same label text, so the strings
	 * here and in the listener must stay identical.
	 */
	private void initTabs() {
		LogUtil.e("----------NewTabOneActivity TAG", "initTabs.");
		mainTabLayout.setTabMode(TabLayout.MODE_FIXED);
		mainTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.gray_text), ContextCompat.getColor(this, R.color.black));
		mainTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.new_detail_buttom_stand));
		ViewCompat.setElevation(mainTabLayout, 4);
		TabLayout.Tab trainingVideoTab = mainTabLayout.newTab().setText("训练视频");
		mainTabLayout.addTab(trainingVideoTab);
		TabLayout.Tab iTaiChiTab = mainTabLayout.newTab().setText("爱太极出品");
		mainTabLayout.addTab(iTaiChiTab);
		mainTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Nothing is toggled until a reply has set allTutorials and at least one card is
				// in the container.
				if(allTutorials!=null){
					if (linearLayout != null
							&& linearLayout.getChildCount() >= 1) {
						try {
							// Training tab: show the first allTutorials.length() children and hide
							// any featured cards after them. With 3 courses and 4 featured videos,
							// indices 0-2 become VISIBLE and 3-6 GONE. The getChildCount guard
							// skips indices not yet added, so before featured cards exist only 0-2
							// are touched.
							if (tab.getText().equals("训练视频")) {
								if (linearLayout != null && linearLayout.getChildCount()>0) {
								LogUtil.e("TAG", "linearLayout.getChildCount():"
										+ linearLayout.getChildCount());
								LogUtil.e("TAG", "linearLayout.getChildCount():"
										+ (allTutorials.length() + choiceVideoTutorials.length()));
								for (int i = 0; i < allTutorials.length()
										+ choiceVideoTutorials.length(); i++) {
									if (i < allTutorials.length()) {
										if (linearLayout.getChildCount() >= (i + 1)
												&& linearLayout.getChildAt(i) != null) {
											linearLayout.getChildAt(i).setVisibility(
													View.VISIBLE);
										}
									} else {
										if (linearLayout.getChildCount() >= (i + 1)
												&& linearLayout.getChildAt(i) != null) {
											linearLayout.getChildAt(i).setVisibility(
													View.GONE);
										}
									}
								}
								}
							} else {
								// 精选视频已添加时只切换显示，否则先添加
								if (linearLayout != null
										&& linearLayout.getChildCount() >= (allTutorials
												.length() + choiceVideoTutorials.length())) {
									LogUtil.e("TAG", "linearLayout.getChildCount():"
											+ linearLayout.getChildCount());
									LogUtil.e("TAG", "linearLayout.getChildCount():"
											+ (allTutorials.length() + choiceVideoTutorials.length()));
									// Featured cards are already present, so this loop mirrors the
									// training-tab loop: course cards become GONE and the rest
									// VISIBLE.
									for (int i = 0; i < allTutorials.length()
											+ choiceVideoTutorials.length(); i++) {
										if (i < allTutorials.length()) {
											if (linearLayout.getChildCount() >= (i + 1)
													&& linearLayout.getChildAt(i) != null) {
												linearLayout.getChildAt(i).setVisibility(
														View.GONE);
											}
										} else {
											if (linearLayout.getChildCount() >= (i + 1)
													&& linearLayout.getChildAt(i) != null) {
												linearLayout.getChildAt(i).setVisibility(
														View.VISIBLE);
											}
										}
									}
								} else {
									// First visit to this tab: refreshITaiChi appends the featured
									// cards after the course cards. The new cards are visible by
									// default, so only the course cards need hiding. With 3
									// courses and 4 videos, the child count goes from 3 to 7 and
									// indices 0-2 are set GONE.
									refreshITaiChi();
									for (int i = 0; i < allTutorials.length(); i++) {
										if (i < allTutorials.length()) {
											if (linearLayout.getChildCount() >= (i + 1)
													&& linearLayout.getChildAt(i) != null) {
												linearLayout.getChildAt(i).setVisibility(
														View.GONE);
											}
										}
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	/**
	 * The flag read here is what the handler checks after each list build. IS_FIRST_START_FLAG_TWO
	 * keeps its true value, because the handler never clears it.
	 */
	@Override
	protected void initView() {
		LogUtil.e("----------NewTabOneActivity TAG", "initView.");
		IS_FIRST_START_FLAG = Tool.isFirstStart(this);
		// 左标题点击事件
		setLeftClick(this);
		setTitleSetting(this);
		setTitleInfo(this);
		setTitleShare(this);
		if (IS_FIRST_START_FLAG) {
			IS_FIRST_START_FLAG_TWO = true;
		}
	}

	/**
	 * Resets both view lists and clears allTutorials before parsing, so a failed parse leaves tab
	 * switching inactive. Each array element overwrites the counters and course arrays and
	 * rebuilds the list, so when there are several elements only the last one stays on screen.
	 */
	private void initJsonData(JSONArray resultJsonArray) {
		LogUtil.e("----------NewTabOneActivity TAG", "initJsonData.");
		listViews = new ArrayList<View>();
		allListViews = new ArrayList<View>();
		allTutorials=null;
		try {
			for (int i = 0; i < resultJsonArray.length(); i++) {
				JSONObject jsonObj = resultJsonArray.getJSONObject(i);
				String result = jsonObj.optString("result");
				String totalConsumeCaloriesData = jsonObj
						.optString("totalConsumeCalories");

				String totalCumulativeDaysData = jsonObj
						.optString("totalCumulativeDays");
				String totalFinishTimesData = jsonObj
						.optString("totalFinishTimes");
				// 签到次数
				totalCumulativeDays.setText(totalCumulativeDaysData);
				totalFinishTimes.setText(totalFinishTimesData);
				// Calories arrive as a whole-number string and are shown divided by 1000 using
				// integer division. For example, "2500" shows 2.
				totalConsumeCalories.setText("" + Integer.parseInt(totalConsumeCaloriesData) / 1000);

				// 全部课程
				allTutorials = jsonObj.getJSONArray("allTutorials");
				// 精选课程
				choiceVideoTutorials = jsonObj.getJSONArray("choiceVideoTutorials")
						.getJSONObject(0).getJSONArray("tutorials");
				refreshAllVideo();
			}

		} catch (JSONException jsonExption) {
			Log.i("NewTabOneActivity TAG:", "initJsonData JSONException.");
			jsonExption.printStackTrace();
		}
	}
	/**
	 * Tutorials of the first featured group, set by initJsonData and turned into cards by
	 * refreshITaiChi. The tab listener adds its length to allTutorials' length to bound its loops.
	 */
	public JSONArray choiceVideoTutorials;
	
	/**
	 * One ListBean list per course group, in the same order as the course cards. It is rebuilt on
	 * each course-group build.
	 */
	public ArrayList<ArrayList<ListBean>> pageList;
	/**
	 * Featured-video beans, indexed like their cards. A card click sends both the clicked bean and
	 * this whole list to NewTabThreeActivity.
	 */
	public ArrayList<ListBean> list;
	/**
	 * A course card click fills the go* fields from allTutorials just before starting
	 * NewTabSevenActivity. They hold the clicked group's tutorials, name, part count, minutes,
	 * kilocalories and nameExplain.
	 */
	public JSONArray GoDescVideoData = new JSONArray();
	public int goPosition;
	public String goTotalName;
	public String goStudent;
	public String goSubData;
	public String goMinData;
	public String goTotalDesc;

	/**
	 * Appends featured cards without clearing the container, so the course cards already in it
	 * keep the lower indices. The worker thread only posts message 1 a second later, for the
	 * handler's first-start check.
	 */
	private void refreshITaiChi() throws JSONException {
		LogUtil.e("----------NewTabOneActivity TAG", "refreshITaiChi.");
		if (choiceVideoTutorials != null) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			// setMargins takes raw pixel values, so these margins are pixels, not dp.
			layoutParams.setMargins(14, 14, 14, 14);
			LayoutInflater layoutInflater = LayoutInflater.from(NewTabOneActivity.this);
			// Looked up on every call and stored in the field that the tab listener and onRefresh
			// read.
			linearLayout = (LinearLayout) findViewById(R.id.main_center_listview);

			addView(choiceVideoTutorials, layoutInflater, linearLayout,
					layoutParams, "观赏视频");
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(1);
				}
			}).start();
		}
	}

	/**
	 * Clears the container before adding course cards, which also removes any featured cards. The
	 * next visit to the second tab finds fewer than all children and appends them again.
	 */
	private void refreshAllVideo() throws JSONException {
		LogUtil.e("----------NewTabOneActivity TAG", "refreshAllVideo.");
		if (allTutorials != null) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(14, 14, 14, 14);
			LayoutInflater layoutInflater = LayoutInflater.from(NewTabOneActivity.this);
			linearLayout = (LinearLayout) findViewById(R.id.main_center_listview);
			linearLayout.removeAllViews();
		
				addView(allTutorials, layoutInflater, linearLayout,
						layoutParams, "所有课程");
		
			// Same one-second delayed message as in refreshITaiChi, so the first-start check runs
			// after the course list is in place.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(1);
				}
			}).start();
		}
	}

	/**
	 * The state text picks the card style. "观赏视频" builds featured-video cards into list and
	 * listViews; any other value builds course-group cards into pageList and allListViews. Each
	 * card's click target carries its array index as a tag, which the click handler reads back as
	 * the position.
	 */
	private void addView(JSONArray resultJsonArray,
			LayoutInflater layoutInflater, LinearLayout linearLayout,
			LinearLayout.LayoutParams layoutParams, String state)
			throws JSONException {
		LogUtil.e("----------NewTabOneActivity TAG", "addView.");
		if (state.equals("观赏视频")) {
			// Replaced on each call, so a click reads whichever list is current when the click
			// happens.
			list = new ArrayList<ListBean>();
			for (int j = 0; j < resultJsonArray.length(); j++) {
				JSONObject tutorialsDatas = resultJsonArray.getJSONObject(j);
				LogUtil.e("TAG", "观赏视频:"
						+ tutorialsDatas.getString("courseName"));
				String courseImage = tutorialsDatas
						.getString("courseBackgroundImage");
				// Inflated without a parent, so layoutParams are applied by hand before the card
				// is added to the container.
				View hideView = layoutInflater.inflate(
						R.layout.activites_listitem_hide, null);
				LinearLayout hideLinearLayout = (LinearLayout) hideView
						.findViewById(R.id.activities_id_parent);
				RoundedImageView backImage = (RoundedImageView) hideLinearLayout
						.findViewById(R.id.include_main_courseView);
				Glide.with(this).load(courseImage)
						.asBitmap().fitCenter().into(backImage);
				// Featured cards hide the course statistics, course name and badge, and show the
				// video name and watcher count instead.
				hideLinearLayout.findViewById(R.id.VipVideo).setVisibility(
						View.GONE);
				hideLinearLayout.findViewById(R.id.finishDayView).setVisibility(
						View.GONE);
				hideLinearLayout.findViewById(R.id.finishConsumeView)
						.setVisibility(View.GONE);
				hideLinearLayout.findViewById(R.id.courseName).setVisibility(
						View.INVISIBLE);
				hideLinearLayout.findViewById(R.id.courseNameSource)
						.setVisibility(View.INVISIBLE);
				hideLinearLayout.findViewById(R.id.new_main_item_newview)
						.setVisibility(View.GONE);
				hideLinearLayout.findViewById(R.id.internetVideo).setVisibility(
						View.VISIBLE);
				TextView nameView = (TextView) hideLinearLayout
						.findViewById(R.id.internetVideoName);
				nameView.setText(tutorialsDatas.getString("courseName"));
				TextView numView = (TextView) hideLinearLayout
						.findViewById(R.id.internetVideoNum);
				numView.setText(tutorialsDatas.getString("joinPersonNum")
						+ "人已观看");
				View rel = hideLinearLayout
						.findViewById(R.id.include_main_img_click);
				rel.setTag(j); // 设置Tag，也就是position
				rel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tag was set from the loop index j, so i selects this card's ListBean
						// in list. The bean is added after the listener is set, but before any
						// click can happen.
						int i = (Integer) v.getTag();
						Intent intent = new Intent(NewTabOneActivity.this,
								NewTabThreeActivity.class);
						intent.putExtra("listbean", list.get(i));
						intent.putExtra("position", i);
						intent.putExtra("type", "观赏视频");
						Bundle bundle = new Bundle();
						bundle.putSerializable("list", list);
						intent.putExtra("bundleObject", bundle);
						// new Intent(intent) starts a copy of the built intent, carrying the same
						// extras.
						startActivity(new Intent(intent));
					}
				});
				hideLinearLayout.setLayoutParams(layoutParams);

				linearLayout.addView(hideLinearLayout);
				this.listViews.add(hideLinearLayout);
				// 保存至全局变量 方便传到paly界面中接收
				ListBean listBean = new ListBean();
				listBean.id = tutorialsDatas.getString("courseID");
				// joinPersonNum and join must be integer strings. Otherwise parseInt throws
				// NumberFormatException, which the JSONException handlers do not catch.
				listBean.count = (Integer.parseInt(tutorialsDatas
						.getString("joinPersonNum")));
				listBean.imageUrl = tutorialsDatas
						.getString("courseBackgroundImage");
				listBean.status = (Integer.parseInt(tutorialsDatas
						.getString("join")));
				listBean.name = tutorialsDatas.getString("courseName");
				listBean.teaching_video = tutorialsDatas
						.getString("teaching_video");
				listBean.joinPersonNum = tutorialsDatas
						.getString("joinPersonNum");
				list.add(listBean);
			}
		} else {

			// Course-group branch. optString gives an empty string for absent fields. A missing
			// tutorials array throws JSONException and ends the loop, keeping the cards built so
			// far.
			pageList = new ArrayList<ArrayList<ListBean>>();
			for (int j = 0; j < resultJsonArray.length(); j++) {
				ArrayList<ListBean> tmpList = new ArrayList<ListBean>();
				JSONObject jsonCenterData = resultJsonArray.getJSONObject(j);
				String courseCaloriesSum = jsonCenterData
						.optString("courseCaloriesSum");
				String courseImage = jsonCenterData.optString("courseImage");
				String courseName = jsonCenterData.optString("courseName");
				String coursePartSum = jsonCenterData.optString("coursePartSum");
				String courseTimeSum = jsonCenterData.optString("courseTimeSum");
				String isNew = jsonCenterData.optString("isNew");
				String isPopular = jsonCenterData.optString("isPopular");
				String location = jsonCenterData.optString("location");
				String tcid = jsonCenterData.optString("tcid");
				String nameExplain = jsonCenterData.optString("nameExplain");
				JSONArray tutorials = jsonCenterData.getJSONArray("tutorials");
				LogUtil.e("TAG", "" + nameExplain);
				View hideView = layoutInflater.inflate(
						R.layout.activites_listitem_hide, null);
				LinearLayout hideLinearLayout = (LinearLayout) hideView
						.findViewById(R.id.activities_id_parent);

				RelativeLayout hideRelativeLayout = (RelativeLayout) hideLinearLayout
						.findViewById(R.id.include_main_title_view);

				TextView hideTextView = (TextView) hideLinearLayout
						.findViewById(R.id.main_item_title_text);
			

				// Only the first card keeps the section header, so the groups read as one titled
				// list.
				if (j > 0) {
					hideRelativeLayout.setVisibility(View.GONE);
				}

				// 课程名称
				TextView courseNameTxt = (TextView) hideLinearLayout
						.findViewById(R.id.courseName);
				courseNameTxt.setText(courseName);

				if (state.equals("观赏视频")) {
					// 视频个数
					TextView finishTimeText = (TextView) hideLinearLayout
							.findViewById(R.id.finishTimeText);
					finishTimeText.setText(tutorials.length() + "");

					// 个
					TextView finishTimeTextDesc = (TextView) hideLinearLayout
							.findViewById(R.id.finishTimeTextDesc);
					TextView finishTimeTextTitle = (TextView) hideLinearLayout
							.findViewById(R.id.finishTimeTextTitle);
					finishTimeTextTitle.setText("精选视频");
					finishTimeTextDesc.setText("个");

					hideLinearLayout.findViewById(R.id.finishDayView)
							.setVisibility(View.INVISIBLE);
					hideLinearLayout.findViewById(R.id.finishConsumeView)
							.setVisibility(View.INVISIBLE);
					hideLinearLayout.findViewById(R.id.courseName)
							.setVisibility(View.INVISIBLE);
					hideLinearLayout.findViewById(R.id.courseNameSource)
							.setVisibility(View.INVISIBLE);

				} else {
					// 视频个数
					TextView finishTimeText = (TextView) hideLinearLayout
							.findViewById(R.id.finishTimeText);
					finishTimeText.setText(coursePartSum);

					// 时间（分）
					TextView finishDayText = (TextView) hideLinearLayout
							.findViewById(R.id.finishDayText);
					// Seconds are shown as whole minutes. For example, courseTimeSum "1850" shows
					// 30. An empty string from a missing field makes parseInt throw.
					finishDayText.setText((Integer.parseInt(courseTimeSum) / 60)
							+ "");

					// （千卡）
					TextView finishConsumeText = (TextView) hideLinearLayout
							.findViewById(R.id.finishConsumeText);
					// Same integer division as the summary counter. For example, "12345" shows 12.
					finishConsumeText
							.setText((Integer.parseInt(courseCaloriesSum) / 1000)
									+ "");
				}

				RoundedImageView backImage = (RoundedImageView) hideLinearLayout
						.findViewById(R.id.include_main_courseView);
				Glide.with(this).load(courseImage)
						.asBitmap().fitCenter().into(backImage);
				final ImageView new_main_item_newimg = (ImageView) hideLinearLayout
						.findViewById(R.id.new_main_item_newimg);
				TextView new_main_item_newtext = (TextView) hideLinearLayout
						.findViewById(R.id.new_main_item_newtext);
				TextView courseNameSource = (TextView) hideLinearLayout
						.findViewById(R.id.courseNameSource);
				RelativeLayout new_main_item_newview = (RelativeLayout) hideLinearLayout
						.findViewById(R.id.new_main_item_newview);
				// The literal text "null" is treated like an empty value, and the source line is
				// hidden.
				if (nameExplain != null && nameExplain.length() > 0
						&& !nameExplain.equals("null")) {
					// 来源名称
					courseNameSource.setText(nameExplain);
				} else {
					courseNameSource.setVisibility(View.GONE);
				}
				// isNew takes precedence over isPopular. When neither is "1", the whole badge view
				// is hidden.
				if (isNew.equals("1")) {
					// 新
					new_main_item_newimg
							.setImageResource(R.drawable.new_main_item_isnew);
					new_main_item_newtext.setText("最新");
				} else if (isPopular.equals("1")) {
					// 热
					new_main_item_newimg
							.setImageResource(R.drawable.new_main_item_ishot);
					new_main_item_newtext.setText("最热");
				} else {
					// 什么都不显示
					new_main_item_newview.setVisibility(View.GONE);
				}
				hideLinearLayout.setLayoutParams(layoutParams);

				linearLayout.addView(hideLinearLayout);
				allListViews.add(hideLinearLayout);

				// Each tutorial bean carries copies of its group's name and summary values,
				// converted exactly as on the card. The beans are grouped per course in pageList.
				for (int i = 0; i < tutorials.length(); i++) {
					JSONObject tutorialsDatas = tutorials.getJSONObject(i);

					ListBean listBean = new ListBean();
					// 保存至全局变量 方便传到paly界面中接收
					listBean.courseNameTxt = courseName;
					listBean.finishTimeText = coursePartSum;
					listBean.finishDayText = (Integer.parseInt(courseTimeSum) / 60)
							+ "";
					listBean.finishConsumeText = (Integer
							.parseInt(courseCaloriesSum) / 1000) + "";
					listBean.id = tutorialsDatas.getString("courseID");
					listBean.count = Integer.parseInt(tutorialsDatas
							.getString("joinPersonNum"));
					listBean.imageUrl = tutorialsDatas
							.getString("courseBackgroundImage");
					listBean.status = Integer.parseInt(tutorialsDatas
							.getString("join"));
					listBean.name = tutorialsDatas.getString("courseName");
					listBean.teaching_video = tutorialsDatas
							.getString("teaching_video");
					listBean.joinPersonNum = tutorialsDatas
							.getString("joinPersonNum");
					tmpList.add(listBean);
				}
				pageList.add(tmpList);
					
				View rel = hideLinearLayout
						.findViewById(R.id.include_main_img_click);
				rel.setTag(j); // 设置Tag，也就是position
				rel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							// Reads from the allTutorials field at click time rather than from
							// resultJsonArray. On the refreshAllVideo path both are the same
							// array. NewTabSevenActivity receives only the position in its intent.
							int i = (Integer) v.getTag();
							try {
								goPosition = i;
								GoDescVideoData = allTutorials.getJSONObject(i)
										.getJSONArray("tutorials");
								goTotalName = allTutorials.getJSONObject(i)
										.getString("courseName");
								goStudent = allTutorials.getJSONObject(i).optString(
										"coursePartSum");
								goSubData = (Integer.parseInt(allTutorials.getJSONObject(i).optString(
										"courseTimeSum")) / 60) + "";
								goMinData = (Integer.parseInt(allTutorials.getJSONObject(i).optString(
										"courseCaloriesSum")) / 1000) + "";
								goTotalDesc = allTutorials.getJSONObject(i).optString(
										"nameExplain");
							} catch (JSONException e) {
								// On a JSON error the go* fields may be partly updated, and the
								// activity is still started.
								e.printStackTrace();
							}
							Intent intent = new Intent(NewTabOneActivity.this,
									NewTabSevenActivity.class);
							intent.putExtra("position", i);
							startActivity(intent);
					}
				});
				if (IS_FIRST_START_FLAG && state.equals("所有课程") && j == 0) {
				}
			}
			// Stops the pull-to-refresh spinner after course cards are built. The featured branch
			// leaves the spinner alone.
			new_main_swipe_fresh.setRefreshing(false);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleLeft:
			startActivity(new Intent(this,
                    NewTabFourActivity.class));
			break;

		case R.id.titleInfo:// 意见反馈
			// Opening feedback hides the notice mark and sets the shared reply flag to "0".
			// onResume then keeps the mark hidden until a later reply sets the flag to "1".
			setMainCenterNiceTxtNone();
			MyApplication.ISREPLAY = "0";
			Intent intent = new Intent(this,
					FankuiActivity.class);
			startActivity(intent);
			break;

		case R.id.titleShare:
			shareEvent();
			break;

		case R.id.titleSetting:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		}
	}

	/**
	 * Results are posted to the handler as messages 2 and 3, which show success or failure toasts
	 * on the main thread. shareType is ignored.
	 */
	private void shareEvent() {
		String titleName = "爱太极";
		String linkurl = "http://home.share.example/#/h5/app/app";
		String image = "";
		LogUtil.e("TAG", "linkurl:" + linkurl);
		PromptUtil.showSharePlatform(this, 4, titleName,
				image, linkurl, new SharePlatformInterface() {
					@Override
					public void shareType(int type) {

					}

					@Override
					public void onSuccess() {
						NewTabOneActivity.this.handler
								.sendEmptyMessage(2);
					}

					@Override
					public void onFail() {
						NewTabOneActivity.this.handler
								.sendEmptyMessage(3);
					}
				});

	}

	/**
	 * Pass-through from the version reply to initJsonData.
	 */
	private void getData(JSONArray resultJsonArray) {
		LogUtil.e("----------NewTabOneActivity TAG", "getData.");
		initJsonData(resultJsonArray);
	}

	/**
	 * Posts the app version and the stored user id. Only the JSONObject reply is acted on; the
	 * array reply is just logged. isStart gates the new-version dialog, so a pull-to-refresh
	 * reloads the data silently.
	 */
	private void getLastUpdata(String version, final boolean isStart) {
		LogUtil.e("----------NewTabOneActivity TAG", "getLastUpdata.");
		LogUtil.e("TAG", "++++++++++++++++version:" + version);
		HttpRequestUtil httpRequest = new HttpRequestUtil(appContext, true);
		httpRequest.post(
				HttpConstant.PARAMS_LAST_VERSION,
				HttpRequestParams.getLastUpdateVersion(
						version,
						""
								+ SharePreferenceUtil.getInstance()
										.getUserInfo().getUId()), false, true,
				new HttpRequestInterface() {
					@Override
					public void onSuccessRegister() {
					}

					@Override
					public void onSuccess(JSONArray resultJsonArray) {
						LogUtil.e(TAG, "JSONArray " + resultJsonArray.toString());
					}

					@Override
					public void onSuccess(JSONObject resultJsonObject) {
						LogUtil.e("----------NewTabOneActivity TAG", " JSONObject"
								+ resultJsonObject.toString());
						// isLast "0" together with isStart shows the update dialog. reply is
						// stored in MyApplication.ISREPLAY for onResume and onClick, and "1" shows
						// the notice mark.
						String isLast = resultJsonObject.optString("isLast");
						String msg = resultJsonObject.optString("msg");
						String reply = resultJsonObject.optString("reply");
						MyApplication.ISREPLAY = reply;
						LogUtil.e("----------NewTabOneActivity TAG", " reply:" + reply);
						LogUtil.e("TAG", "++++++++++++++++isLast:" + isLast);
						if (reply.equals("1")) {
							setMainCenterNiceTxt();
						}
						if (isLast.equals("0") && isStart) {
							// Both dialog callbacks are empty, so choosing either button runs no
							// action here.
							PromptUtil.showMessageHint(appContext, "有新版本更新:"
									+ msg, getString(R.string.cancel),
									getString(R.string.ok),
									new DialogClickInterface() {
										@Override
										public void ensure() {
										}

										@Override
										public void cancel() {
										}
									});
						}
						try {
							// The data array is parsed whether or not the dialog is showing. A
							// missing data key skips the list build and leaves a refresh spinner
							// running.
							getData(resultJsonObject.getJSONArray("data"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onSuccess(String resultStr) {

					}

					@Override
					public void onError(String errorString) {
						// Resetting the reply flag on error hides the notice mark at the next
						// onResume. The spinner is stopped here because no list build will do it.
						MyApplication.ISREPLAY = "0";
						LogUtil.e("----------NewTabOneActivity TAG", "getLastUpdata error.");
						new_main_swipe_fresh.setRefreshing(false);
					}
				});
	}

	/**
	 * Selects the training tab first, then empties listViews and the container before requesting
	 * again with isStart false. The container stays empty until the reply is parsed. Meanwhile the
	 * tab listener does nothing, because it needs at least one child.
	 */
	@Override
	public void onRefresh() {
		LogUtil.e("----------NewTabOneActivity TAG", "onRefresh.");
		mainTabLayout.getTabAt(0).select();
		if (listViews != null) {
			LogUtil.e("----------NewTabOneActivity TAG", "listViews is not null.");
			listViews.clear();
		} else {
			LogUtil.e("----------NewTabOneActivity TAG", "listViews is null.");
		}
		if (linearLayout != null) {
			LogUtil.e("----------NewTabOneActivity TAG", "linearLayout is not null.");
			linearLayout.removeAllViews();
		} else {
			LogUtil.e("----------NewTabOneActivity TAG", "linearLayout is null.");
		}

		getLastUpdata(DateUtils.getAppVersionName(this), false);
	}
}
