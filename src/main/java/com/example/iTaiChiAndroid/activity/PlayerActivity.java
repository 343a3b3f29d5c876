/*
 * Shows a detail screen for one action-library entry: a cover image, a title and three text tabs,
 * all filled from Intent extras, plus a share button in the title bar. onCreate inflates the
 * layout, then sets up the title, finds the views, resolves the video resource, builds the tabs
 * and wires the cover. Tapping the cover or the play icon shows a loading dialog and opens
 * VideoViewPlayActivity with the video path and course extras. The back key finishes the screen in
 * portrait and only switches back to portrait in landscape.
 */
package com.example.iTaiChiAndroid.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestParams;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.entity.Resources;
import com.example.iTaiChiAndroid.interfaces.SharePlatformInterface;
import com.example.iTaiChiAndroid.uitls.TitleBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerActivity extends AppCompatActivity implements View.OnClickListener {

    private View mContentView;

    private Resources mVideoRes;

    private MyMediaController mMediaController;

    public PlayerActivity getPlayerActivity() { //写一个方法返回activity
        return this;
    }

    public boolean isPlayComplete = false;
    public boolean isPlayPause = false;
    public boolean isFirstPlay = true;
    public boolean isPlayLocalVideo = false;
    private boolean mIsPrepared = false;

    private TextView textContent, textContentTitle;
    private ImageView imageCover;
    private ImageView imagePlay;

    private Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = View.inflate(this, R.layout.player_activity_play, null);
        setContentView(mContentView);

        // Order matters here: initViews assigns mTabTl, textContent, textContentTitle and both
        // images, and initTabs and initCover dereference them, so moving either call before
        // initViews would throw a NullPointerException.
        initTitle();
        initViews();
        initDatas();
        initTabs();
        initCover();
    }

    /**
     * Adds three fixed tabs and fills the page with the "introduce" extra, which matches the first
     * tab added. The listener then swaps textContent between the introduce, mainpoints and coach
     * extras.
     */
    private void initTabs() {
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabTl.setTabTextColors(ContextCompat.getColor(this, R.color.gray_text), ContextCompat.getColor(this, R.color.black));
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.black));
        // ViewCompat.setElevation takes pixels, so this is 10 px, not 10 dp.
        ViewCompat.setElevation(mTabTl, 10);

        mTabTl.addTab(mTabTl.newTab().setText("动作介绍"));
        mTabTl.addTab(mTabTl.newTab().setText("练习要点"));
        mTabTl.addTab(mTabTl.newTab().setText("教练介绍"));
        textContentTitle.setText(getIntent().getStringExtra("title"));
        // 前两个字透明显示，作为首行缩进
        SpannableStringBuilder span = new SpannableStringBuilder("空格" + getIntent().getStringExtra("introduce"));
        span.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textContent.setText(span);
        // The "image" extra is loaded by Glide as a bitmap straight into the cover view.
        Glide.with(this).load(getIntent().getStringExtra("image")).asBitmap().into(imageCover);
        mTabTl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are matched by their displayed label, so a label changed in addTab above
                // must be changed here too. A tab whose text matches none of the three leaves the
                // content as it was. Each branch repeats the two-character transparent prefix so
                // the indent survives a tab switch.
                if(tab.getText().equals("动作介绍")) {
                    LogUtil.e("==============PlayerActivity TAG:", "onclick - 动作介绍");
                    SpannableStringBuilder span = new SpannableStringBuilder("空格" + getIntent().getStringExtra("introduce"));
                    span.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textContent.setText(span);
                } else if(tab.getText().equals("练习要点")) {
                    LogUtil.e("==============PlayerActivity TAG:", "onclick - 练习要点");
                    SpannableStringBuilder span = new SpannableStringBuilder("空格" + getIntent().getStringExtra("mainpoints"));
                    span.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textContent.setText(span);
                } else if(tab.getText().equals("教练介绍")) {
                    LogUtil.e("==============PlayerActivity TAG:", "onclick - 教练介绍");
                    SpannableStringBuilder span = new SpannableStringBuilder("空格" + getIntent().getStringExtra("coach"));
                    span.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textContent.setText(span);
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
     * Both builders act on this activity's title bar. The first sets the left image and the middle
     * title text. The second puts the share icon on the right and routes its taps to shareEvent.
     */
    private void initTitle(){
        new TitleBuilder(this).setLeftImageRes(true,0).
                setLeftTextOrImageListener(true, null).
                setMiddleTitleText("动作库详情");
        new TitleBuilder(this).setRightImageRes(R.drawable.add_icon_share).setRightTextOrImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareEvent();
            }
        });
    }
    /**
     * Builds the share link from the "aid" extra and passes it to the share picker, with the
     * course title as the share title and an empty description. All three callbacks ignore the
     * outcome, so nothing on this screen changes after sharing.
     */
    private void shareEvent(){
        String courseName = getIntent().getStringExtra("title");
        String titleName = courseName;
        String linkUrl = "http://home.app.example/#/h5/" + getIntent().getStringExtra("aid") +"/action";
        LogUtil.e("TAG", "linkurl:"+linkUrl);
        PromptUtil.showSharePlatform(this, 4, titleName, "", linkUrl, new SharePlatformInterface() {
            @Override
            public void shareType(int shareType) {
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
            }
        });
    }
    private void initViews() {
        mTabTl = (TabLayout)findViewById(R.id.tl_tab);
        textContent = (TextView)findViewById(R.id.video_content);
        textContentTitle = (TextView)findViewById(R.id.action_desc_title);

        imageCover = (ImageView)findViewById(R.id.player_center_cover);
        imagePlay = (ImageView)findViewById(R.id.player_center_switch);

    }

    /**
     * Reads "videoType" with a default of -1. For 0, "video" holds a parcelable Resources. For 1,
     * "video" is a plain link wrapped in a new Resources with the title and an empty description.
     * Any other value leaves mVideoRes null.
     */
    private void initDatas() {
        final int videoType = getIntent().getIntExtra("videoType", -1);
        if (videoType == 0) {
            mVideoRes = getIntent().getParcelableExtra("video");
        } else if (videoType == 1) {
            mVideoRes = new Resources();
            mVideoRes.setTitle(getIntent().getStringExtra("title"));
            mVideoRes.setDescription("");
            mVideoRes.setLink(getIntent().getStringExtra("video"));
        }

    }

    private TabLayout mTabTl;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){

        }
    };


    public void setVideoURI() {
    }

    /**
     * The cover image and the play icon both call toPlayView, so either tap opens the player.
     */
    private void initCover() {
        imageCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("==============PlayerActivity TAG:", "imageCover - click ");
                toPlayView();
            }
        });
        imagePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("==============PlayerActivity TAG:", "imagePlay - click ");
                toPlayView();
            }
        });
    }

    /**
     * These values are forwarded unchanged as player extras: the video is marked not local,
     * "isLock" gets true, the type label is constant, and calories and duration are both sent as
     * the string "0".
     */
    boolean isLocal = false;
    boolean flag = true;
    String type = "观赏视频";
    String cal = "0";
    String dur = "0";
    String aid;
    String courseName;
    private String filePath;
    /**
     * Shows a loading dialog and reads the path and course extras on the calling thread. A new
     * thread then waits 50 ms, starts VideoViewPlayActivity and dismisses the dialog.
     */
    private void toPlayView() {
        progressDialog = PromptUtil.showProgressMessage(getString(R.string.data_loading), this, null);
        progressDialog.show();
        // The dialog is copied into a final local so the runnable dismisses this call's dialog
        // even if a later tap reassigns progressDialog.
        final Dialog loadingDialog = progressDialog;
        /*
         * 展示视频播放界面
         */
        filePath = mVideoRes == null ? getIntent().getStringExtra("video") : mVideoRes.getLink();
        aid = getIntent().getStringExtra("aid");
        courseName = getIntent().getStringExtra("title");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                    LogUtil.e("==============PlayerActivity TAG:", "filePath:" + filePath);
                    Intent intent = new Intent(PlayerActivity.this, VideoViewPlayActivity.class);  //进入播放页面
                    intent.putExtra("filePath", filePath);
                    intent.putExtra("isLocal", isLocal);
                    intent.putExtra("isLock", flag);
                    intent.putExtra("type", type);
                    intent.putExtra("courseId", aid);
                    intent.putExtra("courseConsumeCalories", cal); //消耗的卡路里
                    intent.putExtra("courseDuration", dur); //课程花费时间
                    intent.putExtra("courseName", courseName);
                    intent.putExtra("courseCostPoints", "");

                    startActivity(intent);
                    loadingDialog.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    //改变屏幕
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press returns true, so the default back handling never runs. In landscape a
        // press only requests portrait and the activity stays open; the next press, now in
        // portrait, finishes it. In any other orientation back does nothing. Non-back keys go to
        // the superclass.
        boolean done = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int mCurrentOrientation = getResources().getConfiguration().orientation;
            if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            done = super.onKeyDown(keyCode, event);
        }
        return done;
    }


    private long getSystemData() {
        return System.currentTimeMillis();
    }

    @Override
    public void onClick(View v) {
        LogUtil.e("==============PlayerActivity TAG:", "onclick - " + v.getId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * applyDimension multiplies by the display density and the cast truncates. For example, 10 dp
     * at density 1.5 gives 15 px, while 3 dp gives 4.5, truncated to 4.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    //弹出设置网络的对话框
    public void ShowSetNetDialog() {
        // The dialog is shown first and then resized. The width uses integer arithmetic,
        // multiplying before dividing: 1080 * 5 / 6 = 900, and a 1000 px display gives 833 rather
        // than the 830 that dividing first would give.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("您正在使用非WIFI网络播放视频，会消耗手机流量，如执意使用请在设置内打开开关！")
                .setPositiveButton("确定", null).create();

        dialog.show();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参值
        p.width = this.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6; // 宽度为屏幕宽度的5/6
        dialog.getWindow().setAttributes(p); // 设置生效
    }

    //弹出检查网络的对话框
    public void ShowCheckNetDialog() {
        // Same sizing as ShowSetNetDialog with a different message. There is no negative button,
        // and the positive button has no listener, so tapping it only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("网络不给力，请检查您的网络！")
                .setPositiveButton("确定", null).create();

        dialog.show();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参值
        p.width = this.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6; // 宽度为屏幕宽度的5/6
        dialog.getWindow().setAttributes(p); // 设置生效
    }

    private void completion(String atid, String aid, String uid, Double finishtime, String action_name, int is_done){
        new HttpRequestUtil(this, true).post(
            HttpConstant.COMPLECTION,
            HttpRequestParams.getComplectionData(atid, aid, uid, finishtime, action_name, is_done),
            true,
            true,
            new HttpRequestInterface() {
                @Override
                public void onError(String message) {

                }

                @Override
                public void onSuccess(String message) {

                }

                @Override
                public void onSuccess(JSONObject jsonObject) {

                }

                @Override
                public void onSuccess(JSONArray jsonArray) {

                }

                @Override
                public void onSuccessRegister() {

                }
            });
    }

}
