/*
 * Shows the signed-in user's courses as an expandable list, where each course is a group and its
 * tutorials are the children. onCreate builds the list, the parallel groups and childs lists and
 * the ChildAdapter over them. initView starts a POST with the user id from SharePreferenceUtil,
 * and the JSONArray reply fills both lists and refreshes the adapter. Group taps are handled here
 * rather than by the list, and expanding any group collapses and restyles the others, so at most
 * one stays open.
 */
package com.example.iTaiChiAndroid.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.adapter.ChildAdapter;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestParams;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;
import com.example.iTaiChiAndroid.entity.ListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewTabFourActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener {

	private ExpandableListView listview;
	private ChildAdapter adapter;
	/**
	 * groups.get(i) and childs.get(i) describe the same course, so both lists must grow together,
	 * one entry per course.
	 */
	private List<Map<String, String>> groups;
	private List<ArrayList<ListBean>> childs;

	@Override
	protected void initView() {
		// The reply writes into groups, childs and adapter, which onCreate creates after
		// setChildContentView, so they must exist before the reply is handled.
		getHistoryListData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.new_activity_my, true, "我的课程");
		listview = (ExpandableListView) findViewById(R.id.expandablelistview);
		listview.setDivider(new ColorDrawable(getResources().getColor(R.color.new_main_hide_view)));
		// A height of 0 hides the colored divider set just above.
		listview.setDividerHeight(0);
		listview.setOnGroupExpandListener(this);
		groups = new ArrayList<Map<String, String>>();
		childs = new ArrayList<ArrayList<ListBean>>();
		adapter = new ChildAdapter(this, groups, childs);
		listview.setAdapter(adapter);
		// Long presses are only printed, and returning true consumes them.
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println("position="+position+" id="+id);
				return true;
			}
		});
		listview.setOnGroupClickListener(this);
		setBackClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 我的课程列表
	 */
	private void getHistoryListData() {
		new HttpRequestUtil(appContext, true).post(HttpConstant.getMyTrainData, HttpRequestParams
						.getUid("" + SharePreferenceUtil.getInstance().getUserInfo().getUId(), ""),
				true, true, new HttpRequestInterface() {
					@Override
					public void onSuccess(String result) {
					}

					@Override
					public void onSuccess(JSONObject object) {
						LogUtil.d(TAG, "-------------------JSONObject---------------------- " + object.toString());
					}

					@Override
					public void onSuccess(JSONArray array) {
						LogUtil.d(TAG, "-------------------JSONArray---------------------- " + array.toString());
						try {
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								Map<String, String> group = new HashMap<String, String>();
								group.put("theCourseName", object.optString("theCourseName"));
								group.put("tcid", object.optString("tcid"));
								groups.add(group);

								// getJSONArray throws when a course has no tutorials array; the
								// catch below then ends the whole loop and notifyDataSetChanged is
								// skipped.
								JSONArray childArray = object.getJSONArray("tutorials");
								ArrayList<ListBean> child = new ArrayList<ListBean>();
								for (int j = 0; j < childArray.length(); j++) {
									JSONObject childObject = childArray.getJSONObject(j);
									ListBean list = new ListBean();
									// Each child also carries its parent course name, copied from
									// the outer course object.
									list.courseNameTxt = object.optString("theCourseName");//课程名
									list.setId(childObject.optString("cid"));//id
									list.setName(childObject.optString("courseName"));//子课程名
									// optInt gives 0 when joinPersonNum or isJoin is missing or
									// not numeric.
									list.setCount(childObject.optInt("joinPersonNum"));
									list.setStatus(childObject.optInt("isJoin"));
									list.setImageUrl(childObject.optString("courseImage"));
									child.add(list);
								}
								childs.add(child);
							}
							// One refresh after all courses are appended, rather than one per
							// course.
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(String error) {
					}

					@Override
					public void onSuccessRegister() {
					}
				});
	}

	@Override
	public boolean onGroupClick(final ExpandableListView parent, final View v, int groupPosition, final long id) {
		// The list's own toggle is bypassed. Closing restyles the header white with black text,
		// the hide icon and the line shown; opening uses the colored background, white text, the
		// show icon and hides the line.
		if (parent.isGroupExpanded(groupPosition)) {
			parent.collapseGroup(groupPosition);
			v.setBackgroundColor(Color.WHITE);
			((TextView) v.findViewById(R.id.courseName)).setTextColor(Color.BLACK);
			((ImageView) v.findViewById(R.id.new_four_parent_hide)).setImageResource(R.drawable.new_history_hide);
			v.findViewById(R.id.new_history_item_line).setVisibility(View.VISIBLE);
		}else {
			// expandGroup fires onGroupExpand, which collapses and restyles every other group.
			parent.expandGroup(groupPosition);
			v.setBackgroundColor(getResources().getColor(R.color.new_main_hide_view));
			((TextView) v.findViewById(R.id.courseName)).setTextColor(Color.WHITE);
			((ImageView) v.findViewById(R.id.new_four_parent_hide)).setImageResource(R.drawable.new_history_show);
			v.findViewById(R.id.new_history_item_line).setVisibility(View.GONE);
		}
		// Returning true tells ExpandableListView the click is handled, so it does not toggle the
		// group a second time.
		return true;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		//一个展开，其他的都回去自己的状态（父控件和子控件）
		for(int i=0;i<adapter.getGroupCount();i++){
			if(groupPosition!=i){
				listview.collapseGroup(i);
				// A null header view is skipped. For the rest only background, text color and icon
				// are reset; the item line visibility set in onGroupClick is left as it is.
				if (adapter.getHideView(i) == null) {
					continue;
				}
				adapter.getHideView(i).setBackgroundColor(Color.WHITE);
				((TextView) adapter.getHideView(i).findViewById(R.id.courseName)).setTextColor(Color.BLACK);
				((ImageView) adapter.getHideView(i).findViewById(R.id.new_four_parent_hide)).setImageResource(R.drawable.new_history_hide);
			}
		}
	}



}
