/*
 * Lists background music in a PullToRefreshView. The intent's musicListType picks the title, 0 for
 * music management and anything else for background music, and its courseId goes to the list
 * before the adapter type is set.
 */
package com.example.iTaiChiAndroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.adapter.CommonAdapter;
import com.example.iTaiChiAndroid.view.PullToRefreshView;

/**
 *
 * 课程背景音乐页面
 */
public class BackGroundMusicActivity extends BaseActivity {

	PullToRefreshView refreshView;// 背景音乐展示控件
	TextView noDataText;// 无音乐提示
	private int musicListType;// 0=音乐管理；1=课程-背景音乐

	@Override
	protected void initView() {
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		noDataText = ((TextView) findViewById(R.id.noDataText));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra defaults to 0, which gives the music management title.
		musicListType = getIntent().getIntExtra("musicListType", 0);
		setChildContentView(R.layout.activity_music_list, true,
				getString(R.string.background_music));
		if (musicListType == 0) {
			setTitleName(getString(R.string.music_manager));
		} else {
			setTitleName(getString(R.string.background_music));
		}
		setBackClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// courseId is null when the extra is absent; it is set before setAdapterType and
		// setOnlyRefresh run.
		refreshView.setCourseId(getIntent().getStringExtra("courseId"));
		refreshView.setAdapterType(CommonAdapter.BACKGROUND_MUSIC_LIST_MODULE,
				true);
		refreshView.setOnlyRefresh();
	}

}
