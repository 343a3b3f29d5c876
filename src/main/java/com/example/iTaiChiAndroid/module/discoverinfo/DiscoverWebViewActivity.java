/*
 * Shows one information article in a WebView. onCreate reads the article number, page type and
 * list position from the launching Intent, sets up the WebView, then calls loadData, which posts
 * the number as JSON and renders the returned HTML. The toolbar's favourite icon reflects
 * isCollect: onResume asks the server for it, and collectInformation toggles it. The share icon
 * opens a share sheet whose result comes back as a toast through handler. Video full screen goes
 * through MyWebChromeClient, which moves the player view into mFullscreenContainer and forces
 * landscape; hideCustomView or the back key undoes it.
 */
package com.example.iTaiChiAndroid.module.discoverinfo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestParams;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;
import com.example.iTaiChiAndroid.data.remote.DiscoverService;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.interfaces.DialogClickInterface;
import com.example.iTaiChiAndroid.interfaces.SharePlatformInterface;
import com.example.iTaiChiAndroid.module.MyBaseActivity;
import com.example.iTaiChiAndroid.module.login.LoginActivity;
import com.example.iTaiChiAndroid.uitls.BrowserJsInject;
import com.example.iTaiChiAndroid.uitls.ErreoReminde;
import com.example.iTaiChiAndroid.uitls.RemindDilog;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoverWebViewActivity extends MyBaseActivity {

    /**
     * JSON key that loadData uses for the article number. The field is static but not final, so
     * assigning to it changes the key in later requests; collectInformation writes the same key as
     * a literal instead.
     */
    public static String INFORMATION_ID = "informationId";


    /**
     * ButterKnife.bind in onCreate fills these fields through DiscoverWebViewActivity_ViewBinding.
     * mContentView and mFullscreenContainer swap visibility when a video enters or leaves full
     * screen.
     */
    @BindView(R.id.main_content)
    FrameLayout mContentView;
    @BindView(R.id.fullscreen_custom_content)
    FrameLayout mFullscreenContainer;
    @BindView(R.id.discover_webview)
    WebView discoverWebview;
    @BindView(R.id.me_setting_icon)
    ImageView meSettingIcon;
    @BindView(R.id.discover_icon_favorite_img)
    ImageView discoverIconFavoriteImg;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;//发现页详情加载
    /**
     * Article number from the "pageNum" extra, or -1 when the extra is absent. It is the
     * informationId sent by loadData, collectInformation and getIsCollect, and the last segment of
     * the share link.
     */
    int num;
    String type;

    DiscoverService discoverService;
    Context context;
    /**
     * Read from Hawk only in onCreate, so it keeps that value while this activity lives. When it
     * is null, a favourite tap shows the login prompt instead of calling the server.
     */
    User user;
    /**
     * Row position in the list that opened this page, or -1 when absent. It is stored under the
     * Hawk key "remove" when a favourite is cancelled.
     */
    int position;
    RemindDilog success;

    ErreoReminde erreoReminde;
    Dialog progressDialog = null;
    /**
     * Kept in a field so onDestroy can cancel the article request.
     */
    Call<ResponseBody> call;
    /**
     * Local copy of the favourite state. getIsCollect sets it from the server, and
     * collectInformation flips it after each successful toggle. It decides whether a toggle is
     * reported as collected or as cancelled.
     */
    boolean isCollect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);

        ButterKnife.bind(this);
        context = this;
        discoverIconFavoriteImg.setVisibility(View.VISIBLE);
        meSettingIcon.setVisibility(View.VISIBLE);
        toolbarTitle.setText(getResources().getString(R.string.information_detail));
        // The settings icon is reused as the share button, so it gets the share drawable and
        // routes to shareEvent in onClick.
        meSettingIcon.setImageDrawable(getResources().getDrawable(R.drawable.add_icon_share));
        num = getIntent().getIntExtra("pageNum", -1);
        type = getIntent().getStringExtra("pageType");
        position = getIntent().getIntExtra("position", -1);

        user = Hawk.get("userInfo");

        // JavaScript must be on for the local_obj bridge registered in loadData and for the script
        // loaded in onPageFinished.
        discoverWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        discoverWebview.getSettings()
                .setJavaScriptEnabled(true);
        discoverWebview.setWebChromeClient(new MyWebChromeClient());
        discoverWebview.requestFocus();
        discoverWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, including pages reached through
                // shouldOverrideUrlLoading. It loads whatever BrowserJsInject.fullScreenByJs
                // returns for that page's URL.
                view.loadUrl(BrowserJsInject.fullScreenByJs(url));
            }
        });

        discoverWebview.getSettings().setAllowFileAccess(true);
        discoverWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        discoverWebview.getSettings().setDisplayZoomControls(true);
        // Called last so the settings and both clients are in place before any HTML arrives.
        loadData();


    }

    /**
     * Toggles orientation: portrait becomes landscape, and any other reported orientation becomes
     * portrait. The JavaScript playing() and log() bridge methods call it.
     */
    public void fullScreen() {
        int orientation = this.getResources().getConfiguration().orientation; //获取屏幕方向
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    private void loadData() {
        HttpMethod.getInstance(this).haveToken();
        // A new service is created on every call from the shared Retrofit instance.
        discoverService = HttpMethod.getInstance(this).getRetrofit().create(DiscoverService.class);
        JSONObject json = new JSONObject();
        try {
            json.put(INFORMATION_ID, num);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For num 42 the body is {"informationId":42}.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        call = discoverService.loadaHtmlDetailData(requestBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-2xx replies go to onFailure, which takes no action.
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                String str = null;
                try {
                    // string() reads and closes the whole body, so it can be called only once per
                    // response.
                    str = response.body().string();
                    // Registered before loadDataWithBaseURL because a WebView exposes an added
                    // interface only from the next page load. Page scripts can then call
                    // local_obj.playing() to toggle orientation.
                    discoverWebview.addJavascriptInterface(new Object() {
                        @JavascriptInterface
                        public void playing() {
                            Log.i("video", "=======================");
                            fullScreen();
                        }
                    }, "local_obj");

                    // A null base URL makes the page load with an about:blank origin, so relative
                    // links in the HTML have nothing to resolve against.
                    discoverWebview.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);

                } catch (IOException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


    }

    /**
     * Reached through the debounced listeners that the view binding installs on both icons.
     */
    @OnClick({R.id.me_setting_icon, R.id.discover_icon_favorite_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.me_setting_icon:
                shareEvent();//分享按钮
                break;
            case R.id.discover_icon_favorite_img:

                // 没有登录的情况下，点击收藏按钮，提示登录
                if (user != null) {
                    collectInformation();
                } else {
                    PromptUtil.showMessageHint(this, getString(R.string.please_login), getString(R.string.cancel), getString(R.string.ok), new DialogClickInterface() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void ensure() {
                            gotoLoginPage();
                        }
                    });
                }
                break;

        }
    }

    /**
     * Parses the string SDK level. If parsing fails it returns 0, which makes the version check in
     * onShowCustomView false, so no full-screen view is shown.
     */
    public static int getPhoneAndroidSDK() {
        int version = 0;
        try {
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void onPause() {
        super.onPause();
        discoverWebview.onPause();
    }

    @Override
    public void onResume() {
        // Also runs when returning from LoginActivity. Because getIsCollect checks login through
        // SharePreferenceUtil rather than the user field, the icon state refreshes after a login.
        super.onResume();
        //获取这个信息是否收藏
        getIsCollect();
        discoverWebview.onResume();
    }

    /**
     * The toolbar and content are shown again even when no custom view is active, so a repeated
     * call still leaves the normal layout visible.
     */
    private void hideCustomView() {
        toolbar.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.VISIBLE);
        if (mCustomView == null) {
            return;
        }
        mCustomView.setVisibility(View.GONE);
        mFullscreenContainer.removeView(mCustomView);
        // Cleared before onCustomViewHidden is called. If that callback leads back into
        // onHideCustomView, the second pass then returns at the null check instead of removing the
        // view twice.
        mCustomView = null;
        mFullscreenContainer.setVisibility(View.GONE);
        try {
            // Any exception thrown by the WebView callback is swallowed, so the orientation reset
            // below still runs.
            mCustomViewCallback.onCustomViewHidden();
        } catch (Exception e) {
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * Non-null exactly while a full-screen video view is attached. onShowCustomView and onKeyDown
     * branch on it.
     */
    private View mCustomView = null;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Forwards to the three-argument overload with orientation -1; that overload ignores
            // the value.
            this.onShowCustomView(view, -1, callback);
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, int orientation, CustomViewCallback callback) {
            // Only one custom view can be active, so a second request is refused by hiding it
            // through its own callback right away.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
            } else {
                if (getPhoneAndroidSDK() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    mFullscreenContainer.addView(view);
                    mCustomView = view;
                    mCustomViewCallback = callback;

                    mContentView.setVisibility(View.GONE);
                    toolbar.setVisibility(View.GONE);
                    mFullscreenContainer.setVisibility(View.VISIBLE);
                    // Puts the full-screen container above its siblings so the video is drawn on
                    // top.
                    mFullscreenContainer.bringToFront();

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // call is assigned in onCreate through loadData, so it is set here. Cancelling it keeps a
        // late reply from touching the WebView after it is destroyed.
        call.cancel();

        // Blank content, stopLoading and clearing both clients come before destroy, so no page or
        // client callback reaches this activity afterwards. The field is then set to null.
        discoverWebview.loadData("", "text/html; charset=UTF-8", null);
        discoverWebview.stopLoading();
        discoverWebview.setWebChromeClient(null);
        discoverWebview.setWebViewClient(null);
        discoverWebview.destroy();
        discoverWebview = null;
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press while a video is full screen only leaves full screen and consumes the key.
        // Otherwise the activity finishes. Any other key returns false, so default handling still
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mCustomView != null) {   //退出全屏
                hideCustomView();
                return true;
            } else {
                finish();

            }

        }
        return false;
    }

    /**
     * 收藏和取消收藏
     */
    private void collectInformation() {
        // The progress dialog is dismissed on every path that reaches either callback, including a
        // non-2xx reply, because that reply is forwarded to onFailure.
        progressDialog = PromptUtil.showProgressMessage(getString(R.string.data_loading), this, null);
        progressDialog.show();
        discoverService = HttpMethod.getInstance(this).getRetrofit().create(DiscoverService.class);
        JSONObject json = new JSONObject();
        try {
            json.put("informationId", num);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("tao11", json.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // The same endpoint both collects and uncollects, so the local isCollect value, not the
        // request, decides which message is shown.
        Call<ResponseBody> callCollect = discoverService.collectInformation(requestBody);
        callCollect.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body().string());
                    // Example: isCollect false with result 1 gives true, the pressed icon, the
                    // success text and "remove" set to -1. If isCollect was true, it gives false,
                    // the normal icon, and "remove" set to position, such as 3.
                    if (jsonObject.optInt("result") == 1) {
                        success = new RemindDilog(DiscoverWebViewActivity.this, 2);
                        if (!isCollect) {
                            isCollect = true;
                            discoverIconFavoriteImg.setImageDrawable(getResources().getDrawable(R.drawable.discover_icon_favorite_pressed));
                            success.setString(getApplication().getResources().getString(R.string.information_collect_success));
                            Hawk.put("remove", -1);

                        } else {
                            isCollect = false;
                            discoverIconFavoriteImg.setImageDrawable(getResources().getDrawable(R.drawable.discover_icon_favorite_normal));
                            success.setString(getApplication().getResources().getString(R.string.information_collect_cancel_success));
                            Hawk.put("remove", position);
                        }
                        success.showDialog();
                    } else {
                        // Any result other than 1 is handled only by building an ErreoReminde from
                        // errorNo. The icon and isCollect are left unchanged.
                        erreoReminde = new ErreoReminde(jsonObject.optInt("errorNo"), DiscoverWebViewActivity.this);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                success = new RemindDilog(DiscoverWebViewActivity.this, 0);
                success.setString(getApplication().getResources().getString(R.string.information_collect_defeated));
                success.showDialog();
            }
        });

    }

    /**
     * 获得这个资讯是否收藏
     */
    private void getIsCollect() {
        // Runs only when logged in. The icon stays unclickable until onSuccess(JSONObject) or
        // onError re-enables it, so a tap cannot toggle against a stale isCollect.
        if (SharePreferenceUtil.getInstance().userIsLogin()) {
            discoverIconFavoriteImg.setClickable(false);
            new HttpRequestUtil(this, true).post(HttpConstant.PARAMS_IS_COLLECT, HttpRequestParams.getIsCollectParams(String.valueOf(num)), false, false, new HttpRequestInterface() {
                @Override
                public void onSuccess(String resultStr) {

                }

                @Override
                public void onSuccess(JSONObject result) {
                    discoverIconFavoriteImg.setClickable(true);
                    String isCollectStr = result.optString("isCollect");
                    // Only the string "1" counts as collected. A missing key gives an empty string
                    // and therefore the normal icon.
                    if ("1".equals(isCollectStr)) {
                        isCollect = true;
                        discoverIconFavoriteImg.setImageDrawable(getResources().getDrawable(R.drawable.discover_icon_favorite_pressed));

                    } else {
                        isCollect = false;
                        discoverIconFavoriteImg.setImageDrawable(getResources().getDrawable(R.drawable.discover_icon_favorite_normal));
                    }

                }

                @Override
                public void onSuccess(JSONArray resultJsonArray) {

                }

                @Override
                public void onError(String errorString) {
                    discoverIconFavoriteImg.setClickable(true);
                }

                @Override
                public void onSuccessRegister() {

                }
            });
        }
    }

    public void gotoLoginPage() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 分享
     */
    private void shareEvent() {
        // For num 42 the link ends in /detail/42. Title and image come from the "title" and
        // "imagePath" Intent extras, which may be null if the launcher did not set them.
        String linkUrl = "http://app.example/api/information/detail/" + num;
        String titleName = getIntent().getStringExtra("title");
        String imagePath = getIntent().getStringExtra("imagePath");

        PromptUtil.showSharePlatform(context, 4, titleName, imagePath, linkUrl, new SharePlatformInterface() {
            @Override
            public void shareType(int shareType) {

            }

            @Override
            public void onSuccess() {
                // The share callbacks only post message codes; handler shows the toast on the
                // thread that created it, which is the one that built this activity.
                handler.sendEmptyMessage(1);

            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(2);
            }

        });

    }

    // 1: share succeeded, 2: share failed
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes other than 1 and 2 are ignored.
            switch (msg.what) {
                case 1:
                    PromptUtil.showToastMessage(getString(R.string.share_success), context, false);
                    break;
                case 2:
                    PromptUtil.showToastMessage(getString(R.string.share_fail), context, false);
                    break;

            }
        }
    };

    /**
     * Bridge object with one script-callable method, log(), which prints a line and toggles
     * orientation through fullScreen.
     */
    public class JsObject {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        JsObject(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void log() {
            System.out.println("返回结果");
            fullScreen();
        }
    }
}
