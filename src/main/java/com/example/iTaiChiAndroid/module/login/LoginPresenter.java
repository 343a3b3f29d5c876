/*
 * Drives the login screen: password login by mobile number, email or nickname, and third-party
 * login through ShareSDK for WeChat, Sina Weibo and QQ. Each login path shows a progress dialog
 * and posts a JSON body through a RegisterService built from the HttpMethod singleton. On a result
 * of 1, each path stores the User in Hawk under "userInfo", copies its token and uid into
 * HttpMethod and asks the view to open the main page. The fields progressDialog, platform, user
 * and registerService are overwritten by every call, so a login started while another is pending
 * replaces the state the earlier callbacks will use.
 */
package com.example.iTaiChiAndroid.module.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.util.Log4jUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.data.remote.MyResponse;
import com.example.iTaiChiAndroid.data.remote.RegisterService;
import com.example.iTaiChiAndroid.entity.ThirdPlatRequest;
import com.example.iTaiChiAndroid.entity.User;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter implements LoginContract.Presenter{
    LoginContract.View mView;
    Context mContext;
    RegisterService registerService;
    /**
     * Replaced by each login call; every callback dismisses whichever dialog the field holds when
     * that callback runs, not necessarily the one its own call showed.
     */
    Dialog progressDialog;;
    User user;
    /**
     * Filled only by the WeChat flow, from the profile map ShareSDK returns.
     */
    ThirdPlatRequest thirdPlatRequest;
    Activity activity;
    /**
     * The ShareSDK platform most recently requested by setThirdPlatform or loginThirdEvent.
     */
    Platform platform;
    static final String THRID_lOGIN_FACEBOOK = "facebook";
    static final String THRID_lOGIN_GOOLE = "google+'";
    static final String THRID_lOGIN_TWITTER = "twitter";
    static final String THRID_lOGIN_LINE = "line";
    static final String THRID_lOGIN_SINA = "sina";
    static final String THRID_lOGIN_WECHAT = "wechat";
    static final String THRID_lOGIN_QQ = "qq";
    /**
     * Set true by athouThirPlatform and false by fialAthouThirdPlatForm, driven by the getInfo
     * listener.
     */
    Boolean isAthou_FaceBook = false;
    Boolean isAthou_Google = false;

    LoginPresenter(Context context, LoginContract.View view,Activity activity1){

        mContext = context;
        mView = view;
        activity = activity1;
        // ShareSDK must be initialised before any ShareSDK.getPlatform call, so it runs here
        // rather than in setThirdPlatform.
        ShareSDK.initSDK(mContext);
    }

    @Override
    public void setThirdPlatform(String thirdPlatform) {
        switch (thirdPlatform){
            case THRID_lOGIN_FACEBOOK:
                platform = ShareSDK.getPlatform(Facebook.NAME);
                // Dropping a still-valid stored authorization makes the next request ask the user
                // to sign in again instead of reusing the cached account.
                if (platform.isAuthValid()) {
                    platform.removeAccount();
                }
                // In ShareSDK, false keeps single sign-on through the installed client app
                // enabled.
                platform.SSOSetting(false);
                platform.showUser(null);
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        platform.getDb().getUserGender(); //获取用户性别

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                break;
            case THRID_lOGIN_TWITTER:
                break;
            case THRID_lOGIN_LINE:
                break;
            case THRID_lOGIN_GOOLE:
                break;
            case THRID_lOGIN_SINA:
                loginThirdEvent(SinaWeibo.NAME);
                break;
            case THRID_lOGIN_WECHAT:
                // The dialog is shown before authorization starts and is dismissed by the ShareSDK
                // onError and onCancel callbacks or by the login request's subscriber.
                progressDialog = PromptUtil.showProgressMessage(mContext.getString(R.string.data_loading), mContext, null);
                progressDialog.show();
                platform = ShareSDK.getPlatform(Wechat.NAME);
                if (platform.isAuthValid()) {
                    // Clearing both the stored account and the authorization cookies stops a web
                    // authorization from silently reusing the previous WeChat session.
                    platform.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                        // showUser triggers the user-info action; only that action leads to the
                        // server login.
                        if (action == platform.ACTION_USER_INFOR) {
                            Iterator<Map.Entry<String, Object>> ite = hashMap.entrySet().iterator();
                            while(ite.hasNext()) {
                                Map.Entry<String, Object> entry = ite.next();
                                Object key = entry.getKey();
                                Object value = entry.getValue();
                                Log.e("third",key+"：" +" "+ value);
                            }
                            thirdPlatRequest = new ThirdPlatRequest();

                            thirdPlatRequest.setUnionid((String) hashMap.get("unionid"));
                            thirdPlatRequest.setCity((String) hashMap.get("country"));
                            thirdPlatRequest.setNickname((String) hashMap.get("nickname"));
                            // These casts assume the value types ShareSDK puts in the WeChat
                            // profile map; a value of another type throws ClassCastException
                            // inside this callback.
                            thirdPlatRequest.setSex((Integer) hashMap.get("sex"));
                            thirdPlatRequest.setOpenid((String) hashMap.get("openid"));
                            thirdPlatRequest.setHeadimgurl((String) hashMap.get("headimgurl"));
                            HttpMethod.getInstance(mContext).haveNoToken();
                            registerService = HttpMethod.getInstance(mContext).getRetrofit().create(RegisterService.class);
                            Gson gson = new Gson();
                            String arrayDataJson = gson.toJson(thirdPlatRequest);
                            // Built by string concatenation, with the type sent as the string "6",
                            // unlike loginThirdEvent, which sends a number. Example:
                            // {"thirdAppType": "6",
                            // "thirdAppData":{"openid":"...","nickname":"..."}}.
                            String requestBody = "{    \"thirdAppType\": \"6\", \"thirdAppData\":"+arrayDataJson+"}";
                            Log.e("third",requestBody);
                            RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                    requestBody);
                            // The request runs on the io scheduler and its results arrive on the
                            // main thread, so dismissing the dialog and calling the view happen on
                            // the UI thread.
                            registerService
                                    .loginWithThirdApp(requestBody1)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<MyResponse<User>>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Log.e("third","onError");
                                            progressDialog.dismiss();
                                        }

                                        @Override
                                        public void onNext(MyResponse<User> userInfo) {
                                            Log.e("third","onNext");
                                            progressDialog.dismiss();
                                            // Result 1 is success: the stored "userInfo" is later
                                            // read by showEmail, and the token and uid are kept in
                                            // HttpMethod for later requests. Any other result
                                            // passes the server's error number to the view.
                                            if (userInfo.getResult() == 1) {
                                                user = userInfo.getData().getJavaBean();
                                                Log.e("tao11", user.toString());
                                                Hawk.put("userInfo", user);
                                                HttpMethod.getInstance(mContext).setToken(user.getToken());
                                                HttpMethod.getInstance(mContext).setuId(user.getUId());
                                                mView.gotoMainPage();
                                                MyApplication.getInstance().aLYunUserLogin(""+ user.getuId(), user.getNickName());

                                            } else {
                                                mView.showRemider(userInfo.getError_no());
                                            }
                                        }
                                    });

                        }
                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable throwable) {

                        // Only the exception's simple class name is used to pick the message.
                        String expName = throwable.getClass().getSimpleName();
                        progressDialog.dismiss();
                        // TimerTask runs on a timer thread after a 1000 ms delay, so the toast is
                        // posted through handler to reach the handler's thread. Only the three
                        // missing-client or unsupported exceptions show the "no app" toast; any
                        // other error just closes the dialog.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if ("WechatClientNotExistException".equals(expName)
                                        || "WechatTimelineNotSupportedException".equals(expName)
                                        || "WechatFavoriteNotSupportedException".equals(expName)) {
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        }, 1000);

                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        progressDialog.dismiss();
                    }
                });
                // The listener is set before showUser so the authorization result reaches it.
                platform.SSOSetting(false);
                platform.showUser(null);

                break;
            case THRID_lOGIN_QQ:
                loginThirdEvent(QQ.NAME);

                break;
        }
    }
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the presenter,
     * which must have one. Message 0 shows the "no app" toast and message 1 the "login failed"
     * toast; other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    PromptUtil.showToastMessage(mContext.getString(R.string.no_app), mContext, false);
                    break;
                case 1:
                    PromptUtil.showToastMessage(mContext.getString(R.string.third_login_fail), mContext, false);
                    break;
            }
        }
    };

    /**
     * Shared flow for Sina Weibo and QQ: the platform name picks the thirdAppType code sent to the
     * server, 7 for Sina Weibo and 5 for QQ; any other name leaves it at 0.
     */
    private void loginThirdEvent(String platformType){
        int thirdAppType = 0;
        if(SinaWeibo.NAME.equals(platformType)){
            thirdAppType = 7;
        }else if(QQ.NAME.equals(platformType)){
            thirdAppType = 5;
        }
        progressDialog = PromptUtil.showProgressMessage(mContext.getString(R.string.data_loading), mContext, null);
        progressDialog.show();
        platform = ShareSDK.getPlatform(platformType);
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
        }
        // A copy that is effectively final, so the anonymous listener below can read it.
        int finalThirdAppType = thirdAppType;
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                if (action == platform.ACTION_USER_INFOR) {
                    JSONObject resultJson = new JSONObject();
                    Iterator<Map.Entry<String, Object>> ite = hashMap.entrySet().iterator();
                    while(ite.hasNext()) {
                        Map.Entry<String, Object> entry = ite.next();
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        Log.e("third",key+"：" +" "+ value);
                        try {
                            // Every profile value is stored as its string form, so nested maps or
                            // numbers become plain strings; a null value would throw
                            // NullPointerException here, which the JSONException catch does not
                            // handle.
                            resultJson.put(key.toString(), value.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // For QQ only, the user id kept in ShareSDK's platform database is also sent
                    // as "uuid".
                    if(finalThirdAppType == 5){
                        try {
                            resultJson.put("uuid",platform.getDb().getUserId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    HttpMethod.getInstance(mContext).haveNoToken();
                    registerService = HttpMethod.getInstance(mContext).getRetrofit().create(RegisterService.class);
                    JSONObject requestParams = new JSONObject();
                    try {
                        // Example for QQ:
                        // {"thirdAppType":5,"thirdAppData":{"nickname":"...","uuid":"..."}}; a
                        // JSONException only skips the remaining puts and the request is still
                        // sent.
                        requestParams.put("thirdAppType",finalThirdAppType);
                        requestParams.put("thirdAppData",resultJson);
                        Log4jUtil.getInstance().debug("thirdAppData",resultJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            requestParams.toString());
                    registerService
                            .loginWithThirdApp(requestBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<MyResponse<User>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log4jUtil.getInstance().debug("loginWithThirdApp onError",e.toString());
                                    Log.e("third", "onError");
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onNext(MyResponse<User> userInfo) {
                                    Log.e("third", "onNext");
                                    progressDialog.dismiss();
                                    // Same success handling as the WeChat flow, except that
                                    // MyApplication.aLYunUserLogin is not called here.
                                    if (userInfo.getResult() == 1) {
                                        user = userInfo.getData().getJavaBean();
                                        Log.e("tao11", user.toString());
                                        Hawk.put("userInfo", user);
                                        HttpMethod.getInstance(mContext).setToken(user.getToken());
                                        HttpMethod.getInstance(mContext).setuId(user.getUId());
                                        mView.gotoMainPage();

                                    } else {
                                        mView.showRemider(userInfo.getError_no());
                                    }
                                }
                            });
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Log4jUtil.getInstance().debug("platform onError",throwable.toString());
                String expName = throwable.getClass().getSimpleName();
                progressDialog.dismiss();
                // Unlike the WeChat path, there is no delay, and every error gives a toast: a
                // missing QQ client shows "no app", any other error, including Sina Weibo errors,
                // shows "login failed".
                if ("QQClientNotExistException".equals(expName)) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                progressDialog.dismiss();
            }
        });
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    /**
     * type true logs in by mobile number; false treats the input as an email when emailValidation
     * accepts it and as a nickname otherwise.
     */
    @Override
    public void Login(boolean type , String email, String password) {
        progressDialog = PromptUtil.showProgressMessage(mContext.getString(R.string.data_loading), mContext, null);
        progressDialog.show();
        HttpMethod.getInstance(mContext).haveNoToken();
        registerService = HttpMethod.getInstance(mContext).getRetrofit().create(RegisterService.class);
        String requestBody;
        if (type){
            //手机登录
            user = new User();
            // Only the identifier and password are set; Gson leaves null fields out by default, so
            // the body carries just those fields plus any non-null defaults of User. Example: {
            // "user":{"mobile":"...","password":"..."}}.
            user.setMobile(email);
            user.setPassword(password);
            Gson gson = new Gson();
            String arrayDataJson = gson.toJson(user);
            requestBody = "{    \"user\":"+arrayDataJson+"}";
        }else{
           //邮箱或昵称登录
            user = new User();
            if (emailValidation(email)){
                user.setEmail(email);
                user.setNickName(null);
            }else{
                user.setNickName(email);
                user.setEmail(null);
            }
            user.setPassword(password);
            Gson gson = new Gson();
            String arrayDataJson = gson.toJson(user);
            requestBody = "{    \"user\":"+arrayDataJson+"}";
        }
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                requestBody);
        registerService
                .login(requestBody1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponse<User>>() {
                    // onCompleted follows onNext on success, so dismiss can run twice for one
                    // request; the null checks cover a dialog field that was never set.
                    @Override
                    public void onCompleted() {
                        if (progressDialog!=null){
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog!=null){
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(MyResponse<User> userInfo) {
                        if (progressDialog!=null){
                            progressDialog.dismiss();
                        }
                        // On success the app-level login in MyApplication runs after navigation,
                        // with the uid turned into a string by concatenation.
                        if (userInfo.getResult() == 1){
                            user = userInfo.getData().getJavaBean();
                            Log.e("tao11",user.toString());
                            Hawk.put("userInfo",user);
                            HttpMethod.getInstance(mContext).setToken(user.getToken());
                            HttpMethod.getInstance(mContext).setuId(user.getUId());
                            mView.gotoMainPage();
                            MyApplication.getInstance().aLYunUserLogin(""+ user.getuId(), user.getNickName());
                        }else{
                            mView.showRemider(userInfo.getError_no());
                        }
                    }
                });
    }

    @Override
    public String showEmail() {
        User user = Hawk.get("userInfo");

        if (user != null ){
            return user.getEmail();
        }
        if (Hawk.get("email") != null){
            return (String)Hawk.get("email");
        }
        return null;
    }

    /**
     * Requests the platform's user info so authorization runs, then records the outcome in the
     * isAthou flags: a complete sets the flag for thirdPlatform, and an error or a cancel clears
     * it.
     */
    public void getInfo(final Platform plat,final String thirdPlatform){
      plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                athouThirPlatform(thirdPlatform);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                fialAthouThirdPlatForm(thirdPlatform);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                fialAthouThirdPlatForm(thirdPlatform);
            }
        });
        // Called after the listener is set so that the outcome reaches it.
        plat.showUser(null);
    }
    /**
     * Only the facebook and google keys change a flag; any other key is ignored.
     */
    public void athouThirPlatform(String thirdPlatform){
        switch (thirdPlatform){
            case THRID_lOGIN_FACEBOOK:
                isAthou_FaceBook = true;
                break;
            case THRID_lOGIN_GOOLE:
                isAthou_Google = true;
                break;
        }
    }
    public void fialAthouThirdPlatForm(String thirdPlatform){
        switch (thirdPlatform){
            case THRID_lOGIN_FACEBOOK:
                isAthou_FaceBook = false;
                break;
            case THRID_lOGIN_GOOLE:
                isAthou_Google = false;
                break;
        }
    }

    public boolean emailValidation(String email) {
        // Requires word characters, optionally joined by -, + or ., then @ and a domain with at
        // least one dot-separated part. A null email throws NullPointerException.
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return email.matches(regex);
    }
}
