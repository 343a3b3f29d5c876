/*
 * Hosts the app's main screen: a TabHost of four activity tabs driven by four custom bottom
 * buttons, plus a version check that can download and install a new APK. onCreate builds the tabs
 * via loadIntent and selects the first one, and both onClick and the back key switch tabs by tag.
 * Each onStart posts an EventBus event, starts app indexing and runs checkNewVision, whose
 * main-thread result feeds showUpdataDialog, then downloadFile and installApk. Those steps share
 * updataInfo, the dialog views and the isSure flag. When called, two coach-mark overlays
 * (showCustomPage, showCustomSixPage) highlight the tab bar.
 */
package com.example.iTaiChiAndroid;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iTaiChiAndroid.activity.NewTabOneActivity;
import com.example.iTaiChiAndroid.activity.NewTabSevenActivity;
import com.example.iTaiChiAndroid.activity.NewTabSixActivity;
import com.example.iTaiChiAndroid.activity.NewTabTwoActivity;
import com.example.iTaiChiAndroid.base.common.Configuration;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.DeviceUtil;
import com.example.iTaiChiAndroid.base.util.FileUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;
import com.example.iTaiChiAndroid.base.util.XUtilsDownFileUtil;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.data.remote.MyService;
import com.example.iTaiChiAndroid.data.remote.MyUpdataResponse;
import com.example.iTaiChiAndroid.entity.UpdataInfo;
import com.example.iTaiChiAndroid.interfaces.FileDownInterface;
import com.example.iTaiChiAndroid.view.GuideView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import roboguice.activity.RoboTabActivity;
import roboguice.inject.InjectView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Tab contents come from RoboTabActivity's TabHost, and the class itself is the click listener for
 * the four bottom buttons.
 */
public class MainActivity extends RoboTabActivity implements View.OnClickListener {

    /**
     * Log tag taken from the runtime class name, so a subclass would log under its own name.
     */
    String TAG = getClass().getSimpleName();

    public TabHost tabHost;
    @InjectView(R.id.first_radio_btn)
    RelativeLayout first_radio_btn;
    @InjectView(R.id.second_radio_btn)
    RelativeLayout second_radio_btn;
    @InjectView(R.id.three_radio_btn)
    RelativeLayout three_radio_btn;
    @InjectView(R.id.four_radio_btn)
    RelativeLayout four_radio_btn;
    @InjectView(R.id.base_line_color)
    public LinearLayout lineLayout;
    /**
     * Coach-mark overlays: guideView and guideView3 form the two-step sequence built in
     * showCustomPage, and guideView6 is the single step built in showCustomSixPage.
     */
    private GuideView guideView;
    private GuideView guideView3;
    private GuideView guideView6;
    private ImageView iv;

    @InjectView(R.id.first_radio_img)
    ImageView first_radio_img;
    @InjectView(R.id.second_radio_img)
    ImageView second_radio_img;
    @InjectView(R.id.three_radio_img)
    ImageView three_radio_img;
    @InjectView(R.id.four_radio_img)
    ImageView four_radio_img;
    @InjectView(R.id.unReadImg)
    ImageView unReadImg;

    /**
     * Holder for the storage-permission helper; the only method called on it is static, so the
     * instance just routes that call.
     */
    public PermissionUtils permissions;

    /**
     * Same object as this, kept so Intents and anonymous classes can use the activity as a
     * Context.
     */
    private Context instance;

    /**
     * Time in ms of the last back press that switched tab or exited; back presses within 2000 ms
     * of it are swallowed.
     */
    private long exitTime = 0;

    /**
     * Latest update data from the server, set in checkNewVision's onNext and read by
     * showUpdataDialog and downloadFile.
     */
    UpdataInfo updataInfo;

    /**
     * App-indexing client, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;
    /**
     * Update dialog and its views, kept as fields so the download callbacks can swap the buttons
     * for the progress bar after the dialog is built.
     */
    DialogPlus downLoadDilog;
    TextView context;
    Button cancelBtn;
    LinearLayout operateLinear;
    Button sureBtn;
    ProgressBar progress;
    /**
     * True after the user pressed confirm; while it is set, dismissing the dialog reopens it, so
     * it is cleared before each deliberate dismiss.
     */
    boolean isSure;
    /**
     * Set by onNext when the server version code exceeds the installed one; showUpdataDialog does
     * nothing while it is false.
     */
    boolean haveNewVersion;

    String downloadUrl;

    MyService myService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status and navigation bars exist from API 19 on, so older versions keep the
        // default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        LogUtil.e("-----------MainActivity TAG", "onCreate-1");
        permissions = new PermissionUtils();
        instance = this;
        //移除顶部标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyApplication.getInstance().addActivity(this);
        LogUtil.e("-----------MainActivity TAG", "onCreate-2");
        // Window features must be requested before setContentView, and the @InjectView fields are
        // filled only once this layout is set, which is why the listeners are attached after it.
        setContentView(R.layout.main);

        first_radio_btn.setOnClickListener(this);
        second_radio_btn.setOnClickListener(this);
        three_radio_btn.setOnClickListener(this);
        four_radio_btn.setOnClickListener(this);

        // The tabs must exist before setCurrentTabChecked selects one by tag.
        loadIntent();

        setCurrentTabChecked(true, false, false, false);
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        // A pending URL held in MyApplication.clickOpenBrower is opened once; openBrowser resets
        // it to an empty string, so a later onCreate skips it.
        if(MyApplication.clickOpenBrower != null && (MyApplication.clickOpenBrower).length() > 0)
        {
            openBrowser(MyApplication.getInstance().getApplicationContext(),MyApplication.clickOpenBrower);
        }
        LogUtil.e("-----------MainActivity TAG", "onCreate-end");
    }

    private ImageView sixGuideView;

    /**
     * Shows a single overlay that highlights the tab bar with the action guide image above it;
     * tapping the overlay hides it.
     */
    public void showCustomSixPage() {
        sixGuideView = new ImageView(this);
        sixGuideView.setImageResource(R.drawable.action_guide_view);
        RelativeLayout.LayoutParams sixParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sixGuideView.setLayoutParams(sixParams);

        guideView6 = GuideView.Builder
                .newInstance(this)
                .setTargetView(findViewById(R.id.main_tab_group))
                .setCustomGuideView(sixGuideView, null, null)
                .setDirction(GuideView.Direction.TOP)
                .setRadius(20)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setBgColor(getResources().getColor(com.example.iTaiChiAndroid.R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView6.hide();
                    }
                })
                .build();

        guideView6.setWidth(0);
        guideView6.setHeight(0);
        guideView6.setType(1);
        guideView6.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permission, int[] grantResults) {
        // Only request code 1 is handled; other codes go straight to the superclass call below.
        switch (requestCode) {
            // Granted here means at least one result with the first one granted; the toast also
            // needs mounted external storage and isGrantExternlRW returning true, and that call
            // issues a new request if its own check fails.
            case 1: {
                //判用户是否允许了权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //判断用户是否给了动态权限
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                            && permissions.isGrantExternlRW(this, requestCode)) {
                        Toast.makeText(this, "获得授权", Toast.LENGTH_LONG).show();
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(MainActivity.this, "buxing", Toast.LENGTH_SHORT).show();

                        }
                    });
                }
                break;
            }
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
    }

    /**
     * Builds two overlays over the tab bar before showing the first; tapping the first hides it
     * and shows the second, and tapping the second hides it and drops both references.
     */
    public void showCustomPage() {
        iv = new ImageView(this);
        iv.setImageResource(R.drawable.guide_1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv.setLayoutParams(params);

        threeGuideView = new ImageView(this);
        threeGuideView.setImageResource(R.drawable.guide_3);
        RelativeLayout.LayoutParams threeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        threeGuideView.setLayoutParams(threeParams);

        guideView = GuideView.Builder
                .newInstance(this)
                .setTargetView(findViewById(R.id.main_tab_group))
                .setCustomGuideView(iv, null, null)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setRadius(20)
                .setBgColor(getResources().getColor(com.example.iTaiChiAndroid.R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView.hide();
                        guideView3.show();
                    }
                })
                .build();
        guideView.setWidth(0);
        guideView.setHeight(0);
        guideView.setType(1);

        // guideView3 must be assigned before the first overlay can be tapped, because that
        // callback shows it; showing starts only after both are built.
        guideView3 = GuideView.Builder
                .newInstance(this)
                .setTargetView(findViewById(R.id.main_tab_group))
                .setCustomGuideView(threeGuideView, null, null)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setRadius(20)
                .setBgColor(getResources().getColor(com.example.iTaiChiAndroid.R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView3.hide();
                        // Clearing both fields ends the sequence, so a further call to
                        // showCustomPage builds fresh overlays.
                        guideView = null;
                        guideView3 = null;
                    }
                })
                .build();
        guideView3.setWidth(0);
        guideView3.setHeight(0);
        guideView3.setType(1);
        guideView.show();
    }

    private ImageView threeGuideView;

    /**
     * Switches to the tab whose flag is true, marks its bottom icon pressed and the other three
     * normal. Flags are applied in order, so if several are true the last one wins; all false
     * changes nothing.
     */
    private void setCurrentTabChecked(boolean msgChk, boolean addrChk, boolean confChk, boolean settingChk) {
        if (msgChk) {
            tabHost.setCurrentTabByTag(getString(R.string.first_tab_host));
            first_radio_img.setImageResource(R.drawable.homepage_icon_practice_pressed);
            second_radio_img.setImageResource(R.drawable.homepage_icon_discover_normal);
            three_radio_img.setImageResource(R.drawable.homepage_icon_notice_normal);
            four_radio_img.setImageResource(R.drawable.homepage_icon_me_normal);

        }
        if (addrChk) {
            tabHost.setCurrentTabByTag(getString(R.string.second_tab_host));
            first_radio_img.setImageResource(R.drawable.homepage_icon_practice_normal);
            second_radio_img.setImageResource(R.drawable.homepage_icon_discover_pressed);
            three_radio_img.setImageResource(R.drawable.homepage_icon_notice_normal);
            four_radio_img.setImageResource(R.drawable.homepage_icon_me_normal);

        }

        if (confChk) {
            tabHost.setCurrentTabByTag(getString(R.string.three_tab_action));
            first_radio_img.setImageResource(R.drawable.homepage_icon_practice_normal);
            second_radio_img.setImageResource(R.drawable.homepage_icon_discover_normal);
            three_radio_img.setImageResource(R.drawable.homepage_icon_notice_pressed);
            four_radio_img.setImageResource(R.drawable.homepage_icon_me_normal);

        }
        if (settingChk) {
            tabHost.setCurrentTabByTag(getString(R.string.four_tab_host));
            first_radio_img.setImageResource(R.drawable.homepage_icon_practice_normal);
            second_radio_img.setImageResource(R.drawable.homepage_icon_discover_normal);
            three_radio_img.setImageResource(R.drawable.homepage_icon_notice_normal);
            four_radio_img.setImageResource(R.drawable.homepage_icon_me_pressed);

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled here in full: only a first key-down more than 2000 ms after exitTime
        // acts, and every other back event (key-up, repeats, quick presses) is consumed by
        // returning true. Example: back on the second tab at 10000 ms with exitTime 0 switches to
        // the first tab and sets exitTime to 10000; a press at 11000 is ignored (gap 1000); one at
        // 12500 on the first tab ends the process.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0
                    && (System.currentTimeMillis() - exitTime) > 2000) {
                if(tabHost.getCurrentTabTag().equals(getString(R.string.first_tab_host)))
                {
                    System.exit(0);
                }else {
                    tabHost.setCurrentTabByTag(getString(R.string.first_tab_host));
                }
                exitTime = System.currentTimeMillis();
                return false;
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Adds the four tabs in order, each tag and indicator taken from a string resource and each
     * content an Activity started by Intent; setCurrentTabChecked and dispatchKeyEvent find tabs
     * by these same tags.
     */
    private void loadIntent() {
        tabHost = this.getTabHost();
        tabHost.addTab(tabHost
                .newTabSpec(getString(R.string.first_tab_host))
                .setIndicator(getString(R.string.first_tab_host))
                .setContent(new Intent(instance, NewTabOneActivity.class))
        );
        tabHost.addTab(tabHost
                .newTabSpec(getString(R.string.second_tab_host))
                .setIndicator(getString(R.string.second_tab_host))
                .setContent(new Intent(instance, NewTabSevenActivity.class))
        );
        tabHost.addTab(tabHost
                .newTabSpec(getString(R.string.three_tab_action))
                .setIndicator(getString(R.string.three_tab_action))
                .setContent(new Intent(instance, NewTabSixActivity.class))
        );
        tabHost.addTab(tabHost
                .newTabSpec(getString(R.string.four_tab_host))
                .setIndicator(getString(R.string.four_tab_host))
                .setContent(new Intent(instance, NewTabTwoActivity.class)));



    }

    @Override
    protected void onStart() {
        super.onStart();
        client.connect();
        // The first-open flag is cleared on the first start, so it reads false from then on.
        if (SharePreferenceUtil.getInstance().getIsFirstOpen()) {
            SharePreferenceUtil.getInstance().setIsFirstOpen(false);
        }
        // Posts the Integer 100 on the default EventBus, reaching subscribers registered for that
        // type.
        EventBus.getDefault().post(100);
        /**
         * 检查版本更新
         */
        checkNewVision();
        // The indexing action is rebuilt identically in onStop, so the end call there matches this
        // start.
        Action viewAction = Action.newAction(
                "http://schema.org/ViewAction",
                "Main Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.example.iTaiChiAndroid/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Action viewAction = Action.newAction(
                "http://schema.org/ViewAction",
                "Main Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.example.iTaiChiAndroid/http/host/path")
        );
        // Indexing must end before the client disconnects.
        AppIndex.AppIndexApi.end(client, viewAction);
        Log.d(TAG, "onStop");
        client.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");

    }

    @Override
    public void onClick(View view) {
        // Maps each bottom button to its tab; clicks from any other view do nothing.
        switch (view.getId()) {
            case R.id.first_radio_btn:
                setCurrentTabChecked(true, false, false, false);
                break;
            case R.id.second_radio_btn:
                setCurrentTabChecked(false, true, false, false);
                break;
            case R.id.three_radio_btn:
                setCurrentTabChecked(false, false, true, false);
                break;
            case R.id.four_radio_btn:
                setCurrentTabChecked(false, false, false, true);
                break;
        }
    }

    /**
     * Opens url through a browser chooser, or shows a toast when no activity can view it. It is
     * static so it works with any Context; onCreate passes the application context.
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri consUri = Uri.parse(url);
        intent.setData(consUri);
        // 此类判断能响应这个Intent的Activity
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // 获取能响应的组件
            ComponentName componentName = intent
                    .resolveActivity(context.getPackageManager());
            Log.d("TAG", "componentName = " + componentName.getClassName());
            Intent chooser = Intent.createChooser(intent, "请选择浏览器");
            // 非Activity的Context启动需要新任务
            if (!(context instanceof Activity)) {
                // Starting an Activity from a non-Activity context, such as the application
                // context passed by onCreate, requires a new task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
        } else {
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
        MyApplication.getInstance();
        // Cleared on both paths so the pending URL is opened at most once.
        MyApplication.clickOpenBrower="";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 查询是否有未读的公告
     */
    private void getUnReadedNotice(){
        // Posts an empty body to the unread-notice endpoint; only the JSONObject callback acts,
        // and the other callbacks do nothing.
        new HttpRequestUtil(instance,true).post(HttpConstant.PARAMS_NOTICE_UNREAD, "", false, false,
                new HttpRequestInterface() {
                    @Override
                    public void onSuccess(String resultStr) {

                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        LogUtil.d(TAG,"onSuccess "+result.toString());
                        // optString returns an empty string when the key is missing, so only an
                        // explicit "1" shows the unread badge and anything else hides it.
                        String hasUnRead = result.optString("hasUnRead");
                        if("1".equals(hasUnRead)){
                            unReadImg.setVisibility(View.VISIBLE);
                        }else {
                            unReadImg.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(JSONArray resultJsonArray) {

                    }

                    @Override
                    public void onSuccessRegister() {

                    }

                    @Override
                    public void onError(String errorString) {

                    }
                });
    }
    /**
     * Asks the server for the latest version; the request runs on the IO scheduler and results
     * arrive on the main thread, so onNext can build the dialog directly. Errors are only logged.
     */
    private void checkNewVision(){
        // Resets any earlier confirm choice before a new check, so a leftover true cannot make the
        // dialog reopen.
        isSure = false;
        HttpMethod.getInstance(this).haveToken();
        myService = HttpMethod.getInstance(this).getRetrofit().create(MyService.class);
        Observable<MyUpdataResponse> observable = myService.updateNewViseon()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Subscriber<MyUpdataResponse> subscriber = new Subscriber<MyUpdataResponse>() {
            @Override
            public void onCompleted() {
                Log.e("tao", "onCompleted");
            }
            @Override
            public void onError(Throwable e) {
                Log.e("tao", "onError");
            }
            @Override
            public void onNext(MyUpdataResponse response) {
                Log.e("tao","onNext");
                if(response.getResult() == 1){
                    updataInfo = response.getData();
                    try {
                        // Example: server version "12" against installed code 11 sets
                        // haveNewVersion and shows the dialog, while "11" or lower keeps it
                        // hidden. A non-numeric version throws NumberFormatException, caught
                        // below, so no dialog appears; a result other than 1 is ignored.
                        if(Integer.parseInt(updataInfo.getNewAppVersion())>DeviceUtil.getAppVersionCode(MainActivity.this)){
                            haveNewVersion = true;
                        }else {
                            haveNewVersion = false;
                        }
                        showUpdataDialog();
                    }catch (Exception e){

                    }
                }
            }
        };

        observable.subscribe(subscriber);
    }
    /**
     * Builds and shows a non-cancelable update dialog, only when haveNewVersion is set.
     */
    private void showUpdataDialog() {
        if (haveNewVersion) {
            //弹出版本更新提示
            downLoadDilog = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(R.layout.version_dialog))
                    .setGravity(Gravity.CENTER)
                    .setContentWidth(WindowManager.LayoutParams.WRAP_CONTENT)
                    .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                    .setCancelable(false)
                    .setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogPlus dialog) {
                            // While isSure is true, any dismissal reopens the dialog; the download
                            // callbacks clear isSure first so that their dismiss closes it for
                            // good.
                            if (isSure) {
                                downLoadDilog.show();
                            }
                        }
                    }).setCancelable(false)//返回键可否取消
                    .create();
            View view = downLoadDilog.getHolderView();
            context = (TextView) view.findViewById(R.id.context);
            TextView contextOther = (TextView) view.findViewById(R.id.context_other);
            TextView stuff = (TextView) view.findViewById(R.id.comfirm_gender_text);
            //隐藏无用的控件
            contextOther.setVisibility(View.GONE);
            stuff.setVisibility(View.GONE);

            // Fills the newst_version format with the installed version code and the server's
            // version string.
            context.setText(String.format(getString(R.string.newst_version), DeviceUtil.getAppVersionCode(this) + "", updataInfo.getNewAppVersion()));
            operateLinear = (LinearLayout) view.findViewById(R.id.operateLinear);
            cancelBtn = (Button) view.findViewById(R.id.cancel_gender_btn);
            sureBtn = (Button) view.findViewById(R.id.sure_gender_btn);
            progress = (ProgressBar) view.findViewById(R.id.progressBar);
            //如果是强制更新的话, 就不显示cancel按钮
            if (updataInfo.getIsForced() == 1) {
                // A forced update (isForced equal to 1) leaves only the confirm button.
                cancelBtn.setVisibility(View.GONE);
            }
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before dismiss so onDismiss does not reopen the dialog.
                    isSure = false;
                    downLoadDilog.dismiss();
                }
            });
            sureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is recorded first so that a dismissal during the download reopens
                    // the dialog.
                    isSure = true;
                    downloadFile();
                }
            });
            downLoadDilog.show();
        }
    }
    private void downloadFile(){
        downloadUrl = updataInfo.getDownloadURL();
        // The file keeps the URL's last segment with its leading slash, so a URL ending in
        // files/app.apk gives the install directory plus "/app.apk"; a URL with no slash makes
        // substring(-1) throw.
        String downloadPath = Configuration.getInstallDirectoryPath() + downloadUrl.substring(downloadUrl.lastIndexOf("/"));
        // An earlier file at that path is deleted so the download starts fresh.
        if (FileUtil.fileExists(downloadPath)) {
            FileUtil.deleteFile(downloadPath);
        }
        XUtilsDownFileUtil.getInstance().downFile(downloadUrl, downloadPath, new FileDownInterface() {
            // On start the buttons are hidden, and the message and progress bar switch to the
            // downloading state.
            @Override
            public void start() {
                //下载进度
                operateLinear.setVisibility(View.GONE);
                context.setText(getString(R.string.apk_is_downing));
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Byte counts are divided by 1000 to fit ProgressBar's int range; for example
                // 25,000,000 bytes gives a max of 25000.
                progress.setMax((int) (total/1000));
                progress.setProgress((int)(current/1000));
            }

            @Override
            public void onSuccess(File file) {
                // isSure is cleared before dismiss so onDismiss does not reopen the dialog; the
                // downloaded APK then goes to the installer.
                isSure = false;
                if (downLoadDilog!=null){
                    downLoadDilog.dismiss();
                }
                installApk(file);
            }

            @Override
            public void onFailure(String errorStr) {
                // Same teardown as on success, followed by a failure toast.
                isSure = false;
                if (downLoadDilog!=null){
                    downLoadDilog.dismiss();
                }
                PromptUtil.showToastMessage(
                        getString(R.string.newst_version_down_fail), MainActivity.this,
                        false);
            }
        });
    }
    /**
     * Hands the APK file URI to the system with the package-archive MIME type; NEW_TASK puts the
     * installer in its own task.
     */
    private void installApk(File file) {
        //得到app的apk路径
        Uri uri = Uri.fromFile(file);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // 执行意图进行安装
        startActivity(install);
    }
}
