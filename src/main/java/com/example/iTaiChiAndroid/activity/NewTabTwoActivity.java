/*
 * Shows a user's training history: lifetime totals plus a bar chart of calories per hour, weekday
 * or day of month, all fetched from the server. onCreate binds the views and sets the shown date
 * to today. initView sends one combined request, builds the chart's axis labels, and its response
 * fills the totals and all three bar lists, then draws the day chart. The day, week and month tabs
 * reset currentTime to today, while the previous and next buttons shift it; either way one bar
 * list is cleared and only that range is requested, and its response refills the list and redraws.
 * currentTime, the bar lists and the three counters are shared by every request, and each bar list
 * must be empty before a fill because values are inserted by index.
 */
package com.example.iTaiChiAndroid.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.MainActivity;
import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestParams;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;
import com.example.iTaiChiAndroid.uitls.DateUtils;
import com.example.iTaiChiAndroid.view.CustomTextView;
import com.example.iTaiChiAndroid.view.SingleView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewTabTwoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    /**时间*/
    private String currentTime;

    /**
     * Bar heights for the month chart, one per slot 0–31, each inserted at its own index, so the
     * list must be empty before a fill starts.
     */
    private List<Integer> imgMonthList;
    /**
     * Month axis labels, built once in initDataCheck and never cleared by the clicks or refresh.
     */
    private List<String> strMonthList;
    /**
     * Bar heights for the week chart, slots 0–6, filled the same way as the month list.
     */
    private List<Integer> imgWeekList;
    /**
     * Seven weekday labels, one per week bar slot.
     */
    private List<String> strWeekList;
    /**
     * Bar heights for the day chart, one per hour slot 0–23.
     */
    private List<Integer> imgDaysList;
    /**
     * Day axis labels, 15 entries, mostly empty strings so that only a few bars get captions.
     */
    private List<String> strDaysList;

    /**
     * Number of hours in the fetched day that matched a record; shown as the exercise count.
     */
    private int dayValue = 0;
    /**
     * Sum of the week's bar values, which are calories divided by 1000.
     */
    private int weekValue = 0;
    /**
     * Sum of the month's bar values, computed the same way as weekValue.
     */
    private int monthValue = 0;

    /**
     * Chart that receives one bar list and one label list through setList in initSingle.
     */
    private SingleView mMySingleChartView;

    /**
     * Lifetime totals; only getHistoryListData writes them.
     */
    @BindView(R.id.totalFinishTimes)
    CustomTextView totalFinishTimesTxt;

    @BindView(R.id.totalCumulativeDays)
    CustomTextView totalCumulativeDaysTxt;

    @BindView(R.id.totalConsumeCalories)
    CustomTextView totalConsumeCaloriesTxt;

    @BindView(R.id.totalCumulativeTrainingTime)
    CustomTextView totalCumulativeTrainingTimeTxt;


    /**
     * Header, value and sub-line above the chart; initSingle rewrites them for the chosen range.
     */
    @BindView(R.id.history_center_head_text)
    TextView history_center_head_text;

    @BindView(R.id.history_center_data_text)
    TextView history_center_data_text;
    @BindView(R.id.history_center_child_text)
    TextView history_center_child_text;

    /**
     * Previous and next buttons; their label text, set by setTabSelectBtn, is what onClick matches
     * to decide which range to page.
     */
    @BindView(R.id.history_center_up_img)
    TextView centerUpPage;
    @BindView(R.id.history_center_down_img)
    TextView centerDownPage;

    /**
     * Pull-to-refresh container; getHistoryListData stops its spinner on error, on a string reply
     * and on both paths of the array reply.
     */
    @BindView(R.id.new_history_swipe_fresh)
    SwipeRefreshLayout new_main_swipe_fresh;

    /**
     * Show the week number and the date string of currentTime.
     */
    @BindView(R.id.new_history_disday_week)
    TextView new_history_disday_week;
    @BindView(R.id.new_history_disday_year)
    TextView new_history_disday_year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.new_activity_history, true,"历程");
        // Binding must come before the listener setup and replayTime below, which use the bound
        // fields.
        ButterKnife.bind(this);

        mMySingleChartView = (SingleView) findViewById(R.id.my_single_chart_view);

        //添加下拉刷新支持
        new_main_swipe_fresh.setOnRefreshListener(this);

        //统一导航栏颜色
        ((MainActivity) ((MyApplication) getApplication()).getActivity(MainActivity.class)).lineLayout.setBackgroundColor(Color.rgb(62, 61, 67));

        // Sets currentTime to today before any request reads it.
        replayTime();
    }

    /**
     * 时间加载
     **/
    private void replayTime() {
        // Resetting to today here is what lets the tab clicks and refresh drop any paging done
        // earlier.
        currentTime = DateUtils.getCurrentTime();
        try {
            new_history_disday_year.setText(currentTime);
            new_history_disday_week.setText("第" + DateUtils.getWeekToCount(currentTime) + "周");
        } catch (Exception e) {
            // If formatting or counting the week fails, the date row is hidden rather than left
            // showing an older date.
            new_history_disday_year.setVisibility(View.GONE);
            new_history_disday_week.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        mMySingleChartView = (SingleView) findViewById(R.id.my_single_chart_view);
        //请求数据
        getHistoryListData();

        // The response handler of the request above inserts into these bar lists and the chart
        // reads the label lists, so both depend on this call.
        initDataCheck();
    }

    @Override
    public void onClick(View v) {
        // Tab buttons reload their range for today; paging buttons shift currentTime first and
        // reload the same range. Only that range's bar list is cleared, because each request
        // refills it by index and the label lists stay fixed.
        switch (v.getId()) {
            case R.id.new_history_day:
                replayTime();
                imgDaysList.clear();
                getHistoryDays(currentTime);
                break;
            case R.id.new_history_week:
                replayTime();
                imgWeekList.clear();
                getHistoryWeeks(currentTime);
                break;
            case R.id.new_history_month:
                replayTime();
                imgMonthList.clear();
                getHistoryMonth(currentTime);
                break;
            case R.id.history_center_up_img:
                // The button label, not a stored mode, picks the range, so these strings must
                // match setTabSelectBtn exactly or the click does nothing; labels starting with 上一
                // pass control 1 to displayDate.
                switch (centerUpPage.getText().toString()) {
                    case "上一日":
                        imgDaysList.clear();
                        //显示时间
                        displayDate("day", 1);
                        getHistoryDays(currentTime);
                        break;
                    case "上一周":
                        imgWeekList.clear();
                        //显示时间
                        displayDate("week", 1);
                        getHistoryWeeks(currentTime);
                        break;
                    case "上一月":
                        imgMonthList.clear();
                        //显示时间
                        displayDate("month", 1);
                        getHistoryMonth(currentTime);
                        break;
                }
                break;
            case R.id.history_center_down_img:
                // Same dispatch as above, but labels starting with 下一 pass control 0.
                switch (centerDownPage.getText().toString()) {
                    case "下一日":
                        imgDaysList.clear();
                        //显示时间
                        displayDate("day", 0);
                        getHistoryDays(currentTime);
                        break;
                    case "下一周":
                        imgWeekList.clear();
                        //显示时间
                        displayDate("week", 0);
                        getHistoryWeeks(currentTime);
                        break;
                    case "下一月":
                        imgMonthList.clear();
                        //显示时间
                        displayDate("month", 0);
                        getHistoryMonth(currentTime);
                        break;
                }
                break;

        }
    }


    /**
     * 显示本时间
     **/
    private void displayDate(String flag, int control) {
        // Moves currentTime through DateUtils.getAddData by the unit in flag ("day", "week" or
        // "month") with control as passed from onClick. If that call throws, currentTime keeps its
        // old value because the assignment only happens on success, and the date row is hidden.
        try {
            currentTime = DateUtils.getAddData(currentTime, flag, control);
            new_history_disday_year.setText(currentTime);
            new_history_disday_week.setText("第" + DateUtils.getWeekToCount(currentTime) + "周");
        } catch (Exception e) {
            new_history_disday_year.setVisibility(View.GONE);
            new_history_disday_week.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * 显示前后按钮
     **/
    private void setTabSelectBtn(int flag) {
        // Values 1, 2 and 3 select day, week and month; any other value changes nothing. Besides
        // highlighting the tab, the labels set here are the keys onClick matches when paging.
        switch (flag) {
            case 1:
                findViewById(R.id.new_history_day).setSelected(true);
                findViewById(R.id.new_history_week).setSelected(false);
                findViewById(R.id.new_history_month).setSelected(false);
                centerUpPage.setText("上一日");
                centerDownPage.setText("下一日");
                break;
            case 2:
                findViewById(R.id.new_history_day).setSelected(false);
                findViewById(R.id.new_history_week).setSelected(true);
                findViewById(R.id.new_history_month).setSelected(false);
                centerUpPage.setText("上一周");
                centerDownPage.setText("下一周");
                break;
            case 3:
                findViewById(R.id.new_history_day).setSelected(false);
                findViewById(R.id.new_history_week).setSelected(false);
                findViewById(R.id.new_history_month).setSelected(true);
                centerUpPage.setText("上一月");
                centerDownPage.setText("下一月");
                break;
        }
    }

    /**
     * 填充空数据
     **/
    private void addListData(int number, String flag) {

        // Appends number empty labels to the list named by flag; an unknown flag or a number of
        // zero or less adds nothing. The target list must already exist.
        for (int i = 0; i < number; i++) {

            switch (flag) {
                case "day":
                    strDaysList.add("");
                    break;
                case "week":
                    strWeekList.add("");
                    break;
                case "month":
                    strMonthList.add("");
                    break;
            }
        }
    }

    /**
     * 初始化时间数据
     **/
    private void initDataCheck() {

        // Lists are recreated here, so anything filled into them before this call is discarded.
        imgDaysList = new ArrayList<>();
        imgMonthList = new ArrayList<>();
        imgWeekList = new ArrayList<>();
        strDaysList = new ArrayList<>();


        // Builds 15 day labels with text at positions 1, 7 and 13 and empty strings everywhere
        // else.
        addListData(1, "day");
        strDaysList.add("上午12时");
        addListData(5, "day");
        strDaysList.add("下午12时");
        addListData(5, "day");
        strDaysList.add("上午12时");
        addListData(1, "day");

        strWeekList = new ArrayList<>();
        strWeekList.add("周一");
        strWeekList.add("周二");
        strWeekList.add("周三");
        strWeekList.add("周四");
        strWeekList.add("周五");
        strWeekList.add("周六");
        strWeekList.add("周日");

        // Must be created before the padding calls below append to it. Result: 33 entries with
        // text at positions 1, 6, 11, 16, 21, 26 and 31.
        strMonthList = new ArrayList<>();
        addListData(1, "month");
        strMonthList.add("1日");
        addListData(4, "month");
        strMonthList.add("5");
        addListData(4, "month");
        strMonthList.add("10");
        addListData(4, "month");
        strMonthList.add("15");
        addListData(4, "month");
        strMonthList.add("20");
        addListData(4, "month");
        strMonthList.add("25");
        addListData(4, "month");
        strMonthList.add("30");
        addListData(1, "month");
    }

    /**
     * 设置单型条形图
     **/
    private void initSingle(String checkValue) {
        // Day shows dayValue as a count and hides the sub-line; week and month show the summed
        // value and an integer daily average, e.g. weekValue 20 gives 20 / 7 = 2 and monthValue 62
        // gives 62 / 31 = 2, with remainders dropped. An unknown checkValue leaves the view
        // unchanged.
        switch (checkValue) {
            case "day":
                history_center_head_text.setText("锻炼次数");
                history_center_data_text.setText(dayValue + " 次");
                history_center_child_text.setVisibility(View.INVISIBLE);
                mMySingleChartView.setList(imgDaysList, strDaysList);
                break;
            case "week":
                history_center_head_text.setText("消耗");
                history_center_data_text.setText(weekValue + " 千卡");
                history_center_child_text.setVisibility(View.VISIBLE);
                history_center_child_text.setText("日平均值:  " + weekValue / 7 + " 千卡");
                mMySingleChartView.setList(imgWeekList, strWeekList);
                break;
            case "month":
                history_center_head_text.setText("消耗");
                history_center_data_text.setText(monthValue + " 千卡");
                history_center_child_text.setVisibility(View.VISIBLE);
                history_center_child_text.setText("日平均值:  " + monthValue / 31 + " 千卡");
                mMySingleChartView.setList(imgMonthList, strMonthList);
                break;
        }
    }

    /**
     * 按日查询
     **/
    private void getHistoryDays(String date) {

        // Zeroes all three counters, not only dayValue, before the new values are accumulated.
        addValueDataClear();
        // Posts the stored user id and the date; the error callback is empty, so a failure leaves
        // the chart as it is.
        new HttpRequestUtil(appContext, true, "").post(HttpConstant.NEW_HISTORY_GET_DAYS, HttpRequestParams.postControl("" + SharePreferenceUtil.getInstance().getUserInfo().getUId(), date), true, true, new HttpRequestInterface() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(JSONArray result) {
                LogUtil.e("TAG", "----->result:" + result.toString());
                try {
                    // Only the first element of the response array is read.
                    JSONArray dataArrays = result.getJSONObject(0).optJSONArray("aDayTrainingData");
                    // For each hour 0–23 a placeholder 2 is inserted at index i, then replaced by
                    // the first record whose hour from DateUtils.timet equals i; the break skips
                    // later records for that hour. Inserting at i needs imgDaysList empty on
                    // entry, which onClick ensures by clearing it.
                    for (int i = 0; i < 24; i++) {
                        imgDaysList.add(i, 2);
                        for (int y = 0; y < dataArrays.length(); y++) {
                            JSONObject obj = dataArrays.getJSONObject(y);
                            String dayc = DateUtils.timet(obj.optString("YmdHis"));
                            if (Integer.parseInt(dayc) == i) {
                                imgDaysList.remove(i);
                                // Bar height is calories divided by 1000 with the remainder
                                // dropped, e.g. "2500" gives 2.
                                int num = Integer.parseInt(obj.optString("consumeCalories")) / 1000;
                                imgDaysList.add(i, num);
                                // Counts matched hours, not calories, to fit the count label shown
                                // by initSingle.
                                dayValue++;
                                break;
                            }
                        }
                    }
                    // Tab state is set before drawing so the paging buttons carry the day labels.
                    setTabSelectBtn(1);
                    initSingle("day");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onSuccessRegister() {

            }
        });
    }


    /**
     * 按周查询
     **/
    private void getHistoryWeeks(String date) {

        addValueDataClear();

        new HttpRequestUtil(appContext, true, "").post(HttpConstant.NEW_HISTORY_GET_WEEKS, HttpRequestParams.postControl("" + SharePreferenceUtil.getInstance().getUserInfo().getUId(), date), true, true, new HttpRequestInterface() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(JSONArray result) {
                LogUtil.e("TAG", "----->result:" + result.toString());
                try {
                    // Same scheme as getHistoryDays over seven slots keyed by DateUtils.changeweek
                    // of "Ymd"; records of 3400 and 1200 give bars 3 and 1 and weekValue 4.
                    JSONArray dataArrays = result.getJSONObject(0).optJSONArray("aWeekTrainingData");
                    for (int i = 0; i < 7; i++) {
                        imgWeekList.add(i, 2);
                        for (int y = 0; y < dataArrays.length(); y++) {
                            JSONObject obj = dataArrays.getJSONObject(y);
                            String dayc = DateUtils.changeweek(obj.optString("Ymd"));
                            if (Integer.parseInt(dayc) == i) {
                                imgWeekList.remove(i);
                                int num = Integer.parseInt(obj.optString("consumeCalories")) / 1000;
                                imgWeekList.add(i, num);
                                weekValue += num;
                                break;
                            }
                        }
                    }
                    // Switches the paging buttons to week labels, then draws the week chart.
                    setTabSelectBtn(2);
                    initSingle("week");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onSuccessRegister() {

            }
        });
    }


    /**
     * 按月查询
     **/
    private void getHistoryMonth(String date) {
        addValueDataClear();
        new HttpRequestUtil(appContext, true, "").post(HttpConstant.NEW_HISTORY_GET_MONTH, HttpRequestParams.postControl("" + SharePreferenceUtil.getInstance().getUserInfo().getUId(), date), true, true, new HttpRequestInterface() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(JSONArray result) {
                LogUtil.e("TAG", "----->result:" + result.toString());

                try {
                    // Same scheme over 32 slots 0–31 keyed by DateUtils.timeslash of "day";
                    // monthValue sums the bar values.
                    JSONArray monthArrays = result.getJSONObject(0).optJSONArray("aMonthTrainingData");
                    for (int i = 0; i < 32; i++) {
                        imgMonthList.add(i, 2);
                        for (int y = 0; y < monthArrays.length(); y++) {
                            JSONObject obj = monthArrays.getJSONObject(y);
                            String dayc = DateUtils.timeslash(obj.optString("day"));
                            if (Integer.parseInt(dayc) == i) {
                                imgMonthList.remove(i);
                                int num = Integer.parseInt(obj.optString("consumeCalories")) / 1000;
                                imgMonthList.add(i, num);
                                monthValue += num;
                                break;
                            }
                        }
                    }
                    // Switches the paging buttons to month labels, then draws the month chart.
                    setTabSelectBtn(3);
                    initSingle("month");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
            }

            @Override
            public void onSuccess(String result) {
            }


            @Override
            public void onSuccessRegister() {

            }
        });


    }

    /**
     * 计算数据清零
     **/
    private void addValueDataClear() {
        // Shared by every request, so the counters always start from zero before a response adds
        // to them.
        dayValue = 0;
        weekValue = 0;
        monthValue = 0;
    }


    /**
     * 获取历史列表数据
     */
    private void getHistoryListData() {

        addValueDataClear();

        new HttpRequestUtil(appContext, true).post(HttpConstant.PARAMS_TRAIN_HISTORY_LIST, HttpRequestParams.getUid("" + SharePreferenceUtil.getInstance().getUserInfo().getUId(), ""), false, true, new HttpRequestInterface() {
            @Override
            public void onError(String error) {
                // Stops the spinner so a failed refresh does not leave it running.
                new_main_swipe_fresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

                LogUtil.d(NewTabTwoActivity.this.TAG, "onSuccess " + jsonArray.toString());

                try {
                    // Totals and the three data arrays all come from the first array element.
                    JSONObject result = jsonArray.getJSONObject(0);

                    String totalFinishTimes = result.optString("totalFinishTimes");
                    String totalCumulativeDays = result.optString("totalCumulativeDays");
                    int totalConsumeCalories = result.optInt("totalConsumeCalories");
                    int totalCumulativeTrainingTime = result.optInt("totalCumulativeTrainingTime");

                    totalFinishTimesTxt.setText(totalFinishTimes);
                    totalCumulativeDaysTxt.setText(totalCumulativeDays);
                    // Calories are divided by 1000 with the remainder dropped, e.g. 12345 is shown
                    // as "12".
                    totalConsumeCaloriesTxt.setText("" + (totalConsumeCalories / 1000));
                    DecimalFormat df = new DecimalFormat("0.0");
                    // Divides by 60 twice and formats to one decimal, e.g. 5400 gives 1.5 and is
                    // shown as "1.5".
                    float trainTimeText = (totalCumulativeTrainingTime / 60f) / 60f;
                    LogUtil.e("TAG", "+++++++++trainTimeText:" + trainTimeText);
                    totalCumulativeTrainingTimeTxt.setText(df.format(trainTimeText)+"");

                    // Same hourly fill as getHistoryDays; the list must be empty on entry, which
                    // onRefresh ensures by clearing it first.
                    JSONArray dataByDays = result.optJSONArray("aDayTrainingData");
                    for (int i = 0; i < 24; i++) {
                        imgDaysList.add(i, 2);
                        for (int y = 0; y < dataByDays.length(); y++) {
                            JSONObject obj = dataByDays.getJSONObject(y);
                            String dayC = obj.optString("YmdHis");
                            int timet = Integer.parseInt(DateUtils.timet(dayC));
                            if (timet == i) {
                                imgDaysList.remove(i);
                                int num = Integer.parseInt(obj.optString("consumeCalories")) / 1000;
                                imgDaysList.add(i, num);
                                dayValue++;
                                break;
                            }
                        }
                    }
                    // The day chart is drawn right after the day loop, so dayValue is final; the
                    // week and month lists below are filled but not drawn here.
                    setTabSelectBtn(1);
                    initSingle("day");


                    // Fills the week slots as in getHistoryWeeks; a week tab click clears this
                    // list and refetches before showing it.
                    JSONArray dataByWeek = result.optJSONArray("aWeekTrainingData");

                    for (int i = 0; i < 7; i++) {
                        imgWeekList.add(i, 2);
                        for (int y = 0; y < dataByWeek.length(); y++) {
                            JSONObject obj = dataByWeek.getJSONObject(y);
                            int changeweek = Integer.parseInt(DateUtils.changeweek(obj.optString("Ymd")));
                            if (changeweek == i) {
                                imgWeekList.remove(i);
                                int num = Integer.parseInt(obj.optString("consumeCalories")) / 1000;
                                imgWeekList.add(i, num);
                                weekValue = weekValue + num;
                                break;
                            }
                        }
                    }

                    // Fills the month slots as in getHistoryMonth; a month tab click likewise
                    // clears and refetches before showing it.
                    JSONArray dataByMonth = result.optJSONArray("aMonthTrainingData");
                    for (int i = 0; i < 32; i++) {
                        imgMonthList.add(i, 2);
                        for (int y = 0; y < dataByMonth.length(); y++) {
                            JSONObject obj = dataByMonth.getJSONObject(y);
                            int timeslash = Integer.parseInt(DateUtils.timeslash(obj.optString("day")));
                            if (timeslash == i) {
                                imgMonthList.remove(i);
                                int num = Integer.parseInt(obj.optString("consumeCalories")) / 1000;
                                imgMonthList.add(i, num);
                                monthValue = monthValue + num;
                                break;
                            }
                        }
                    }

                    //关闭刷新
                    new_main_swipe_fresh.setRefreshing(false);
                } catch (JSONException e) {
                    // Stops the spinner on a parse failure too, leaving any partly filled lists as
                    // they are.
                    new_main_swipe_fresh.setRefreshing(false);
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {

            }

            @Override
            public void onSuccess(String string) {
                // A plain string reply also ends the refresh.
                new_main_swipe_fresh.setRefreshing(false);
            }

            @Override
            public void onSuccessRegister() {

            }
        });
    }

    @Override
    protected void onResume() {
        // Reapplies the MainActivity navigation bar color on every resume, not only the first time
        // in onCreate.
        super.onResume();
        //统一导航栏颜色
        ((MainActivity) ((MyApplication) getApplication()).getActivity(MainActivity.class)).lineLayout.setBackgroundColor(Color.rgb(62, 61, 67));
    }


    /**
     * 下拉刷新历史数据
     */
    @Override
    public void onRefresh() {
        //重新请求数据
        imgDaysList.clear();
        // All three bar lists are cleared because getHistoryListData refills each by index; the
        // date resets to today and the tab returns to day once the response is drawn.
        imgWeekList.clear();
        imgMonthList.clear();
        replayTime();
        getHistoryListData();
    }
}
