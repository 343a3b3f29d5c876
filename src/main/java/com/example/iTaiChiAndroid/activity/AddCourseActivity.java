/*
 * Shows the course list in a PullToRefreshView set to the course list module, with white 8-pixel
 * dividers and refresh only.
 */
package com.example.iTaiChiAndroid.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.adapter.CommonAdapter;
import com.example.iTaiChiAndroid.view.PullToRefreshView;

/**
 * 添加课程
 * 
 */
public class AddCourseActivity extends BaseActivity {

	PullToRefreshView refreshView;// 课程列表展示控件

	@Override
	protected void initView() {
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.activity_add_course, true,
				getString(R.string.add_course));
		setBackClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// refreshView must already be assigned by initView here, or these calls throw a
		// NullPointerException.
		refreshView.setAdapterType(CommonAdapter.COURSE_LIST_MODULE, false);
		refreshView.getListView().setDivider(
				new ColorDrawable(getResources().getColor(R.color.white)));
		refreshView.getListView().setDividerHeight(8);
		refreshView.setOnlyRefresh();
	}

}
