/*
 * Shows the home tab: training totals, a weekly chart hook, up to four featured entries and three
 * course lists whose rows open course details. onCreate registers with EventBus. For a logged-in
 * user it calls getData; otherwise it passes placeholder series from TimeUtil to fillChartData.
 * getData posts one request and fills the totals, the featured slots, the chart arguments and the
 * my-training and basic-training lists from the response's user object. Only when both of those
 * adapters end up empty does it call getCourseListData to fill a third list. An Integer event of
 * 100 reruns getData, and onResume refreshes the name and grade from stored user info.
 */
package com.example.iTaiChiAndroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.adapter.CommonAdapter;
import com.example.iTaiChiAndroid.base.common.SerializableMap;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.JsonUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;
import com.example.iTaiChiAndroid.base.util.StringUtil;
import com.example.iTaiChiAndroid.base.util.TimeUtil;
import com.example.iTaiChiAndroid.entity.DiscoverInfo;
import com.example.iTaiChiAndroid.interfaces.DialogClickInterface;
import com.example.iTaiChiAndroid.module.discoverinfo.FamousListActivity;
import com.example.iTaiChiAndroid.module.login.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的首页
 */
public class MenuOneActivity extends BaseActivity {
    LinearLayout loginNameLinear, addCourseLinear;
    TextView trainAllTime, finishTimeText, finishDayText, finishConsumeText, loginName, loginGrade, noDataText;
    ListView myTrainListView, basisTrainListView, beginTrainListView;
    RelativeLayout moreRelative, welcomeRelative;
    /**
     * Each adapter is built with its own module constant. The same class serves all three lists,
     * and the constant is the only thing that tells them apart at construction.
     */
    CommonAdapter myTrainAdapter, basicTrainAdapter, beginTrainAdapter;
    ImageView moreImg;
    LinearLayout myTrainLinear, basisTrainLinear, beginTrainLinearLayout, chartLinear;
    LinearLayout famousLayout;
    ImageView famousImgOne, famousImgTwo, famousImgThree, famousImgFour;
    TextView famousNameOne, famousNameTwo, famousNameThree, famousNameFour;
    LinearLayout famousOne, famousTwo, famousThree, famousFour;
    /**
     * Holds the list parsed by the last getData response. It stays null until then, and it can be
     * null afterwards when the response has no parsable famousList.
     */
    private ArrayList<DiscoverInfo> famousLists;

    @Override
    protected void initView() {
        // The adapters are created before the list views are looked up, so they can be attached
        // further down. beginTrainAdapter also gets its home-page flag before it is attached.
        myTrainAdapter = new CommonAdapter(appContext, CommonAdapter.HOMEPAGE_MY_TRAIN_MODULE);
        basicTrainAdapter = new CommonAdapter(appContext, CommonAdapter.HOMEPAGE_BASIC_TRAIN_MODULE);
        beginTrainAdapter = new CommonAdapter(appContext, CommonAdapter.MAIN_PAGE_COURSE_LIST_MODULE);
        beginTrainAdapter.setFromHomePage(true);

        moreImg = (ImageView) findViewById(R.id.moreImg);
        trainAllTime = (TextView) findViewById(R.id.trainAllTime);
        finishTimeText = (TextView) findViewById(R.id.finishTimeText);
        finishDayText = (TextView) findViewById(R.id.finishDayText);
        finishConsumeText = (TextView) findViewById(R.id.finishConsumeText);
        noDataText = (TextView) findViewById(R.id.noDataText);
        myTrainLinear = (LinearLayout) findViewById(R.id.myTrainLinear);
        myTrainListView = (ListView) findViewById(R.id.myTrainListView);
        basisTrainLinear = (LinearLayout) findViewById(R.id.basisTrainLinear);
        basisTrainListView = (ListView) findViewById(R.id.basisTrainListView);
        beginTrainListView = (ListView) findViewById(R.id.beginTrainListView);
        chartLinear = (LinearLayout) findViewById(R.id.chartLinear);
        loginNameLinear = (LinearLayout) findViewById(R.id.loginNameLinear);
        addCourseLinear = (LinearLayout) findViewById(R.id.addCourseLinear);
        loginName = (TextView) findViewById(R.id.loginName);
        loginGrade = (TextView) findViewById(R.id.loginGrade);
        moreRelative = (RelativeLayout) findViewById(R.id.moreRelative);
        welcomeRelative = (RelativeLayout) findViewById(R.id.welcomeRelative);

        /** 名师列表 **/
        //名师列表布局
        famousLayout = (LinearLayout) findViewById(R.id.famous_lists);
        //名师布局
        famousOne = (LinearLayout) findViewById(R.id.famous_one);
        famousTwo = (LinearLayout) findViewById(R.id.famous_two);
        famousThree = (LinearLayout) findViewById(R.id.famous_three);
        famousFour = (LinearLayout) findViewById(R.id.famous_four);
        /** end 名师列表 **/

        //开始训练布局
        beginTrainLinearLayout = (LinearLayout) findViewById(R.id.beginTrainLinearLayout);

        // These four views share this activity as their listener, and onClick tells them apart by
        // view id. famousLayout gets its own listener further down instead.
        moreRelative.setOnClickListener(this);
        welcomeRelative.setOnClickListener(this);
        moreImg.setOnClickListener(this);
        addCourseLinear.setOnClickListener(this);

        famousImgOne = (ImageView)findViewById(R.id.famous_img_one);
        famousImgTwo = (ImageView)findViewById(R.id.famous_img_two);
        famousImgThree = (ImageView)findViewById(R.id.famous_img_three);
        famousImgFour = (ImageView)findViewById(R.id.famous_img_four);
        famousNameOne = (TextView)findViewById(R.id.famous_name_one);
        famousNameTwo = (TextView)findViewById(R.id.famous_name_two);
        famousNameThree = (TextView)findViewById(R.id.famous_name_three);
        famousNameFour = (TextView)findViewById(R.id.famous_name_four);

        // The adapters are attached while still empty. Rows are added later inside the request
        // callbacks, and no item listener runs until rows exist.
        myTrainListView.setAdapter(myTrainAdapter);
        basisTrainListView.setAdapter(basicTrainAdapter);
        beginTrainListView.setAdapter(beginTrainAdapter);

        myTrainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The tapped row's map is wrapped in a SerializableMap so it can travel as an
                // Intent extra under the key "map". The other two lists repeat this same hand-off
                // with their own adapters.
                Map<String, Object> map = myTrainAdapter.getCurrentItem(pos);
                SerializableMap serializableMap = new SerializableMap();
                serializableMap.setMap(map);
                intent=new Intent(appContext,CourseDetailActivity.class);
                intent.putExtra("map", serializableMap);
                startActivity(intent);
            }
        });

        basisTrainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Map<String, Object> map = basicTrainAdapter.getCurrentItem(pos);
                SerializableMap serializableMap = new SerializableMap();
                serializableMap.setMap(map);
                intent=new Intent(appContext,CourseDetailActivity.class);
                intent.putExtra("map", serializableMap);
                startActivity(intent);
            }
        });

        beginTrainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // This listener builds a local Intent, where the other two listeners assign the
                // inherited intent field; the extra and the target are the same.
                Map<String, Object> map = beginTrainAdapter.getCurrentItem(pos);
                SerializableMap serializableMap = new SerializableMap();
                serializableMap.setMap(map);
                Intent intent = new Intent(appContext, CourseDetailActivity.class);
                intent.putExtra("map", serializableMap);
                startActivity(intent);
            }
        });

        //跳转名师列表
        famousLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the featured list does not check login, unlike the history buttons in
                // onClick.
                Intent goFamousList = new Intent(MenuOneActivity.this, FamousListActivity.class);
                startActivity(goFamousList);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch acts on the ids below; any other
        // id falls through with no effect here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.moreRelative:
                // Login is checked at click time rather than cached in onCreate, so a login or
                // logout made since then is honoured.
                if (!SharePreferenceUtil.getInstance().userIsLogin()) {
                    PromptUtil.showMessageHint(appContext, getString(R.string.please_login), getString(R.string.cancel), getString(R.string.ok), new DialogClickInterface() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void ensure() {
                            // Only confirming the prompt opens LoginActivity; cancel does nothing.
                            startActivity(new Intent(appContext, LoginActivity.class));
                        }
                    });
                } else {
                    startActivity(new Intent(appContext, TrainHistoryActivity.class));
                }
                break;
            // Behaves exactly like moreRelative: the login prompt when logged out, the training
            // history otherwise.
            case R.id.moreImg:
                if (!SharePreferenceUtil.getInstance().userIsLogin()) {
                    PromptUtil.showMessageHint(appContext, getString(R.string.please_login), getString(R.string.cancel), getString(R.string.ok), new DialogClickInterface() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void ensure() {
                            startActivity(new Intent(appContext, LoginActivity.class));
                        }
                    });

                } else {
                    startActivity(new Intent(appContext, TrainHistoryActivity.class));
                }
                break;
            case R.id.welcomeRelative:
                // The type extra tells WebActivity which page to show.
                intent = new Intent(appContext, WebActivity.class);
                intent.putExtra("type", WebActivity.WELCOME_PAGE_TYPE);
                startActivity(intent);
                break;
            case R.id.addCourseLinear:
                // This opens the same screen as the header text set in onCreate.
                startActivity(new Intent(appContext, AddCourseActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy. onEventMainThread can only
        // receive posts between the two.
        EventBus.getDefault().register(this);
        setChildContentView(R.layout.menu_one_activity, true, getString(R.string.first_tab_title));
        // The header's right-hand text, drawn at size 15, opens AddCourseActivity, the same as
        // addCourseLinear.
        setEnsureTextListener(getString(R.string.all_course), 15, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(appContext, AddCourseActivity.class));
            }
        });
        //登录用户加载远程数据
        if(!SharePreferenceUtil.getInstance().userIsLogin()) {
            // A logged-out user gets no request at all; the chart receives placeholder labels and
            // values with isHaveData false.
            fillChartData(TimeUtil.getStateTime(), TimeUtil.getStateData(), false);
        } else {
            getData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs every time the screen comes back to the front, so after a login elsewhere the
        // name and grade appear on return. It does not call getData, so the lists and totals are
        // not reloaded here.
        if (!SharePreferenceUtil.getInstance().userIsLogin()) {
            loginNameLinear.setVisibility(View.GONE);
        } else {
            loginNameLinear.setVisibility(View.VISIBLE);
            loginName.setText(SharePreferenceUtil.getInstance().getUserInfo().getNickName());
            loginGrade.setText(SharePreferenceUtil.getInstance().getUserInfo().getLevelName());
        }
    }

    private void fillChartData (List<String> xValues, List<String> yValues, boolean isHaveData) {
    }

    /**
     * Slots are filled in order: index 0 goes to slot one, index 1 to slot two, and so on. Each
     * slot gets a title limited by setSingleLine and an image that Glide loads as a bitmap. A size
     * of 0 hides all four slot containers. For 2 entries, slots one and two are filled and slots
     * three and four are left as they were.
     */
    public void loadFamousData(ArrayList<DiscoverInfo> famousLists) {
        int famousSize = famousLists.size();
        if (famousSize == 0) {
            famousOne.setVisibility(View.GONE);
            famousTwo.setVisibility(View.GONE);
            famousThree.setVisibility(View.GONE);
            famousFour.setVisibility(View.GONE);
        }else if (famousSize == 1) {
            famousNameOne.setText(famousLists.get(0).getInformationTitle());
            setSingleLine(famousNameOne);
            Glide.with(this).load(famousLists.get(0).getInformationImgURL()).asBitmap().into(famousImgOne);
        }else if (famousSize == 2) {
            famousNameOne.setText(famousLists.get(0).getInformationTitle());
            famousNameTwo.setText(famousLists.get(1).getInformationTitle());
            setSingleLine(famousNameOne);
            setSingleLine(famousNameTwo);
            Glide.with(this).load(famousLists.get(0).getInformationImgURL()).asBitmap().into(famousImgOne);
            Glide.with(this).load(famousLists.get(1).getInformationImgURL()).asBitmap().into(famousImgTwo);
        }else if (famousSize == 3) {
            famousNameOne.setText(famousLists.get(0).getInformationTitle());
            famousNameTwo.setText(famousLists.get(1).getInformationTitle());
            famousNameThree.setText(famousLists.get(2).getInformationTitle());
            setSingleLine(famousNameOne);
            setSingleLine(famousNameTwo);
            setSingleLine(famousNameThree);
            Glide.with(this).load(famousLists.get(0).getInformationImgURL()).asBitmap().into(famousImgOne);
            Glide.with(this).load(famousLists.get(1).getInformationImgURL()).asBitmap().into(famousImgTwo);
            Glide.with(this).load(famousLists.get(2).getInformationImgURL()).asBitmap().into(famousImgThree);
        }else if (famousSize == 4) {
            famousNameOne.setText(famousLists.get(0).getInformationTitle());
            famousNameTwo.setText(famousLists.get(1).getInformationTitle());
            famousNameThree.setText(famousLists.get(2).getInformationTitle());
            famousNameFour.setText(famousLists.get(3).getInformationTitle());
            setSingleLine(famousNameOne);
            setSingleLine(famousNameTwo);
            setSingleLine(famousNameThree);
            setSingleLine(famousNameFour);
            Glide.with(this).load(famousLists.get(0).getInformationImgURL()).asBitmap().into(famousImgOne);
            Glide.with(this).load(famousLists.get(1).getInformationImgURL()).asBitmap().into(famousImgTwo);
            Glide.with(this).load(famousLists.get(2).getInformationImgURL()).asBitmap().into(famousImgThree);
            Glide.with(this).load(famousLists.get(3).getInformationImgURL()).asBitmap().into(famousImgFour);
        }
    }

    private void getData() {
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil(appContext, true);
        // Only the JSONObject success callback does any work. onError and the other callbacks are
        // empty, so a failed request leaves every view as it was.
        httpRequestUtil.post(HttpConstant.PARAMS_HOMEPAGE_DATA, "", false, false, new HttpRequestInterface() {
            @Override
            public void onSuccess(JSONObject result) {
                LogUtil.d(TAG, "onSuccess " + result.toString());
                // Every value comes from the "user" object. optString returns "" for a missing
                // key, and optDouble falls back to 0 here.
                JSONObject userObject = result.optJSONObject("user");
                String totalFinishTimes = userObject.optString("totalFinishTimes");
                String totalCumulativeDays = userObject.optString("totalCumulativeDays");
                double totalConsumeCalories = userObject.optDouble("totalConsumeCalories", 0);
                String totalCumulativeTrainingTime = userObject.optString("totalCumulativeTrainingTime");
                JSONArray aWeekTrainingData = userObject.optJSONArray("aWeekTrainingData");
                JSONArray myTraining = userObject.optJSONArray("myTraining");
                JSONArray basicTraining = userObject.optJSONArray("basicTraining");
                //名师列表
                famousLists = new Gson().fromJson(String.valueOf(userObject.optJSONArray("famousList")),
                        new TypeToken<ArrayList<DiscoverInfo>>() {}.getType());
                // Gson parses the text of the famousList array. When that array is absent,
                // String.valueOf gives "null", Gson returns null, and this check skips the slots.
                if (famousLists != null) {
                    loadFamousData(famousLists);
                }

                //判断训练时间
                String myFinishTime = "";
                // An empty training time is replaced with "0" so that Double.parseDouble below
                // always gets a number string.
                if ("".equals(totalCumulativeTrainingTime)) {
                    myFinishTime = "0";
                } else {
                    myFinishTime = totalCumulativeTrainingTime;
                }

                // The time is divided by 60 before StringUtil.getMathRound formats it; for example
                // "150" becomes 2.5.
                trainAllTime.setText(StringUtil.getMathRound(Double.parseDouble(myFinishTime) / 60));
                // Both counts are shown exactly as received, with no parsing, so a missing key
                // shows as empty text.
                finishTimeText.setText(totalFinishTimes);
                finishDayText.setText(totalCumulativeDays);
                // Calories are divided by 1000 before formatting; for example 2500 becomes 2.5.
                finishConsumeText.setText(StringUtil.getMathRound(totalConsumeCalories / 1000));
                boolean isHaveData = false;
                // When the week array is present, two parallel lists are built with one entry per
                // element. The label is the day passed through TimeUtil.getSlashMonthDay, and the
                // value is consumeCalories kept as a string.
                if (aWeekTrainingData != null) {
                    List<String> xValues = new ArrayList<>();
                    List<String> yValues = new ArrayList<>();
                    int length = aWeekTrainingData.length();
                    for (int i = 0; i < length; i++) {
                        String day = aWeekTrainingData.optJSONObject(i).optString("day");
                        String count = aWeekTrainingData.optJSONObject(i).optString("consumeCalories");
                        // The comparison is textual. isHaveData turns true as soon as any value is
                        // not exactly "0", so "0","0","35" gives true, and so would "0.0" or an
                        // empty string.
                        if (!"0".equals(count)) {
                            isHaveData = true;
                        }
                        xValues.add(TimeUtil.getSlashMonthDay(day));
                        yValues.add(count);
                    }
                    fillChartData(xValues, yValues, isHaveData);
                } else {
                    // A missing week array falls back to the same placeholder series used for a
                    // logged-out user.
                    fillChartData(TimeUtil.getStateTime(), TimeUtil.getStateData(), false);
                }

                //我的训练
                if(myTraining != null && myTraining.length() != 0) {
                    myTrainLinear.setVisibility(View.VISIBLE);
                    myTrainAdapter.addAllData(JsonUtil.getMapList(myTraining));
                    // This is called after addAllData so that it works on the rows just added.
                    StringUtil.setListViewHeightBasedOnChildren(myTrainListView);
                }

                //基础训练
                if(basicTraining != null && basicTraining.length() != 0) {
                    basisTrainLinear.setVisibility(View.VISIBLE);
                    basicTrainAdapter.addAllData(JsonUtil.getMapList(basicTraining));
                    // As with my training, the height is recomputed only after the basic-training
                    // rows are in the adapter.
                    StringUtil.setListViewHeightBasedOnChildren(basisTrainListView);
                }

                //都为0时，显示开始训练列表
                if(myTrainAdapter.getCount() == 0 && basicTrainAdapter.getCount() == 0) {
                    getCourseListData();
                }
            }

            @Override
            public void onSuccessRegister() {
            }

            @Override
            public void onSuccess(JSONArray resultArray) {
            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(String result) {

            }
        });
    }

    /**
     * 获取课程列表
     */
    private void getCourseListData() {
        // The request is fired only from getData, once both training adapters are empty.
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil(appContext, true);
        httpRequestUtil.post(HttpConstant.PARAMS_COURSE_LIST, "", false, false, new HttpRequestInterface() {
            @Override
            public void onSuccess(JSONObject result) {
                LogUtil.d(TAG, "onSuccess " + result.toString());
                //课程列表
                beginTrainLinearLayout.setVisibility(View.VISIBLE);
                // The list sits under the key JsonUtil.RESULT_LIST. getMapList turns each of its
                // elements into a map for the adapter.
                JSONArray resultArray = result.optJSONArray(JsonUtil.RESULT_LIST);
                //开始训练列表（课程类型为1）
                List<Map<String, Object>> beginTrainList = new ArrayList<Map<String, Object>>();
                List<Map<String, Object>> list = JsonUtil.getMapList(resultArray);
                int length = list.size();
                for (int i = 0; i < length; i++) {
                    // courseTypeId is compared as text, so only a value whose toString reads
                    // exactly "1" is kept for the begin-training list.
                    String courseTypeId = list.get(i).get("courseTypeId").toString();
                    if ("1".equals(courseTypeId)) {
                        beginTrainList.add(list.get(i));
                    }
                }
                // The section was made visible before filtering, so it shows even when no course
                // matched.
                beginTrainAdapter.addAllData(beginTrainList);
                StringUtil.setListViewHeightBasedOnChildren(beginTrainListView);
            }

            @Override
            public void onSuccessRegister() {
            }

            @Override
            public void onSuccess(JSONArray resultArray) {
            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(String result) {

            }
        });
    }

    /**
     * Under EventBus's naming convention, this method runs on the main thread for each posted
     * Integer. Only the value 100 triggers an action.
     */
    public void onEventMainThread(Integer type) {
        switch (type) {
            case 100:
                // This reruns the full home request, so new rows are added to the adapters through
                // addAllData.
                getData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery once the activity is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps a featured name to at most 5 ems on one line and cuts it with an ellipsis at the end.
     * TruncateAt.valueOf("END") resolves to TruncateAt.END.
     */
    public void setSingleLine(TextView textview) {
        textview.setMaxEms(5);
        textview.setSingleLine();
        textview.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    }
}
