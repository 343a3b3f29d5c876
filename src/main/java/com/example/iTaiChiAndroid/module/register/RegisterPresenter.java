/*
 * Drives the register screen: it checks the email, user name and password the view passes in,
 * reports each result back through the view, and then posts the registration or a third-party
 * login to the server. Each server call builds a service from the shared HttpMethod singleton and
 * wraps a JSON body. The call runs on an io thread, and its results come back on the main thread.
 * On a result of 1, the returned user is saved with Hawk under "userInfo", its token and id are
 * handed to HttpMethod, and the view opens the main page; otherwise the view shows the server's
 * error number. Third-party logins first get a profile from a ShareSDK platform and forward it to
 * the server from the platform listener, while the shared progressDialog field holds whichever
 * loading dialog was shown last.
 */
package com.example.iTaiChiAndroid.module.register;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注册的Presenter
 */

public class RegisterPresenter implements RegisterContract.Presenter {
    /**
     * Error codes kept as public static fields; they are not final, so any class can reassign
     * them.
     */
    public static int ERROR_NO_EAMIL = 10000;
    public static int ERROR_NO_NICKNAME = 10001;
    Context mContext;
    RegisterContract.View mView;
    /**
     * user is filled by the phone registration and by both third-party flows, while mUser is set
     * only from the register response in goReister.
     */
    User user, mUser;
    RegisterService registerService;
    /**
     * The ShareSDK platform of the most recent third-party login; each login replaces it.
     */
    Platform platform;

    /**
     * Keys accepted by setThirdPlatform; twitter and line have no case there, so passing those
     * values does nothing.
     */
    static final String THRID_lOGIN_FACEBOOK = "facebook";
    static final String THRID_lOGIN_TWITTER = "twitter";
    static final String THRID_lOGIN_LINE = "line";
    static final String THRID_lOGIN_WECHAT = "wechat";
    static final String THRID_lOGIN_SINA = "sina";
    static final String THRID_lOGIN_QQ = "qq";
    static final String THRID_lOGIN_GOOLE = "google+'";
    /**
     * Loading dialog shared by every flow; each flow assigns a new one, so a callback dismisses
     * whichever dialog the field holds when that callback runs.
     */
    Dialog progressDialog = null;
    Activity activity;
    /**
     * Profile sent to the server in the WeChat flow.
     */
    ThirdPlatRequest thirdPlatRequest;

    public RegisterPresenter(RegisterContract.View view, Context context, Activity activity) {
        mView = view;
        mContext = context;
        this.activity = activity;
    }

    @Override
    public void volidateEmail(String emailAdd) {
        // Reports true to the view when the address matches the pattern in emailValidation, and
        // false otherwise.
        if (emailValidation(emailAdd))
            mView.showEmailValidation(true);
        else
            mView.showEmailValidation(false);
    }

    @Override
    public void volidateUserName(String userName) {
        // usernameValidation returns true for a rejected name, so its result is negated: true here
        // means the name is accepted.
        if (!usernameValidation(userName))
            mView.showUsernameValidation(true);
        else
            mView.showUsernameValidation(false);
    }

    @Override
    public void volidatPassword(String password) {
        // Only a password of 6 to 20 characters updates the view; a shorter or longer one leaves
        // the view unchanged.
        if (passwordValidation(password)) {
            mView.showPasswordUI();
        }
    }

    @Override
    public void confirmPassword(String reconfirmPassword) {
        // Compares against the password currently in the view, character for character; for
        // example, "abc123" against "abc1234" reports false.
        String oldPassword = mView.getPasswordContext();
        if (oldPassword.equals(reconfirmPassword)) {
            mView.showConfirmPasswordUI(true);
        } else {
            mView.showConfirmPasswordUI(false);
        }

    }

    @Override
    public void goReister(boolean isPhoneLogin, Context context, String emailAdd, String userName, String password) {
        // The dialog is shown before the request and dismissed in whichever of onNext, onError or
        // onCompleted runs.
        progressDialog = PromptUtil.showProgressMessage(mContext.getString(R.string.data_loading), mContext, null);
        progressDialog.show();
        // haveNoToken is called before the service is created, as in every request this presenter
        // makes.
        HttpMethod.getInstance(context).haveNoToken();
        registerService = HttpMethod.getInstance(context).getRetrofit().create(RegisterService.class);
        String object;
        // Phone sign-up sends the user name as the mobile number; the email branch sends it as the
        // nick name together with the address. Either way, the user JSON is wrapped under a "user"
        // key, as {    "user":<user json>}.
        if (isPhoneLogin) {
            user = new User();
            user.setMobile(userName);
            user.setPassword(password);
            Gson gson = new Gson();
            String json = gson.toJson(user);
            object = "{    \"user\":" + json + "}";

        } else {
            // This local User hides the field, so in this branch the field user keeps its previous
            // value.
            User user = new User();
            user.setNickName(userName);
            user.setEmail(emailAdd);
            user.setPassword(password);
            Gson gson = new Gson();
            String json = gson.toJson(user);
            object = "{    \"user\":" + json + "}";
        }
        // Sent as a UTF-8 JSON body.
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object);

        // The request runs on an io thread and every callback below runs on the main thread, so
        // the callbacks can touch the dialog and the view directly.
        registerService.goToRegistor(mRequestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponse<User>>() {
                    @Override
                    public void onCompleted() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Only a normal completion hides the view's loading indicator; onError
                        // dismisses the dialog alone.
                        mView.visibaleLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("tao11", "onError");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(MyResponse<User> mUserMyResponse) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // A result of 1 is treated as success; any other value passes the server's
                        // error number to the view.
                        if (mUserMyResponse.getResult() == 1) {
                            mUser = mUserMyResponse.getData().getJavaBean();
                            // The user is stored under "userInfo" in Hawk, and its token and id
                            // are handed to the shared HttpMethod instance before the main page
                            // opens.
                            Hawk.put("userInfo", mUser);
                            HttpMethod.getInstance(mContext).setToken(mUser.getToken());
                            HttpMethod.getInstance(mContext).setuId(mUser.getUId());
                            Log.e("tao11", mUser.toString() + "+++++++++++");

                            //登陆成功后  进行阿里云登陆
                            MyApplication.getInstance().aLYunUserRegister(mUser.getNickName());
                            mView.gotoMainPage();
                        } else {
                            mView.showRemider(mUserMyResponse.getError_no());
                        }
                    }

                });
    }

    @Override
    public void saveData() {

    }

    public boolean emailValidation(String emailAdd) {
        String regEx = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return emailAdd.matches(regEx);
    }

    /**
     * Returns true when the name is rejected: a length of 0, 1, or 31 and up, or any listed ASCII
     * or full-width punctuation; otherwise it returns false. For example, "ab" gives false, "a"
     * gives true, and "ab!" gives true.
     */
    public boolean usernameValidation(String username) {
        boolean value = true;
        if (username.length() < 31 && username.length() > 1) {
            String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(username);
            return value = m.find();
        }
        return value;

    }

    /**
     * Bounds are inclusive: 6 and 20 characters pass, while 5 and 21 fail.
     */
    public boolean passwordValidation(String password) {
        if (password.length() < 6 || password.length() > 20)
            return false;
        else
            return true;
    }


    @Override
    public void setThirdPlatform(String thirdPLatType) {
        // Facebook and WeChat are handled inline, Sina and QQ share loginThirdEvent, and the
        // google case does nothing.
        switch (thirdPLatType) {
            case THRID_lOGIN_FACEBOOK:
                platform = ShareSDK.getPlatform(Facebook.NAME);
                // Clears the stored authorization first so that a fresh one is requested.
                if (platform.isAuthValid()) {
                    platform.removeAccount();
                }
                // SSO is turned off, and then showUser(null) asks the platform for the current
                // user's profile.
                platform.SSOSetting(false); //设置是否调用客户端分享
                // 获取用户资料
                platform.showUser(null);
                platform.setPlatformActionListener(new PlatformActionListener() {
                    //授权完成的回调
                    @Override
                    public void onComplete(cn.sharesdk.framework.Platform platform, int action, HashMap<String, Object> hashMap) {
                        // This flow sends nothing to the server; the completion only reads the
                        // stored gender.
                        platform.getDb().getUserGender();
                    }

                    //错误回调
                    @Override
                    public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {

                    }

                    //取消后回调
                    @Override
                    public void onCancel(cn.sharesdk.framework.Platform platform, int i) {

                    }
                });
                break;
            case THRID_lOGIN_WECHAT:
                // Dismissed in onError, in onCancel, or in the server response callbacks reached
                // from onComplete.
                progressDialog = PromptUtil.showProgressMessage(mContext.getString(R.string.data_loading), mContext, null);
                progressDialog.show();
                platform = ShareSDK.getPlatform(Wechat.NAME);
                if (platform.isAuthValid()) {
                    // removeAccount(true) together with removeCookieOnAuthorize(true) drops the
                    // old login and its cookies, so the user authorizes again.
                    platform.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(cn.sharesdk.framework.Platform platform, int action, HashMap<String, Object> hashMap) {
                        // Only the user-profile action leads to the server request; other actions
                        // are ignored and leave the dialog open.
                        if (action == Platform.ACTION_USER_INFOR) {
                            Iterator iter = hashMap.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry entry = (Map.Entry) iter.next();
                                Object key = entry.getKey();
                                Object val = entry.getValue();
                                Log.e("third", key + "： " + val);
                            }
                            // The request is filled from named entries of the profile map. The
                            // city field takes the "country" entry, and a sex value that is not an
                            // Integer makes the cast throw a ClassCastException.
                            thirdPlatRequest = new ThirdPlatRequest();
                            thirdPlatRequest.setUnionid((String) hashMap.get("unionid"));
                            thirdPlatRequest.setCity((String) hashMap.get("country"));
                            thirdPlatRequest.setNickname((String) hashMap.get("nickname"));
                            thirdPlatRequest.setSex((Integer) hashMap.get("sex"));
                            thirdPlatRequest.setOpenid((String) hashMap.get("openid"));
                            thirdPlatRequest.setHeadimgurl((String) hashMap.get("headimgurl"));

                            //请求 后台 登录/注册
                            HttpMethod.getInstance(mContext).haveNoToken();
                            registerService = HttpMethod.getInstance(mContext).getRetrofit().create(RegisterService.class);
                            Gson gson = new Gson();
                            String json = gson.toJson(thirdPlatRequest);
                            // Built by string concatenation, with the type as the string "6", e.g.
                            // {    "thirdAppType": "6", "thirdAppData":<profile json>}; the Sina
                            // and QQ flow sends its type as a number instead.
                            String object = "{    \"thirdAppType\": \"6\", " +
                                    "\"thirdAppData\":" + json + "}";
                            Log.e("third", object);
                            RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object);
                            // Same threading as goReister: the call runs on an io thread and the
                            // callbacks run on the main thread.
                            registerService.loginWithThirdApp(mRequestBody).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<MyResponse<User>>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Log.e("third", "onError");
                                            progressDialog.dismiss();
                                        }

                                        @Override
                                        public void onNext(MyResponse<User> mUserMyResponse) {
                                            Log.e("third", "onNext");
                                            progressDialog.dismiss();
                                            // Same success handling as goReister, but without the
                                            // aLYunUserRegister call.
                                            if (mUserMyResponse.getResult() == 1) {
                                                user = mUserMyResponse.getData().getJavaBean();
                                                Log.e("tao11", user.toString());
                                                Hawk.put("userInfo", user);
                                                HttpMethod.getInstance(mContext).setToken(user.getToken());
                                                HttpMethod.getInstance(mContext).setuId(user.getUId());
                                                mView.gotoMainPage();
                                            } else {
                                                mView.showRemider(mUserMyResponse.getError_no());
                                            }

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {
                        // 错误信息
                        final String expName = throwable.getClass().getSimpleName();
                        // The dialog is closed at once; the decision about the toast waits on a
                        // Timer.
                        progressDialog.dismiss();

                        // After 1000 ms, on the Timer's own thread, the exception's simple class
                        // name is checked. Only the three listed WeChat names post message 0,
                        // which the handler shows as the no_app toast; other errors show nothing.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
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
                    public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
                        progressDialog.dismiss();
                    }
                });
                // Starts the flow; the profile arrives in onComplete above with ACTION_USER_INFOR,
                // so the listener has to be set before this call.
                platform.SSOSetting(false); //设置是否调用客户端分享
                // 获取用户资料
                platform.showUser(null);

                break;
            case THRID_lOGIN_SINA:
                loginThirdEvent(SinaWeibo.NAME);
                break;
            case THRID_lOGIN_QQ:
                loginThirdEvent(QQ.NAME);
                break;
            case THRID_lOGIN_GOOLE:

                break;
        }
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the presenter; the Timer and platform callbacks post here so that the toasts run on
     * that thread. Message 0 shows no_app, message 1 shows third_login_fail, and any other message
     * shows nothing.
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

    private void loginThirdEvent(String platName) {
        // Final so that the anonymous listener can read it. This is the type sent to the server: 7
        // for Sina Weibo, 5 for QQ, and 0 for any other name.
        final int finalThirdAppType;
        if (SinaWeibo.NAME.equals(platName)) {
            finalThirdAppType = 7;
        } else if (QQ.NAME.equals(platName)) {
            finalThirdAppType = 5;
        } else {
            finalThirdAppType = 0;
        }
        progressDialog = PromptUtil.showProgressMessage(mContext.getString(R.string.data_loading), mContext, null);
        progressDialog.show();

        platform = ShareSDK.getPlatform(platName);
        // As in the WeChat flow, the old login and its cookies are dropped so the user authorizes
        // again.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
        }

        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(cn.sharesdk.framework.Platform platform, int action, HashMap<String, Object> hashMap) {
                if (action == Platform.ACTION_USER_INFOR) {
                    // Every profile entry is copied with its value turned into a string, so
                    // numbers arrive as text; for example, a sex of 1 becomes "1".
                    JSONObject thirdAppData = new JSONObject();

                    Iterator iter = hashMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        Object key = entry.getKey();
                        Object val = entry.getValue();
                        Log.e("third", key + "： " + val);
                        try {
                            thirdAppData.put(key.toString(), val.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // QQ also adds the platform's stored user id under "uuid".
                    if (finalThirdAppType == 5) {
                        try {
                            thirdAppData.put("uuid", platform.getDb().getUserId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    //请求 后台 登录/注册
                    HttpMethod.getInstance(mContext).haveNoToken();
                    registerService = HttpMethod.getInstance(mContext).getRetrofit().create(RegisterService.class);
                    // Built with JSONObject, so thirdAppType is a number, e.g.
                    // {"thirdAppType":5,"thirdAppData":{...,"uuid":"..."}} for QQ.
                    JSONObject object = new JSONObject();

                    try {
                        object.put("thirdAppType", finalThirdAppType);
                        object.put("thirdAppData", thirdAppData);
                        Log4jUtil.getInstance().debug("thirdAppData",thirdAppData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
                    registerService.loginWithThirdApp(mRequestBody).subscribeOn(Schedulers.io())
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
                                public void onNext(MyResponse<User> mUserMyResponse) {
                                    Log.e("third", "onNext");
                                    progressDialog.dismiss();
                                    // Same success handling as the WeChat flow: the user is saved,
                                    // its token and id are handed to HttpMethod, and the main page
                                    // opens.
                                    if (mUserMyResponse.getResult() == 1) {
                                        user = mUserMyResponse.getData().getJavaBean();
                                        Log.e("tao11", user.toString());
                                        Hawk.put("userInfo", user);
                                        HttpMethod.getInstance(mContext).setToken(user.getToken());
                                        HttpMethod.getInstance(mContext).setuId(user.getUId());
                                        mView.gotoMainPage();
                                    } else {
                                        mView.showRemider(mUserMyResponse.getError_no());
                                    }

                                }
                            });
                }
            }

            @Override
            public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {
                Log4jUtil.getInstance().debug("platform onError",throwable.toString());
                final String expName = throwable.getClass().getSimpleName();
                progressDialog.dismiss();

                // Only a missing QQ client gets the no_app toast; every other error, Sina's
                // included, gets third_login_fail. Unlike the WeChat flow, the message is posted
                // at once rather than after a delay.
                if ("QQClientNotExistException".equals(expName)) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }

            }

            @Override
            public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
                progressDialog.dismiss();
            }
        });
        // The listener is set first because showUser(null) starts the flow whose profile result
        // arrives in onComplete.
        platform.SSOSetting(false); //设置是否调用客户端分享
        // 获取用户资料
        platform.showUser(null);
    }

}
