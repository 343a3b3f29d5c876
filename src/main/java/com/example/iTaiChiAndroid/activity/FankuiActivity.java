/*
 * Runs a two-tab feedback screen: one tab submits a feedback type, message and contact phone, the
 * other lists the server's replies to the current user. onCreate looks up the views, fills the
 * type spinner and installs the submit handler, which checks the contact and content before
 * calling submitFankuiData. The list adapter shares replyList, which getFankuiList fills once from
 * the "reply" array of the server's JSON object. Selecting a tab swaps which panel is visible and
 * shows or hides the submit control.
 */
package com.example.iTaiChiAndroid.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.adapter.RecyclerFankuiAdapter;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestParams;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;
import com.example.iTaiChiAndroid.entity.ReplyData;
import com.example.iTaiChiAndroid.interfaces.MainItemClickListener;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据反馈
 */
public class FankuiActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, MainItemClickListener {
	private static final String[] FEEDBACK_TYPES = new String[] { "视频播放问题",
			"界面问题", "个人信息问题", "动作库问题", "档案室数据不准确", "其他" };

	private NiceSpinner betterSpinner;
	private EditText editContent;
	private TextView txtConnect;

	private Button startButton;
	private TabLayout mainTabLayout;
	private LinearLayout fankuiTabOne;
	private LinearLayout fankuiTabTwo;

	private PullLoadMoreRecyclerView listview;

	/**
	 * The adapter is built on this same list instance, so rows appear by appending here and
	 * calling notifyDataSetChanged, never by replacing the list.
	 */
	private List<ReplyData> replyList = new ArrayList<>();
	private RecyclerFankuiAdapter listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The findViewById lookups below depend on this layout being set first.
		setChildContentView(R.layout.activity_fankui, true, "反馈");

		editContent = (EditText) findViewById(R.id.add_content);
		txtConnect = (TextView) findViewById(R.id.fankui_connect);
		mainTabLayout = (TabLayout) findViewById(R.id.fankui_center_tabs);

		betterSpinner = (NiceSpinner) findViewById(R.id.action_better_textview);
		fankuiTabOne = (LinearLayout) findViewById(R.id.fankui_tab_one);
		fankuiTabTwo = (LinearLayout) findViewById(R.id.fankui_tab_two);


		startButton = (Button)findViewById(R.id.startBtn);
		// Copied into a LinkedList so the spinner holds its own list; the spinner's displayed text
		// is what gets submitted as the feedback type.
		List<String> dataset = new LinkedList<>(Arrays.asList("视频播放问题", "界面问题", "个人信息问题", "动作库问题", "档案室数据不准确", "其他"));
		betterSpinner.attachDataSource(dataset);

		setBackClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Contact is checked before content, so with both empty only the phone message shows; the
		// type is never checked and is sent as whatever the spinner displays.
		setSubmitInfo(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String type = betterSpinner.getText().toString();
				String content = editContent.getText().toString();
				String connect = txtConnect.getText().toString();

				if(connect == null | connect.length() == 0) {
					Toast.makeText(FankuiActivity.this, "联系电话不能为空.", Toast.LENGTH_SHORT).show();
				}else if(content == null | content.length() == 0) {
					Toast.makeText(FankuiActivity.this, "反馈内容不能为空..", Toast.LENGTH_SHORT).show();
				}else {
					submitFankuiData(type, content, connect);
				}
			}
		});

		// This activity is passed in as the row click listener, but its onItemClick does nothing,
		// so tapping a reply has no effect.
		listAdapter = new RecyclerFankuiAdapter(FankuiActivity.this, replyList, FankuiActivity.this);
		listview = (PullLoadMoreRecyclerView) findViewById(R.id.fankui_list_view);

		listview.setNestedScrollingEnabled(false);
		listview.setLinearLayout();
		listview.setAdapter(listAdapter);
		// Pull-to-refresh and load-more only end the loading indicator at once; nothing is
		// re-fetched, so the list keeps what getFankuiList loaded in onCreate.
		listview.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
			@Override
			public void onRefresh() {
				listview.setPullLoadMoreCompleted();
			}

			@Override
			public void onLoadMore() {
				listview.setPullLoadMoreCompleted();
			}
		});

		listview.setFooterViewText("加载更多");

		initTabs();
		getFankuiList();
	}

	/**
	 * Builds the two fixed tabs; the selection listener tells them apart by comparing the tab text
	 * with "反馈", so renaming a tab label means changing that comparison too.
	 */
	private void initTabs() {
		mainTabLayout.setTabMode(TabLayout.MODE_FIXED);
		mainTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.gray_text),
				ContextCompat.getColor(this, R.color.black));
		mainTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.new_detail_buttom_stand));
		ViewCompat.setElevation(mainTabLayout, 4);

		mainTabLayout.addTab(mainTabLayout.newTab().setText("反馈"));
		mainTabLayout.addTab(mainTabLayout.newTab().setText("回复"));
		mainTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Any tab whose text is not exactly "反馈" counts as the reply tab, which shows the
				// reply panel and hides the submit control.
				if(tab.getText().equals("反馈")){
					fankuiTabOne.setVisibility(View.VISIBLE);
					fankuiTabTwo.setVisibility(View.GONE);
					setSubmitInfoGone(View.VISIBLE);
				}else {
					fankuiTabTwo.setVisibility(View.VISIBLE);
					fankuiTabOne.setVisibility(View.GONE);
					setSubmitInfoGone(View.GONE);
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		// The listener is attached after the tabs are added, so the initial selection does not run
		// it; the feedback panel is made visible here directly.
		fankuiTabOne.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initView() {

	}

	/**
	 * Posts the stored user id, turned into a string by concatenating it with "", to
	 * FANKUI_REPLAY; only the JSONObject callback changes the screen, the array callback just logs
	 * and the rest are empty.
	 */
	private void getFankuiList() {
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil(appContext, true);
		httpRequestUtil.post(
				HttpConstant.FANKUI_REPLAY,
				HttpRequestParams.getUid(""
						+ SharePreferenceUtil.getInstance().getUserInfo()
						.getUId()), true, false,
				new HttpRequestInterface() {
					@Override
					public void onSuccessRegister() {

					}

					@Override
					public void onSuccess(JSONArray resultJsonArray) {
						LogUtil.d(TAG, "-------------------JSONArray---------------------- " + resultJsonArray.toString());
					}

					@Override
					public void onSuccess(JSONObject result) {
						LogUtil.d(TAG, "-------------------JSONObject---------------------- " + result.toString());

						try {
							// A response without a "reply" array throws JSONException, which is
							// caught, leaving the list unchanged; missing fid, reply or retime
							// fields become empty strings through optString. For example, an array
							// of two objects appends two ReplyData rows.
							JSONArray jsonArray = result
									.getJSONArray("reply");
							for (int i = 0; i < jsonArray.length(); i++) {
								ReplyData data = new ReplyData();
								data.setFid(jsonArray.getJSONObject(i)
										.optString("fid"));
								data.setReply(jsonArray.getJSONObject(i)
										.optString("reply"));
								data.setRetime(jsonArray.getJSONObject(i)
										.optString("retime"));

								replyList.add(data);
							}

							// Notified once after the whole loop, so the list redraws a single
							// time per response.
							listAdapter.notifyDataSetChanged();

						} catch (JSONException joe) {
							joe.printStackTrace();
						}

					}

					@Override
					public void onSuccess(String resultStr) {

					}

					@Override
					public void onError(String errorString) {

					}
				});
	}

	/**
	 * Sends user id, type, content and contact to PARAMS_FANKUI_SUBMIT; only a JSONArray result
	 * counts as success, showing a toast and closing the screen, while onSuccessRegister asks the
	 * user to resubmit and a JSONObject result is only logged.
	 */
	private void submitFankuiData(String type, String content, String connection){
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil(appContext, true);
		httpRequestUtil.post(
				HttpConstant.PARAMS_FANKUI_SUBMIT,
				HttpRequestParams.getFankuiSubData(""
						+ SharePreferenceUtil.getInstance().getUserInfo()
						.getUId(), type, content, connection), true, true,
				new HttpRequestInterface() {
					@Override
					public void onSuccessRegister() {
						Toast.makeText(FankuiActivity.this, "出现错误，请重新提交..", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(JSONArray resultJsonArray) {
						LogUtil.d(TAG, "-------------------JSONArray---------------------- " + resultJsonArray.toString());
						Toast.makeText(FankuiActivity.this, "反馈成功.", Toast.LENGTH_SHORT).show();
						finish();
					}

					@Override
					public void onSuccess(JSONObject result) {
						LogUtil.d(TAG, "-------------------JSONObject---------------------- " + result.toString());
					}

					@Override
					public void onSuccess(String resultStr) {

					}

					@Override
					public void onError(String errorString) {

					}
				});
	}
	/**
	 * Both click callbacks are empty; they exist only to satisfy the two listener interfaces.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}

	@Override
	public void onItemClick(View view, int postion) {

	}
}
