/*
 * Shows the action library: a spinner of tricks above a pull-to-refresh list of lessons, both
 * filled from one server request. getActionData posts request code 118 for a trick id and
 * flattens the returned array into trickList and lessonList. It then signals the handler, which
 * fills the spinner once, refreshes the adapter and may show MainActivity's guide page. Choosing a
 * spinner entry reloads the data with that trick's id, and tapping a lesson opens PlayerActivity
 * with its fields. submitTrainCourseData posts a training result together with the current
 * location.
 */
package com.example.iTaiChiAndroid.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.location.BDLocation;
import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.MainActivity;
import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.adapter.RecyclerMsgAdapter;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestParams;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.LocationUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;
import com.example.iTaiChiAndroid.base.util.Tool;
import com.example.iTaiChiAndroid.entity.LessonData;
import com.example.iTaiChiAndroid.entity.TrickListData;
import com.example.iTaiChiAndroid.interfaces.LocationInterface;
import com.example.iTaiChiAndroid.interfaces.MainItemClickListener;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动作库
 */
public class NewTabSixActivity extends BaseActivity implements MainItemClickListener, AdapterView.OnItemClickListener {
     /**
      * Static, so every instance shares it; onCreate sets it from Tool.isActionDesc and the
      * handler reads it after each load.
      */
     public static boolean IS_FIRST_START_FLAG = false;
    private NiceSpinner betterSpinner;
    private PullLoadMoreRecyclerView listview;
    private RecyclerMsgAdapter listAdapter;
    /**
     * Holds the spinner's trick names. It is filled only while empty, so only the first successful
     * load sets the spinner entries.
     */
    private List<String> dataset = new LinkedList<>();
    /**
     * Created with the no-argument constructor while the activity is being constructed, so it runs
     * on the main thread. The response callback only sends a message here, and all view updates
     * happen in handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For example, a first load with four tricks adds four names; later loads find dataset
            // non-empty and leave the spinner entries as they were.
            if (dataset.size() == 0) {
                for (int i = 0; i < trickList.size(); i++) {
                    dataset.add(trickList.get(i).getTrick());
                }
                betterSpinner.attachDataSource(dataset);
            }
            // The adapter holds this same lessonList instance, so the cleared and refilled list
            // shows up after this call.
            listAdapter.notifyDataSetChanged();
            if (IS_FIRST_START_FLAG) {
                ((MainActivity) ((MyApplication) getApplication()).getActivity(MainActivity.class)).showCustomSixPage();
            }
        }
    };
    /**
     * trickList and lessonList are cleared and refilled in place on every load. The adapter and
     * the spinner index both rely on these instances never being replaced.
     */
    private List<TrickListData> trickList = new ArrayList<>();
    private List<LessonData> lessonList = new ArrayList<>();
    boolean isGetLocation = false;//是否获取过地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.new_activity_action, true, "动作库");
        // When ISREPLAY is "1", a marker is shown on the centre title; a titleInfo click clears it
        // and resets the flag to "0".
        if (MyApplication.ISREPLAY.equals("1")) {
            setMainCenterNiceTxt();
        }
        IS_FIRST_START_FLAG = Tool.isActionDesc(this);
        ((MainActivity) ((MyApplication) getApplication()).getActivity(MainActivity.class)).lineLayout
                .setBackgroundColor(Color.rgb(62, 61, 67));
        // Passing this activity as the item listener routes lesson taps to onItemClick(View, int).
        listAdapter = new RecyclerMsgAdapter(this, lessonList, this);
        betterSpinner = (NiceSpinner) findViewById(R.id.action_better_textview);
        betterSpinner.addOnItemClickListener(this);
        listview = (PullLoadMoreRecyclerView) findViewById(R.id.action_list_view);
        listview.setLinearLayout();
        listview.setAdapter(listAdapter);
        // Both pull actions only end the loading indicator and make no request. The list changes
        // only through the first load or a spinner selection.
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
        // The first load always uses trick id "1".
        getActionData("1");

    }


    /**
     * The bar colour is applied again on every resume; NewTabSevenActivity sets the same
     * lineLayout to a different colour.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((MainActivity) ((MyApplication) getApplication()).getActivity(MainActivity.class)).lineLayout
                .setBackgroundColor(Color.rgb(62, 61, 67));
    }

    private void getActionData(String trickid) {
        HttpRequestUtil httpUtil = new HttpRequestUtil(appContext, true);
        // The JSONArray callback does all the work. An error, an object or a string response
        // leaves both lists as they were.
        httpUtil.post(HttpConstant.PARAMS_ACTION_GETIN, HttpRequestParams.getActionData(trickid), true, true, new HttpRequestInterface() {
            @Override
            public void onError(String error) {
            }

            @Override
            public void onSuccess(JSONObject data) {
                LogUtil.d(TAG, "-------------------JSONObject---------------------- " + data.toString());

            }

            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onSuccess(JSONArray data) {
                LogUtil.d(TAG, "-------------------JSONArray---------------------- " + data.toString());
                // Both lists are cleared before parsing, so each response replaces the earlier
                // data instead of adding to it.
                trickList.clear();
                lessonList.clear();
                try {
                    // Each element adds its tricklist and lesson entries. For example, two
                    // elements with 2 and 3 lessons leave lessonList with five entries, in
                    // response order.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject trickObject = data.getJSONObject(i);
                        JSONArray trickArray = trickObject.getJSONArray("tricklist");
                        for (int l = 0; l < trickArray.length(); l++) {
                            JSONObject object = trickArray.getJSONObject(l);
                            TrickListData trickListData = new TrickListData();
                            trickListData.setTrick(object.getString("trick"));
                            trickListData.setTrickid(object.getString("trickid"));
                            trickList.add(trickListData);
                        }
                        JSONArray lessonArray = trickObject.getJSONArray("lesson");
                        for (int j = 0; j < lessonArray.length(); j++) {
                            JSONObject object = lessonArray.getJSONObject(j);
                            LessonData lessonData = new LessonData();
                            lessonData.setAid(object.getString("aid"));
                            lessonData.setImage(object.getString("image"));
                            lessonData.setTime(object.getString("time"));
                            lessonData.setName(object.getString("name"));
                            lessonData.setIntroduce(object.getString("introduce"));
                            lessonData.setMainpoints(object.getString("mainpoints"));
                            lessonData.setCoach(object.getString("coach"));
                            lessonData.setVideo(object.getString("video"));
                            lessonList.add(lessonData);
                        }
                    }
                    // The message is sent only after the whole array parses. A JSONException skips
                    // it, so the adapter is not told about the partly filled lists.
                    handler.sendEmptyMessage(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccessRegister() {

            }
        });
    }

    @Override
    protected void initView() {
        // Registers this activity as the click handler for the three title buttons handled in
        // onClick.
        setLeftClick(this);
        setTitleSetting(this);
        setTitleInfo(this);
    }

    /**
     * postion indexes lessonList in the order the adapter shows it.
     */
    @Override
    public void onItemClick(View view, int postion) {
        Intent intent = new Intent(NewTabSixActivity.this, PlayerActivity.class);
        intent.putExtra("video", lessonList.get(postion).getVideo());
        intent.putExtra("aid", lessonList.get(postion).getAid());
        // atid belongs to the trick currently selected in the spinner, looked up by index in the
        // latest trickList.
        intent.putExtra("atid", trickList.get(betterSpinner.getSelectedIndex()).getTrickid());
        intent.putExtra("videoType", 1);
        intent.putExtra("title", lessonList.get(postion).getName());
        intent.putExtra("image", lessonList.get(postion).getImage());
        intent.putExtra("introduce", lessonList.get(postion).getIntroduce());
        intent.putExtra("mainpoints", lessonList.get(postion).getMainpoints());
        intent.putExtra("coach", lessonList.get(postion).getCoach());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeft:
                startActivity(new Intent(this, NewTabFourActivity.class));
                break;

            case R.id.titleInfo:

                // Clearing the marker and setting ISREPLAY to "0" keeps onCreate from showing it
                // again.
                setMainCenterNiceTxtNone();
                MyApplication.ISREPLAY = "0";
                Intent intent = new Intent(this, FankuiActivity.class);
                startActivity(intent);
                break;

            case R.id.titleSetting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The spinner index is applied to trickList. It points at the right trick only while
        // trickList keeps the order of the names first put in dataset.
        getActionData(trickList.get(position).getTrickid());
    }

    /**
     * 提交课程成就
     *
     * @param courseId  课程ID
     * @param timeStr   时间String
     * @param expendStr 卡路里String
     * @param deepStr   效果感受String
     * @param remark    是否完成
     */
    private void submitTrainCourseData(final String courseId, final String timeStr, final String expendStr, final String deepStr, final String remark) {
        // LocationUtil is a singleton. The request is built inside the location callback so that
        // the BDLocation received there is sent with the result.
        LocationUtil locationUtil = LocationUtil.getInstance();
        locationUtil.startLocationClient(new LocationInterface() {
            @Override
            public void getLocationMsg(BDLocation location) {
                isGetLocation = true;
                // isGetLocation is set just before this check, so every location callback posts;
                // the flag goes back to false when the request fails or returns an object.
                if (isGetLocation) {
                    HttpRequestUtil httpUtil = new HttpRequestUtil(NewTabSixActivity.this, true);
                    // Request code 5; the user id becomes a String by being joined with "".
                    httpUtil.post(HttpConstant.PARAMS_COMPLETE_TRAIN, HttpRequestParams.getCompleteTrainParams(SharePreferenceUtil.getInstance().getUserInfo().getUId() + "", courseId, timeStr, expendStr, deepStr, remark, location), true, false, new HttpRequestInterface() {
                        @Override
                        public void onError(String error) {
                            isGetLocation = false;
                        }

                        @Override
                        public void onSuccess(JSONObject data) {
                            isGetLocation = false;
                        }

                        @Override
                        public void onSuccess(String data) {
                        }

                        @Override
                        public void onSuccess(JSONArray data) {
                        }

                        @Override
                        public void onSuccessRegister() {

                        }
                    });
                }
            }
        });

    }
}
