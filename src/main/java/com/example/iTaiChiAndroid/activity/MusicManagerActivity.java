/*
 * Lists the background music stored in the local database, or shows a no-data notice when there is
 * none. The list is read once in onCreate, and an EventBus Integer event of 200 brings the notice
 * back once the list has been emptied.
 */
package com.example.iTaiChiAndroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.adapter.CommonAdapter;
import com.example.iTaiChiAndroid.base.util.ConversionUtil;
import com.example.iTaiChiAndroid.base.util.DbManagerUtil;
import com.example.iTaiChiAndroid.entity.MusicModel;
import com.example.iTaiChiAndroid.view.PullToRefreshView;
import com.lidroid.xutils.exception.DbException;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MusicManagerActivity extends BaseActivity {
    PullToRefreshView refreshView;
    TextView noDataText;

    @Override
    protected void initView() {
        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
        noDataText = (TextView) findViewById(R.id.noDataText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_music_list, true, getString(R.string.music_manager));
        // Paired with the unregister in onDestroy; without it the bus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().register(this);
        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            List<MusicModel> musicList = DbManagerUtil.getInstance().selectData();
            // A null or empty result leaves refreshView untouched and only reveals the notice.
            if (musicList == null || musicList.size() == 0) {
                noDataText.setVisibility(View.VISIBLE);
            } else {
                // The adapter type is set before getCommonAdapter is used, and
                // setOperateMusic(false) is applied before the converted list is added.
                refreshView.setIsLoadData(false);
                refreshView.setAdapterType(CommonAdapter.BACKGROUND_MUSIC_LIST_MODULE, true);
                refreshView.setOnlyLoad();
                refreshView.getCommonAdapter().setOperateMusic(false);
                refreshView.getCommonAdapter().addAllData(ConversionUtil.getMusicList(musicList));
            }
        } catch (DbException e) {
            // A database failure is only printed, so neither the list nor the notice appears.
            e.printStackTrace();
        }

    }

    /**
     * EventBus calls this on the main thread for each posted Integer; values other than 200 are
     * ignored.
     */
    public void onEventMainThread(Integer type) {
        switch (type) {
            // 音乐删除完毕后显示无数据提示
            case 200:
                noDataText.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
