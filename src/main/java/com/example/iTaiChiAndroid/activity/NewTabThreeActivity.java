/*
 * Shows one course's detail screen: two requests fill the header stats and a three-tab text area,
 * and the user can join the course, pick a standard or high-definition video, download it with a
 * progress bar, or play it from a local copy or as a stream. Mutable fields shared by the click
 * handler, the network callbacks and two Handlers carry the state. courseDetailJson holds the
 * detail response, videoUrl and videoPath the chosen video, flag the chosen quality, and
 * THREAD_IS_RUNNING a counter that bounds a repeating popup chain. Most clicks read
 * courseDetailJson, so the detail request must have answered first.
 */
package com.example.iTaiChiAndroid.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.iTaiChiAndroid.PermissionUtils;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.common.Configuration;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestParams;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.FileUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.NetworkUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.base.util.StringUtil;
import com.example.iTaiChiAndroid.base.util.XUtilsDownFileUtil;
import com.example.iTaiChiAndroid.entity.ListBean;
import com.example.iTaiChiAndroid.interfaces.DialogClickInterface;
import com.example.iTaiChiAndroid.interfaces.FileDownInterface;
import com.example.iTaiChiAndroid.interfaces.SharePlatformInterface;
import com.example.iTaiChiAndroid.uitls.CaloriesUtil;
import com.example.iTaiChiAndroid.view.GuideView;
import com.example.iTaiChiAndroid.view.RoundedImageView;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so one onClick switch handles every view wired in initView.
 */
public class NewTabThreeActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.desc_center_tab)
    TabLayout descTablayout;

    @BindView(R.id.new_three_item_up)
    TextView new_three_item_up;
    @BindView(R.id.item_up_view_icon)
    RoundedImageView item_up_view_icon;
    @BindView(R.id.item_up_view_name)
    TextView item_up_view_name;
    @BindView(R.id.item_up_view_status)
    TextView item_up_view_status;
    @BindView(R.id.item_up_view_count)
    TextView item_up_view_count;
    @BindView(R.id.three_null_up_view)
    LinearLayout three_null_up_view;
    @BindView(R.id.three_video_up_view)
    LinearLayout three_video_up_view;

    @BindView(R.id.new_three_item_down)
    TextView new_three_item_down;
    @BindView(R.id.item_down_view_icon)
    RoundedImageView item_down_view_icon;
    @BindView(R.id.item_down_view_name)
    TextView item_down_view_name;
    @BindView(R.id.item_down_view_status)
    TextView item_down_view_status;
    @BindView(R.id.item_down_view_count)
    TextView item_down_view_count;
    @BindView(R.id.three_null_down_view)
    LinearLayout three_null_down_view;
    @BindView(R.id.three_video_down_view)
    LinearLayout three_video_down_view;


    @BindView(R.id.new_three_activity_img)
    ImageView new_three_activity_img;      //Head Image
    @BindView(R.id.two_item_name)
    TextView two_item_name;

    @BindView(R.id.finishTimeText)
    TextView finishTimeText;             //训练次数

    @BindView(R.id.finishDayText)
    TextView finishDayText;              //课程时长

    @BindView(R.id.finishConsumeText)
    TextView finishConsumeText;          //消耗热量
    @BindView(R.id.trainAllTime)
    TextView trainAllTime;

    @BindView(R.id.video_base_buttom)
    LinearLayout video_base_buttom; //底部加入按钮
    @BindView(R.id.video_lien_sdk_play)
    LinearLayout video_lien_sdk_play; //视频播放LayoutLinearLayout
    @BindView(R.id.video_startPlay_buttom)
    LinearLayout video_startPlay_buttom; //文件下载完成底部播放弹出layout

    @BindView(R.id.video_line_play_btn)
    LinearLayout video_line_play_btn;      //播放选项点击事件
    @BindView(R.id.video_detail_buttom)
    LinearLayout video_detail_buttom;      //标准下载、标准、高清下载框layout 总共
    @BindView(R.id.video_download_buttom)
    LinearLayout downLinear;               //文件下载进度条


    @BindView(R.id.detail_line_btn_line)
    LinearLayout detail_line_btn_line;     //线上模式
    @BindView(R.id.detail_line_btn_download)
    TextView detail_line_btn_download;     //线上模式 ( 文件下载)
    @BindView(R.id.detail_line_btn_back)
    TextView detail_line_btn_back;         //隐藏播放选项
    @BindView(R.id.detail_line_btn_downloads)
    ImageView detail_line_btn_downloads;   //本地文件播放按钮
    @BindView(R.id.video_startPlay_buttom_s)
    Button video_startPlay_buttom_s;       //本地文件选择后底部播放Button
    @BindView(R.id.detail_download_btn_back)
    TextView detail_download_btn_back;     //关闭下载完成播放栏

    @BindView(R.id.startBtn)
    Button startBtn;                               //加入训练按钮

    @BindView(R.id.courseNextNotice)
    TextView courseNextNotice;
    @BindView(R.id.detail_buttom_start)
    TextView detail_buttom_start;         //标准 下载
    @BindView(R.id.detail_buttom_start_1)
    TextView detail_buttom_start_1;       //高清 下载

    @BindView(R.id.progressBarXml)
    ProgressBar progressBar;                      //自定义进度条
    @BindView(R.id.download_text)
    TextView downText;
    @BindView(R.id.hotModuleText)
    TextView hotModuleText;

    @BindView(R.id.back_img)
    ImageView back_img;                           //back_img
    @BindView(R.id.me_setting_icon)
    ImageView me_setting_icon;                    //share image
    @BindView(R.id.new_three_center_view)
    LinearLayout new_three_center_view;           //观赏视频高清和标准隐藏view


    LayoutInflater inflater;

    /**
     * Intent "type" value: "观赏视频" selects the view-only flow with the teaching video and no join
     * step, any other value the join-and-choose flow. It must be non-null, since equals is called
     * on it in several places.
     */
    private String type;
    /**
     * Course passed in the Intent; supplies the id for every request and caches the join status (0
     * means not joined), which the detail response sets.
     */
    private ListBean listBean;
    private Dialog progressDialog;
    private int position;
    private String courseDescription;
    private String coachIntroduce;
    private String courseKey;
    private String filePath = "";
    public GuideView guideView9;
    private boolean tmpIsLocal;
    private String tmpFilePath;
    JSONObject courseDetailJson;

    /**
     * Supplies the permission list for the direct onRequestPermissionsResult call made before each
     * download.
     */
    public PermissionUtils permissions;

    String videoPath = "";   //视频(路径)  文件保存地址
    String videoUrl = "";    //视频下载地址Url

    String videoSize = "";    //标准视频大小
    String learningVideoSize = "";    //高清视频大小

    /**
     * Reads the course ListBean (extra "listbean"), position and "type" from the launching Intent,
     * then sizes the title bar and wires the views. A missing "listbean" or "type" extra leaves
     * the field null, and the later getId() or equals() call throws NullPointerException.
     * grantResults and permissions are created at the end of this method, before any click can
     * reach the download case that uses them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_three);
        ButterKnife.bind(this);

        this.inflater = LayoutInflater.from(this);
        this.listBean = (ListBean) getIntent().getSerializableExtra("listbean");
        this.position = getIntent().getIntExtra("position", 0);
        getIntent().getBundleExtra("bundleObject");
        this.type = getIntent().getStringExtra("type");
        LogUtil.e("TAG", "----->position:type" + type);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The title bar gets a fixed 80dp height converted to pixels, plus a top margin derived
        // from the status bar height through px2dip.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CaloriesUtil.dip2px(this, 80));
        layoutParams.setMargins(0, CaloriesUtil.px2dip(this, CaloriesUtil.getStatusBarHeight(this)), 0, 0);
        findViewById(R.id.new_three_activity_title).setLayoutParams(layoutParams);

        initView();
        getCourseDetailData(listBean.getId());
        course(listBean.getId());
        initTabs();
        grantResults = new int[100];
        permissions = new PermissionUtils();
    }

    //权限授权回调
    int []grantResults;
    /**
     * Shows the start-download toast only when external storage is mounted and
     * PermissionUtils.isGrantExternlRW returns true for the request code. The arrays are passed on
     * to super unchanged. The download click calls this method directly with request code 1 and
     * the grantResults array from onCreate, so it runs before every download, not only after a
     * system permission dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults)
    {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (PermissionUtils.isGrantExternlRW(this, requestCode)) {
                    Toast.makeText(this, "开始下载", Toast.LENGTH_LONG).show();
                }
             }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Fills the header from the ListBean in the Intent, so the screen has content before the
     * detail response replaces the image and stats. Then it routes the clickable views to onClick.
     */
    private void initView() {

        Glide.with(this).load(listBean.getImageUrl()).asBitmap().into(new_three_activity_img);
        two_item_name.setText(listBean.getName());

        finishTimeText.setText(listBean.finishTimeText);
        finishDayText.setText(listBean.finishDayText);
        finishConsumeText.setText(listBean.finishConsumeText);
        trainAllTime.setText(listBean.courseNameTxt);


        video_base_buttom.setOnClickListener(this);       //底部加入按钮
        video_detail_buttom.setOnClickListener(this);      //隐藏LinearLayout 大视图button事件

        detail_buttom_start.setOnClickListener(this);      //底部按钮-》标准下载 xml文件
        detail_buttom_start_1.setOnClickListener(this);    //底部按钮-》高清下载 xml文件

        detail_line_btn_download.setOnClickListener(this); //线上模式 ( 文件下载)
        video_line_play_btn.setOnClickListener(this);      //播放事件按钮

        video_lien_sdk_play.setOnClickListener(this);      //线上视频播放

        video_startPlay_buttom.setOnClickListener(this);    //下载完成播放选项view

        new_three_item_up.setOnClickListener(this);
        new_three_item_down.setOnClickListener(this);
        back_img.setOnClickListener(this);
        me_setting_icon.setOnClickListener(this);

        three_video_up_view.setOnClickListener(this);
        three_video_down_view.setOnClickListener(this);
        startBtn.setOnClickListener(this);

        video_startPlay_buttom_s.setOnClickListener(this);    //播放事件按钮 Button
        downLinear.setOnClickListener(this);

        detail_line_btn_back.setOnClickListener(this);     //隐藏播放选项

        courseNextNotice.setOnClickListener(this);
        detail_download_btn_back.setOnClickListener(this); //关闭下载完成播放栏
        detail_line_btn_downloads.setOnClickListener(this);

        // INVISIBLE hides the standard/HD chooser but keeps its space in the layout, unlike GONE.
        if (type.equals("观赏视频")) {
            new_three_center_view.setVisibility(View.INVISIBLE);  //观赏视频隐藏高清和标准
        }

        // The guide overlay is built only while NewTabOneActivity.IS_FIRST_START_FLAG_TWO is set.
        // getCourseDetailData later shows it and clears that flag, so it appears once until the
        // flag is set again.
        if (NewTabOneActivity.IS_FIRST_START_FLAG_TWO) {
            niceGuideView = new ImageView(this);
            niceGuideView.setImageResource(R.drawable.desc_guide_view);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            niceGuideView.setLayoutParams(params);
            // Runs inside post() so the views have been laid out when the guide is built.
            // guideView9 stays null until this runnable has run, and tapping the overlay hides it.
            findViewById(R.id.detail_tool_first).post(new Runnable() {
                @Override
                public void run() {
                    int x = findViewById(R.id.detail_tool_first).getWidth();
                    int y = findViewById(R.id.detail_tool_first).getHeight();
                    guideView9 = GuideView.Builder
                            .newInstance(NewTabThreeActivity.this)
                            .setTargetView(findViewById(R.id.new_three_activity_title))
                            .setCustomGuideView(niceGuideView, null, null)
                            .setDirction(GuideView.Direction.BOTTOM)
                            .setShape(GuideView.MyShape.RECTANGULAR)
                            .setRadius(20)
                            .setBgColor(getResources().getColor(R.color.shadow))
                            .setOnclickListener(new GuideView.OnClickCallback() {
                                @Override
                                public void onClickedGuideView() {
                                    guideView9.hide();
                                }
                            })
                            .build();
                    guideView9.setWidth(0);
                    guideView9.setHeight(0);
                    guideView9.setType(6);
                }
            });
        }

    }

    /**
     * Image used as the guide overlay's content; it is only created on a first start.
     */
    private ImageView niceGuideView;

    //初始化Table
    private void initTabs() {
        // Three fixed tabs share hotModuleText, and a selection is matched by tab text, so the
        // strings in addTab and in onTabSelected must stay identical. The tab strip is taken as
        // the TabLayout's first child and cast to LinearLayout so it can draw vertical dividers
        // between tabs.
        descTablayout.setTabMode(TabLayout.MODE_FIXED);
        descTablayout.setTabTextColors(ContextCompat.getColor(this, R.color.colorPrimaryText),
                ContextCompat.getColor(this, R.color.black));
        ViewCompat.setElevation(descTablayout, 2F);

        LinearLayout linearLayout = ((LinearLayout) descTablayout.getChildAt(0));
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat
                .getDrawable(this, R.drawable.layout_divider_vertical));

        descTablayout.addTab(descTablayout.newTab().setText("课程介绍"));
        descTablayout.addTab(descTablayout.newTab().setText("练习要点"));
        descTablayout.addTab(descTablayout.newTab().setText("教练介绍"));

        descTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each branch shows text cached by course() or getCourseDetailData(). Until the
                // response that fills a field arrives, the field is null and the shown text stays
                // as it was. The two-character "空格" prefix is covered by a transparent span from
                // index 0 to 2, so it takes up space without being seen and indents the first line
                // by two characters.
                if (tab.getText().equals("课程介绍")) {
                    if (courseDescription != null) {
                        SpannableStringBuilder builder = new SpannableStringBuilder("空格" + courseDescription);
                        ForegroundColorSpan transparentSpan = new ForegroundColorSpan(Color.TRANSPARENT);
                        builder.setSpan(transparentSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        hotModuleText.setText(builder);
                    }
                } else if (tab.getText().equals("练习要点")) {
                    if (courseKey != null) {
                        SpannableStringBuilder builder = new SpannableStringBuilder("空格" + courseKey);
                        ForegroundColorSpan transparentSpan = new ForegroundColorSpan(Color.TRANSPARENT);
                        builder.setSpan(transparentSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        hotModuleText.setText(builder);
                    }
                } else {
                    if (coachIntroduce != null) {
                        SpannableStringBuilder builder = new SpannableStringBuilder("空格" + coachIntroduce);
                        ForegroundColorSpan transparentSpan = new ForegroundColorSpan(Color.TRANSPARENT);
                        builder.setSpan(transparentSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        hotModuleText.setText(builder);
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
     * Fetches the course's text fields with request code 121 and only caches them; nothing is
     * shown until a tab is selected. optString returns an empty string for a missing key, so after
     * a success these fields are non-null. If this answer arrives after the detail response, its
     * courseDescription replaces the one stored there.
     */
    private void course(String courseId) {
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this, true);
        httpRequestUtil.post(HttpConstant.COURSE, HttpRequestParams.getCourse(courseId), true, false,
                new HttpRequestInterface() {
                    @Override
                    public void onSuccess(String resultStr) {
                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        LogUtil.d("TAG", "-------------------JSONObject---------------------- " + result.toString());
                        courseDescription = result.optString("courseDescription");
                        courseKey = result.optString("courseKey");
                        coachIntroduce = result.optString("coachIntroduce");
                    }

                    @Override
                    public void onSuccess(JSONArray resultJsonArray) {
                        LogUtil.d("TAG", "-------------------JSONArray---------------------- " + resultJsonArray.toString());
                    }

                    @Override
                    public void onError(String errorString) {
                    }

                    @Override
                    public void onSuccessRegister() {
                    }
                });
    }

    //获取课程详情
    private void getCourseDetailData(String courseID) {
        // Main data load, request code 1. On success it keeps the whole response in
        // courseDetailJson, which the later clicks, shareEvent, skipViewPlay and handler read.
        // onError does nothing, so courseDetailJson stays null if this request fails.
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this, true);
        httpRequestUtil.post(HttpConstant.PARAMS_COURSE_DETAIL, HttpRequestParams.getCourseDetailParams(courseID),
                true, false,
                new HttpRequestInterface() {
                    @Override
                    public void onSuccess(String resultStr) {
                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        LogUtil.d("TAG", "onSuccess " + result.toString());
                        courseDetailJson = result;
                        String courseName = result.optString("courseName");
                        courseDescription = result.optString("courseDescription");

                        // Set directly because the tab listener was attached after the tabs were
                        // added, so selecting the default first tab never called onTabSelected.
                        SpannableStringBuilder builder = new SpannableStringBuilder("空格" + courseDescription);
                        ForegroundColorSpan transparentSpan = new ForegroundColorSpan(Color.TRANSPARENT);
                        builder.setSpan(transparentSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        hotModuleText.setText(builder);

                        String courseDifficulty = result.optString("courseDifficulty");
                        String courseEffect = result.optString("courseEffect");
                        String courseDuration = result.optString("courseDuration");
                        String courseConsumeCalories = result.optString("courseConsumeCalories");
                        String courseNumberParticipant = result.optString("courseNumberParticipant");
                        String trainTimes = result.optString("trainTimes");
                        String isLocked = result.optString("isLocked");
                        String courseBackgroundImage = result.optString("courseBackgroundImage");
                        String canRedeem = result.optString("canRedeem");
                        String courseCostPoints = result.optString("courseCostPoints");
                        String courseCostMoney = result.optString("courseCostMoney");
                        String courseVedioDownloadURL = result.optString("courseVedioDownloadURL");
                        String courseTeachingVedioDownloadURL = result.optString("courseTeachingVedioDownloadURL");


                        finishTimeText.setText(trainTimes);
                        // Both values must be integer strings, because Integer.parseInt throws
                        // NumberFormatException otherwise. Integer division truncates:
                        // courseDuration "3630" shows 60, and courseConsumeCalories "250500" shows
                        // 250.
                        finishDayText.setText((Integer.parseInt(courseDuration) / 60) + "");
                        finishConsumeText.setText((Integer.parseInt(courseConsumeCalories) / 1000) + "");

                        Glide.with(NewTabThreeActivity.this).load(courseBackgroundImage).asBitmap().into(new_three_activity_img);

                        videoSize  = result.optString("videoSize");                //视频文件大小标准
                        learningVideoSize = result.optString("learningVideoSize"); //视频文件大小高清

                        String isJoin = result.optString("isJoin");
                        // Shows the guide on a first start, except for the "观赏视频" type, and clears
                        // the static flag in both cases.
                        if (NewTabOneActivity.IS_FIRST_START_FLAG_TWO) {
                            if (!type.equals("观赏视频")) {
                                // Posted on the view whose runnable builds guideView9, so it runs after that one.
                                findViewById(R.id.detail_tool_first).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        guideView9.show();
                                    }
                                });
                            }
                            NewTabOneActivity.IS_FIRST_START_FLAG_TWO = false;
                        }
                        // isJoin must also parse as an integer. Its value is stored so the start
                        // button knows whether a join request is still needed.
                        listBean.setStatus(Integer.parseInt(isJoin));
                        // The "观赏视频" type skips joining. The join bar, quality chooser and
                        // online-mode bar are hidden, only the courseTeachingVedioDownloadURL
                        // video is offered, and flag is set to false.
                        if (type.equals("观赏视频")) {
                            video_base_buttom.setVisibility(View.GONE);
                            video_detail_buttom.setVisibility(View.GONE);
                            detail_line_btn_line.setVisibility(View.GONE);
                            detail_line_btn_back.setVisibility(View.GONE);


                            videoUrl = courseDetailJson.optString("courseTeachingVedioDownloadURL");
                            // The local file name is the URL's last segment including its slash:
                            // for "a/b/lesson1.mp4", videoPath becomes the install directory plus
                            // "/lesson1.mp4". A URL without "/" makes lastIndexOf return -1, and
                            // substring then throws.
                            videoPath = Configuration.getInstallDirectoryPath() + videoUrl.substring(videoUrl.lastIndexOf("/"));
                            // Whether a local copy exists picks between the download button and
                            // the local-play button. The same check runs after each quality change
                            // and when the download-done bar is closed.
                            if (FileUtil.fileExists(videoPath)) {
                                detail_line_btn_download.setVisibility(View.GONE);
                                detail_line_btn_downloads.setVisibility(View.VISIBLE);
                            } else {
                                detail_line_btn_download.setVisibility(View.VISIBLE);  //文件下载点击view(本地文件不存在显示)
                                detail_line_btn_downloads.setVisibility(View.GONE);    //文件播放按钮(本地文件存在显示)
                            }
                            video_lien_sdk_play.setVisibility(View.VISIBLE);
                            flag = false;

                            TextView textView = (TextView) findViewById(R.id.detail_line_btn_download);   //高清显示按钮大小
                            textView.setText(learningVideoSize);

                        } else {
                            // "0" means not joined yet, so the join bar is offered. Any other
                            // value treats the user as joined and opens the quality chooser
                            // through joinSuccess.
                            if (isJoin.equals("0")) {
                                video_base_buttom.setVisibility(View.VISIBLE);
                            } else {
                                joinSuccess();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(JSONArray resultJsonArray) {
                    }

                    @Override
                    public void onError(String errorString) {
                    }

                    @Override
                    public void onSuccessRegister() {
                    }
                });
    }

    /**
     * Selected quality. true picks the teaching (high-definition) video and learningVideoSize,
     * false the standard video and videoSize. checkStandMode always sets it to the opposite of its
     * argument, and skipViewPlay passes its current value as the "isLock" extra.
     */
    private boolean flag = true;

    /**
     * Hides the join bar and shows the chooser. With flag starting true, checkStandMode(true) sets
     * flag to false and the standard URL, so the check below sends startEvent(0), which sets the
     * standard URL again 200 ms later. In general, flag's value on entry decides which quality
     * ends up selected.
     */
    private void joinSuccess() {
        video_base_buttom.setVisibility(View.GONE);
        video_detail_buttom.setVisibility(View.VISIBLE);
        checkStandMode(flag);
        if (flag) {
            startEvent(1);
        } else {
            startEvent(0);
        }
    }

    //判断是否为高清视频之间切换
    private void checkStandMode(boolean checkFlag) {
        // Resetting the counter to 0 restarts the popup chain. postDetalThread sees 0 and posts at
        // once, and popupHandler keeps re-posting until the counter passes 2.
        THREAD_IS_RUNNING = 0;

        // An argument of true selects the standard video: flag becomes false and
        // videoUrl/videoPath point at courseVedioDownloadURL. An argument of false selects the
        // teaching video with flag true. The if/else after each call in onClick follows from this
        // choice.
        if(checkFlag){
            flag = false;
            videoUrl = courseDetailJson.optString("courseVedioDownloadURL"); //标准视频文件下载路径
            videoPath = Configuration.getInstallDirectoryPath() + videoUrl.substring(videoUrl.lastIndexOf("/"));
            postDetalThread();
        }else{
            flag = true;
            videoUrl = courseDetailJson.optString("courseTeachingVedioDownloadURL"); //高清视频文件下载路径
            videoPath = Configuration.getInstallDirectoryPath() + videoUrl.substring(videoUrl.lastIndexOf("/"));
            postDetalThread();
        }
    }

    //点击文件下载高清标准回调
    private void downloadPathFile(){
        // Recomputes videoPath from the current videoUrl so the download target matches the URL
        // chosen last. On WiFi the download starts at once. Otherwise message 4 asks for
        // confirmation after 2 seconds, and the confirmed download uses videoUrl as it stands at
        // that moment.
        LogUtil.e("TAG", "URL:" + videoUrl);
        videoPath = Configuration.getInstallDirectoryPath() + videoUrl.substring(videoUrl.lastIndexOf("/"));
        if (NetworkUtil.isWifi(this)) {
            downEvent(videoUrl);
        } else {
            Message message = new Message();
            message.what = 4;
            handler.sendMessageDelayed(message, 2000);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.startBtn:
                // Sends the join request only while the cached status is 0, then switches the UI
                // at once without waiting for the reply. listBean's status is not changed here;
                // only the detail response sets it.
                if (listBean.getStatus() == 0) {
                    joinEvent(listBean.getId());
                }
                joinSuccess();
                break;
            case R.id.back_img:
                finishView();
                break;
            case R.id.me_setting_icon:
                // A counter of 3 makes popupHandler stop re-posting on its next message.
                THREAD_IS_RUNNING = 3;
                shareEvent();
                break;
            case R.id.detail_buttom_start:     //标准视频选择下载
                // The counter is set to 3 before checkStandMode resets it to 0, so the popup chain
                // still starts. checkStandMode(true) leaves flag false, so the else branch runs
                // with the standard size label, green background and standard URL.
                THREAD_IS_RUNNING = 3;
                checkStandMode(true);
                if (flag) {
                    startEvent(1);
                    TextView textView = (TextView) findViewById(R.id.detail_line_btn_download);
                    textView.setText(learningVideoSize);
                    this.video_lien_sdk_play.setBackgroundColor(Color.rgb(99, 146, 190));
                    this.videoUrl = this.courseDetailJson.optString("courseTeachingVedioDownloadURL");
                    this.videoPath = Configuration.getInstallDirectoryPath() + this.videoUrl.substring(this.videoUrl.lastIndexOf("/"));
                } else {
                    startEvent(0);
                    TextView textView = (TextView) findViewById(R.id.detail_line_btn_download);
                    textView.setText(videoSize);
                    this.video_lien_sdk_play.setBackgroundColor(Color.rgb(22, 135, 73));
                    this.videoUrl = this.courseDetailJson.optString("courseVedioDownloadURL");
                    this.videoPath = Configuration.getInstallDirectoryPath() + this.videoUrl.substring(this.videoUrl.lastIndexOf("/"));
                }

                // Shows the play icon when the chosen quality already exists locally, otherwise
                // the download button; the online-play bar is revealed in both cases.
                if (FileUtil.fileExists(videoPath)) {
                    detail_line_btn_download.setVisibility(View.GONE);
                    detail_line_btn_downloads.setVisibility(View.VISIBLE);
                } else {
                    detail_line_btn_download.setVisibility(View.VISIBLE);  //文件下载点击view
                    detail_line_btn_downloads.setVisibility(View.GONE);    //文件播放按钮
                }

                video_lien_sdk_play.setVisibility(View.VISIBLE);
                break;
            case R.id.detail_buttom_start_1:    //高清视频选择下载
                // flag is true after checkStandMode(false), so the first branch runs with the
                // learningVideoSize label, blue background and teaching URL.
                checkStandMode(false);
                THREAD_IS_RUNNING = 3;
                if (flag) {
                    startEvent(1);
                    TextView textView = (TextView) findViewById(R.id.detail_line_btn_download);
                    textView.setText(learningVideoSize);
                    this.video_lien_sdk_play.setBackgroundColor(Color.rgb(99, 146, 190));
                    this.videoUrl = this.courseDetailJson.optString("courseTeachingVedioDownloadURL");
                    this.videoPath = Configuration.getInstallDirectoryPath() + this.videoUrl.substring(this.videoUrl.lastIndexOf("/"));
                } else {
                    startEvent(0);
                    TextView textView = (TextView) findViewById(R.id.detail_line_btn_download);
                    textView.setText(videoSize);
                    this.video_lien_sdk_play.setBackgroundColor(Color.rgb(22, 135, 73));
                    this.videoUrl = this.courseDetailJson.optString("courseVedioDownloadURL");
                    this.videoPath = Configuration.getInstallDirectoryPath() + this.videoUrl.substring(this.videoUrl.lastIndexOf("/"));
                }

                if (FileUtil.fileExists(videoPath)) {
                    detail_line_btn_download.setVisibility(View.GONE);
                    detail_line_btn_downloads.setVisibility(View.VISIBLE);
                } else {
                    detail_line_btn_download.setVisibility(View.VISIBLE);  //文件下载点击view
                    detail_line_btn_downloads.setVisibility(View.GONE);    //文件播放按钮
                }

                video_lien_sdk_play.setVisibility(View.VISIBLE);
                break;
            case R.id.detail_line_btn_download:     //文件下载传入视频地址和本地文件路径
                // Calls the permission callback directly before downloading. For "观赏视频", flag is
                // set to false, so downEvent and the non-WiFi prompt use videoSize and the
                // standard progress drawable.
                onRequestPermissionsResult(1,permissions.getPermissionsList(),grantResults);
                if(type.equals("观赏视频")){
                    flag = false;
                }
                downloadPathFile();
                break;
            case R.id.detail_line_btn_downloads:
                // Plays only if the file is still present, and keeps its path in filePath. For
                // "观赏视频", flag becomes true, so the player receives isLock true.
                if (FileUtil.fileExists(videoPath)) {
                    filePath = videoPath;
                    if (type.equals("观赏视频")) {
                        flag = true;
                    }
                    skipViewPlay(filePath, true,1);
                }
                break;
            case R.id.video_line_play_btn:
                // downFileEvent plays the local copy if one exists, streams on WiFi, and otherwise
                // asks first.
                if(type.equals("观赏视频")){
                    flag = true;
                }
                downFileEvent();
                break;
            case R.id.detail_line_btn_back:
                video_lien_sdk_play.setVisibility(View.GONE);
                break;
            case R.id.video_startPlay_buttom_s:
                if(type.equals("观赏视频")){
                    flag = true;
                }
                // filePath is set only by a successful download or a local play. While it is still
                // empty, a toast is shown instead of playing.
                if (filePath.length() > 0) {
                    skipViewPlay(filePath, true, 1);
                } else {
                    PromptUtil.showToastMessage("文件播放失败.", NewTabThreeActivity.this, false);
                }
                break;
            case R.id.detail_download_btn_back:
                // Closing the download-done bar re-enables the two buttons that were disabled when
                // the download started. It then picks the download or play button by whether
                // videoPath exists.
                findViewById(R.id.video_startPlay_buttom).setVisibility(View.GONE);
                detail_line_btn_download.setClickable(true);
                video_line_play_btn.setClickable(true);
                if (FileUtil.fileExists(videoPath)) {
                    detail_line_btn_download.setVisibility(View.GONE);
                    detail_line_btn_downloads.setVisibility(View.VISIBLE);
                } else {
                    detail_line_btn_download.setVisibility(View.VISIBLE);  //文件下载点击view
                    detail_line_btn_downloads.setVisibility(View.GONE);    //文件播放按钮
                }
                break;
            case R.id.courseNextNotice:
                startActivity(new Intent(this, NewTabFiveActivity.class));
                break;
        }
    }

    //延迟切换视频下载地址(1 高清, 0 标准)
    private void startEvent(int type) {
        // Sets videoUrl 200 ms later through handler message 3: 1 picks
        // courseTeachingVedioDownloadURL, and any other value picks courseVedioDownloadURL. The
        // int is boxed into message.obj and unboxed there with an Integer cast. Code that reads
        // videoUrl within those 200 ms still sees the previous value.
        Message message = new Message();
        message.what = 3;
        message.obj = type;
        handler.sendMessageDelayed(message, 200);
    }

    /**
     * Starts VideoViewPlayActivity for a local path or a stream URL. tmpFilePath and tmpIsLocal
     * are saved so onActivityResult can replay the same source. The progress dialog is shown on
     * the calling thread, then a worker thread waits 500 ms before building the Intent, so flag
     * and courseDetailJson are read at that later moment rather than at call time.
     */
    private void skipViewPlay(final String filePath, final boolean isLocal, int code) {
        tmpFilePath = filePath;
        tmpIsLocal = isLocal;
        progressDialog = PromptUtil.showProgressMessage(getString(R.string.data_loading), this, null);
        progressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    Intent intent = new Intent(NewTabThreeActivity.this, VideoViewPlayActivity.class);
                    intent.putExtra("filePath", filePath);

                    intent.putExtra("isLocal", isLocal);                  //是否为本地文件
                    intent.putExtra("isLock", flag);                    //是否为高清
                    intent.putExtra("type", type);                      //判断是观赏视频还是(加入训练)视频
                    intent.putExtra("courseId", listBean.getId());        //课程ID
                    intent.putExtra("courseConsumeCalories", courseDetailJson.optString("courseConsumeCalories")); //消耗热量
                    intent.putExtra("courseDuration", courseDetailJson.optString("courseDuration")); //训练时间
                    intent.putExtra("courseName", courseDetailJson.optString("courseName")); //课程名称
                    intent.putExtra("courseCostPoints", courseDetailJson.optString("courseCostPoints"));

                    startActivity(intent);
                    progressDialog.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the player dismisses the dialog opened in skipViewPlay if it is still
        // showing.
        if (progressDialog != null) {
            progressDialog.dismiss();    ///视频返回关闭dialog
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1002 from the player replays the last source saved by skipViewPlay; any
        // other result only dismisses the dialog.
        if (resultCode == 1002) {
            skipViewPlay(tmpFilePath, tmpIsLocal,0);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Posts the join request with code 2, using getCourseDetailParams and true as the fourth
     * argument, unlike the two read requests. The reply is only logged.
     */
    private void joinEvent(String courseID) {
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this, true);
        httpRequestUtil.post(HttpConstant.PARAMS_JOIN_COURSE, HttpRequestParams.getCourseDetailParams(courseID),
                true, true,
                new HttpRequestInterface() {
                    @Override
                    public void onSuccess(String resultStr) {
                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        LogUtil.d("TAG", "onSuccess " + result.toString());
                    }

                    @Override
                    public void onSuccess(JSONArray resultJsonArray) {
                    }

                    @Override
                    public void onError(String errorString) {
                    }

                    @Override
                    public void onSuccessRegister() {
                    }
                });
    }

    /**
     * Plays the selected quality. A local copy at videoPath is used first. Without one, WiFi
     * streams videoUrl directly, and any other connection gets message 5, which asks after 2
     * seconds whether to stream.
     */
    private void downFileEvent() {
        videoPath = Configuration.getInstallDirectoryPath() + videoUrl.substring(videoUrl.lastIndexOf("/"));
        if (FileUtil.fileExists(videoPath)) {
            skipViewPlay(videoPath, true, 1);
        } else {
            if (NetworkUtil.isWifi(this)) {
                skipViewPlay(videoUrl, false,1);
            } else {
                Message message = new Message();
                message.what = 5;
                handler.sendMessageDelayed(message, 2000);
            }
        }
    }

    /**
     * True from the first progress callback until success or failure. finishView uses it to ask
     * before leaving and to delete the partial file.
     */
    boolean isDownFile = false;
    String downPath = "";   //正在下载的文件路径（videoPath 会随清晰度切换而变）

    /**
     * Downloads videoUrl (the parameter, which shadows the field) into the videoPath field, kept
     * in downPath for the failure and leave paths.
     * Context.getDrawable(int) needs API 21, and the SuppressLint annotation turns off that lint
     * check.
     */
    @SuppressLint("NewApi")
    private void downEvent(String videoUrl) {
        // The size label and progress drawable follow flag: learningVideoSize for true, videoSize
        // for false.
        if (flag) {
            TextView textView = (TextView) findViewById(R.id.detail_line_btn_pause);
            textView.setText(learningVideoSize);
            progressBar.setProgressDrawable(getDrawable(R.drawable.progress__background_learing));
        } else {
            TextView textView = (TextView) findViewById(R.id.detail_line_btn_pause);
            textView.setText(videoSize);
            progressBar.setProgressDrawable(getDrawable(R.drawable.progress__background));
        }

        LogUtil.e("TAG", ".......path:" + videoPath);
        downPath = videoPath;
        XUtilsDownFileUtil.getInstance().downFile(videoUrl, videoPath, new FileDownInterface() {
            @Override
            public void start() {
                // While downloading, the download and play buttons are disabled so a second
                // download of the same file cannot start. Success leaves them disabled until the
                // download-done bar is closed; failure re-enables them.
                downLinear.setVisibility(View.VISIBLE);
                downLinear.setClickable(false);
                detail_line_btn_download.setClickable(false);
                video_line_play_btn.setClickable(false);
                downText.setText(getString(R.string.downing));
            }


            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                isDownFile = true;
                // The percentage is computed in long before the int cast: 5,000,000 of 20,000,000
                // bytes gives 25. Max and progress are both divided by 1000 so large byte counts
                // stay within int range, and the bar then shows 5000 of 20000.
                downText.setText((int) ((current * 100) / total) + "%(" + "视频大小" + FileUtil.FormetFileSize(total) + ")");
                progressBar.setMax((int) (total / 1000));
                progressBar.setProgress((int) (current / 1000));
            }

            @Override
            public void onSuccess(File file) {
                isDownFile = false;
                // filePath is what video_startPlay_buttom_s plays later. The bar colour follows
                // the quality chosen by flag.
                filePath = file.getAbsolutePath();
                downLinear.setClickable(true);
                downLinear.setVisibility(View.GONE);
                video_startPlay_buttom.setVisibility(View.VISIBLE);
                if(flag){
                    video_startPlay_buttom.setBackgroundColor(Color.rgb(99, 146, 190));//颜色直接返回int值
                    video_startPlay_buttom_s.setBackgroundColor(Color.rgb(99, 146, 190));//颜色直接返回int值
                }else{
                    video_startPlay_buttom.setBackgroundColor(Color.rgb(22, 135, 73));//颜色直接返回int值
                    video_startPlay_buttom_s.setBackgroundColor(Color.rgb(22, 135, 73));//颜色直接返回int值
                }
            }

            @Override
            public void onFailure(String errorStr) {
                // Deletes the partial file so the existence checks do not take it for a finished
                // download, then restores all controls.
                FileUtil.deleteFile(downPath);
                isDownFile = false;
                detail_line_btn_download.setClickable(true);
                video_line_play_btn.setClickable(true);
                downLinear.setClickable(true);
                downLinear.setVisibility(View.GONE);
                video_startPlay_buttom.setVisibility(View.GONE);
                PromptUtil.showToastMessage(getString(R.string.down_fail), NewTabThreeActivity.this, false);
            }
        });
    }

    /**
     * Popup-chain counter. 0 means restart, 1 and 2 mean popupHandler posts again, and 3 or more
     * stops the chain. checkStandMode resets it to 0, while share, back and the quality buttons
     * set it to 3.
     */
    private int THREAD_IS_RUNNING = 0;

    //下载视频多次点击刷新
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only counter values 1 and 2 re-post. From 0, the first thread raises it to 1 and
            // posts at once. The handler starts another thread, which raises it to 2 and posts
            // after 3 s. The next raises it to 3 after another 3 s, and that message ends the
            // chain.
            if (THREAD_IS_RUNNING != 0 && THREAD_IS_RUNNING <= 2) {
                if(flag){
                    showStandDialog(video_detail_buttom, bottomAlertDialog, true);
                }else {
                    showHistoryDialog(video_detail_buttom, bottomAlertDialog, true);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Each call starts a new thread that increments THREAD_IS_RUNNING and posts message 100 to
     * popupHandler. The post is immediate when the counter was 0 and follows a 3 second sleep
     * otherwise.
     */
    private void postDetalThread() {
        Thread staAnimThread = new Thread(new Runnable() {
            public void run() {
                try {
                    synchronized (this) {
                        LogUtil.e("TAG", "..................+start thread.." + THREAD_IS_RUNNING);
                        if (THREAD_IS_RUNNING == 0) { //一次进入显示隐藏信息
                            THREAD_IS_RUNNING++;

                            popupHandler.sendEmptyMessage(100);
                        } else {
                            THREAD_IS_RUNNING++;
                            Thread.sleep(3000);
                            popupHandler.sendEmptyMessage(100);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        staAnimThread.start();
    }

    @BindView(R.id.bottom_alert_dialog)
    LinearLayout bottomAlertDialog;

    // 底部Dialog上拉显示
    public void showHistoryDialog(View leftView, View centerView, boolean flag) {
        // With true, continues the popup chain by starting another postDetalThread step.
        if (flag) {
            postDetalThread();
        }
    }

    // 底部Dialog上拉显示
    public void showStandDialog(View leftView, View centerView, boolean flag) {
        // Same as showHistoryDialog; popupHandler calls this one while flag is true.
        if (flag) {
            postDetalThread();
        }
    }

    /**
     * courseDetailJson must already be loaded. The share title is the course name and description
     * on two lines, each replaced by an empty string when StringUtil.isEmpty reports it empty, and
     * the link is built from the course id. Results arrive as handler messages 1 and 2, and the
     * handler shows the toasts.
     */
    private void shareEvent() {
        String courseName;
        if (StringUtil.isEmpty(courseDetailJson.optString("courseName"))) {
            courseName = "";
        } else {
            courseName = courseDetailJson.optString("courseName");
        }

        String description;
        if (StringUtil.isEmpty(courseDetailJson.optString("courseDescription"))) {
            description = "";
        } else {
            description = courseDetailJson.optString("courseDescription");
        }
        String titleName = courseName + "\n" + description;

        String linkUrl = "http://share.example/#/h5/" + listBean.getId() + "/course";
        LogUtil.e("TAG","linkurl:"+linkUrl);
        PromptUtil.showSharePlatform(NewTabThreeActivity.this,
                4,
                titleName,
                "",
                linkUrl,
                new SharePlatformInterface() {
                    @Override
                    public void shareType(int type) {
                    }

                    @Override
                    public void onSuccess() {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onFail() {
                        handler.sendEmptyMessage(2);
                    }
                });
    }

    /**
     * Main handler, created with the no-argument constructor on the thread that constructs the
     * activity. Codes: 1 and 2 are share toasts, 3 is the delayed URL switch from startEvent, 4 is
     * the non-WiFi download confirmation, and 5 is the non-WiFi play confirmation.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:          //分享成功
                    PromptUtil.showToastMessage(
                            NewTabThreeActivity.this.getString(R.string.share_success), NewTabThreeActivity.this, false);
                    break;
                case 2:          //分享失败
                    PromptUtil.showToastMessage(
                            NewTabThreeActivity.this.getString(R.string.share_fail), NewTabThreeActivity.this, false);
                    break;
                case 3:          //文件下载 高清(标准)选项
                    if ((Integer) msg.obj == 1) {
                        videoUrl = courseDetailJson.optString("courseTeachingVedioDownloadURL"); //高清视频文件下载路径
                        LogUtil.e("TAG", "courseTeachingVedioDownloadURL:" + videoUrl);
                    } else {
                        videoUrl = courseDetailJson.optString("courseVedioDownloadURL"); //标准视频文件下载路径
                        LogUtil.e("TAG", "courseVedioDownloadURL:" + videoUrl);
                    }
                    break;
                case 4:          //非WiFi环境下载确认
                    String tmpSize;
                    // The size in the prompt is read from courseDetailJson according to flag, not
                    // from the cached size fields. Confirming downloads whatever videoUrl holds at
                    // that time.
                    if (flag) {
                        tmpSize = courseDetailJson.optString("learningVideoSize");
                    } else {
                        tmpSize = courseDetailJson.optString("videoSize");
                    }
                    PromptUtil.showMessageHint(NewTabThreeActivity.this,
                            "当前文件大小" + tmpSize + "，非WiFi环境下是否下载？",
                            "取消",
                            "确定",
                            new DialogClickInterface() {
                                @Override
                                public void cancel() {
                                }

                                @Override
                                public void ensure() {
                                    downEvent(videoUrl);
                                }
                            });
                    break;
                case 5:          //非WiFi环境播放确认
                    String tmpsSize;
                    // Same size choice as case 4; confirming streams videoUrl without saving it.
                    if (flag) {
                        tmpsSize = courseDetailJson.optString("learningVideoSize");
                    } else {
                        tmpsSize = courseDetailJson.optString("videoSize");
                    }
                    PromptUtil.showMessageHint(NewTabThreeActivity.this,
                            "当前文件大小" + tmpsSize + "，，非WiFi环境下是否播放？",
                            "取消",
                            "确定",
                            new DialogClickInterface() {
                                @Override
                                public void cancel() {
                                }

                                @Override
                                public void ensure() {
                                    skipViewPlay(videoUrl, false,1);
                                }
                            });
                    break;
            }
        }
    };

    /**
     * While a download is running, asks before leaving: confirming deletes the partial file at
     * downPath and finishes, and cancel keeps the screen. Otherwise the activity finishes at
     * once.
     */
    private void finishView() {
        if (isDownFile) {
            PromptUtil.showMessageHint(this,
                    getString(R.string.file_is_downing_hint),
                    getString(R.string.cancel),
                    getString(R.string.exit),
                    new DialogClickInterface() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void ensure() {
                            FileUtil.deleteFile(downPath);
                            NewTabThreeActivity.this.finish();
                        }
                    }
            );
        } else {
            this.finish();
        }
    }

    /**
     * Consumes Back (returns true) so it goes through finishView's download check, after first
     * stopping the popup chain by setting the counter to 3.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            THREAD_IS_RUNNING = 3;
            finishView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
