/*
 * Opens the action library detail screen with a fixed title; initView routes the left button,
 * title settings and title info clicks to this activity, and onItemClick does nothing.
 */
package com.example.iTaiChiAndroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.R;

/**
 * 
 * 动作库详情
 */
public class ActionDescActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.activity_action_desc, true,"动作库详情");
		
	}

	@Override
	protected void initView() {
		setLeftClick(this);
		setTitleSetting(this);
		setTitleInfo(this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	

}
