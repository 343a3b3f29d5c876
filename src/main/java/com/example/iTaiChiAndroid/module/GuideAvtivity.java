/*
 * Shows a start screen with two single-image banners and three buttons, each of which opens
 * another screen and closes this one. When the application holds a pending link in
 * MyApplication.clickOpenBrower, onCreate passes it to openBrowser. openBrowser opens a browser
 * chooser and then empties that shared field, so the link is handled only once. ButterKnife wires
 * the views and clicks in onCreate, so the bound fields can be used only after ButterKnife.bind
 * has run.
 */
package com.example.iTaiChiAndroid.module;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.example.iTaiChiAndroid.MainActivity;
import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.module.login.LoginActivity;
import com.example.iTaiChiAndroid.module.register.RegisterActivity;

import java.util.Arrays;

public class GuideAvtivity extends Activity {
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.guid_register_btn)
    Button guidRegisterBtn;
    @BindView(R.id.guid_login_btn)
    Button guidLoginBtn;
    @BindView(R.id.guid_skip_btn)
    Button guidSkipBtn;
    @BindView(R.id.banner_other)
    BGABanner bannerOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the application's activity list before any layout work.
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.guid_activity);
        // Must come after setContentView because binding looks up ids in the inflated layout;
        // initBanner below relies on the bound banner fields.
        ButterKnife.bind(this);
        initBanner();

        // Both null and empty skip the browser. openBrowser resets this static field to an empty
        // string, so recreating the activity does not open the same link again.
        if (MyApplication.clickOpenBrower != null && MyApplication.clickOpenBrower.length() > 0) {
            // The application context is passed instead of this activity, so openBrowser takes its
            // non-activity branch and adds FLAG_ACTIVITY_NEW_TASK.
            openBrowser(MyApplication.getInstance().getApplicationContext(), MyApplication.clickOpenBrower);
        }
    }
    /**
     * Both banners get an adapter whose fillBannerItem does nothing, so each item shows only what
     * setData supplies.
     */
    private void initBanner() {
        banner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View view, Object model, int position) {

            }
        });
        bannerOther.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
            }
        });
        // Each list holds a single drawable id, so each banner shows exactly one page.
        bannerOther.setData(Arrays.asList(R.drawable.trans_bk), null);
        banner.setData(Arrays.asList(R.drawable.start_page), null);
    }

    /**
     * One handler serves all three buttons. Every branch starts its target screen and then
     * finishes this activity, so pressing back on the next screen does not return here.
     */
    @OnClick({R.id.guid_skip_btn, R.id.guid_register_btn, R.id.guid_login_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guid_skip_btn: {
                Intent gotoSkip = new Intent(this, MainActivity.class);
                startActivity(gotoSkip);
                finish();
                break;

            }
            case R.id.guid_register_btn: {
                Intent gotoRgister = new Intent(this, RegisterActivity.class);
                startActivity(gotoRgister);
                finish();
                break;
            }
            case R.id.guid_login_btn: {
                Intent gotoLogin = new Intent(this, LoginActivity.class);
                // Only the login path adds this boolean extra. The receiving screen reads it under
                // the key "isSkipGuideActivity".
                gotoLogin.putExtra("isSkipGuideActivity",true);
                startActivity(gotoLogin);
                finish();
                break;
            }
        }
    }

    /**
     * Builds a VIEW intent for url and checks that some installed activity can handle it. If one
     * can, it starts a chooser; if none can, it shows a toast. Either way it then clears
     * clickOpenBrower.
     */
    public static void openBrowser(Context context, String url) {

        Intent intent = new Intent();
        //指定动作
        intent.setAction("android.intent.action.VIEW");
        //指定打开的网址
        intent.setData(Uri.parse(url));

        // resolveActivity returns null when nothing on the device handles the intent, which sends
        // control to the toast branch.
        boolean resolveActivity = intent.resolveActivity(context.getPackageManager()) != null; //可以解析
        if (resolveActivity) {
            // Resolved a second time only to log the default handler's class name; the result of
            // the first call is not kept.
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            Log.d("TAG", "componentName = " + componentName.getClassName());
            // The chooser lets the user pick among capable apps instead of going straight to the
            // default.
            Intent chooser = Intent.createChooser(intent, "请选择浏览器");
            // Starting from a non-activity context needs a new task
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
        } else {
            // Uses the application context, so the toast does not depend on which kind of context
            // was passed in.
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }

        // Runs on both branches, so a link that could not be opened is dropped too. Although it is
        // written through the instance, this is the same static field that onCreate reads.
        MyApplication.getInstance().clickOpenBrower = "";
    }
}
