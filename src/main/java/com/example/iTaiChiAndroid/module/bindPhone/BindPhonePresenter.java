/*
 * Drives a registration and phone-binding screen: it checks email, user name and password input
 * and reports each result to the view, posts a JSON registration request, and runs third-party
 * logins through ShareSDK. The registration path and the WeChat, QQ and Sina login paths show a
 * progress dialog and send a JSON body through a RegisterService built from the shared HttpMethod.
 * When a response has result 1, they save the returned User in Hawk under "userInfo", copy its
 * token and uId into HttpMethod and open the main page; any other result passes error_no to
 * showRemider. The progressDialog, platform, registerService and user fields are shared and
 * overwritten by each new call.
 */
package com.example.iTaiChiAndroid.module.bindPhone;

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

public class BindPhonePresenter implements RegisterContract.Presenter {
    RegisterContract.View mView;
    Context mContext;
    Activity activity;

    /**
     * 错误码： 无邮箱
     */
    public static int ERROR_NO_EAMIL = 10000;
    public static int ERROR_NO_NICKNAME = 10001;
    /**
     * Set by a successful goReister response; third-party logins store their result in user
     * instead.
     */
    User mUser;
    /**
     * Built from the WeChat user-info map in setThirdPlatform, then serialized into the login
     * request.
     */
    ThirdPlatRequest thirdPlatRequest;

    /**
     * mContext supplies string resources, the progress dialogs and the HttpMethod instance for
     * every later call.
     */
    public BindPhonePresenter(RegisterContract.View view, Context context, Activity activity) {
        mView = view;
        mContext = context;
        this.activity = activity;
    }

    @Override
    public void saveData() {

    }

    @Override
    public void volidateEmail(String emailContext) {
        if (emailValidation(emailContext)) {
            mView.showEmailValidation(true);
        } else {
            mView.showEmailValidation(false);
        }
    }

    /**
     * usernameValidation returns true for a rejected name, so its result is negated here: "ab" (2
     * characters, no listed symbol) shows true, while a 1-character or 31-character name shows
     * false.
     */
    @Override
    public void volidateUserName(String usernameContext) {
        if (!usernameValidation(usernameContext)) {
            mView.showUsernameValidation(true);
        } else {
            mView.showUsernameValidation(false);
        }

    }

    /**
     * Only a password of 6 to 20 characters updates the view; any other length leaves the view
     * unchanged.
     */
    @Override
    public void volidatPassword(String passwordContext) {
        if (passwordValidation(passwordContext)) {
            mView.showPasswordUI();
        }
    }

    /**
     * Compares against the first password field read from the view, exactly and case-sensitively;
     * getPasswordContext must not return null, because equals is called on its result.
     */
    @Override
    public void confirmPassword(String cfPassword) {
        String passwordContext = mView.getPasswordContext();
        if (passwordContext.equals(cfPassword)) {//判断密码和再次确认密码一致
            mView.showConfirmPasswordUI(true);
        } else {

            mView.showConfirmPasswordUI(false);
        }
    }


    /**
     * Shared by registration and every third-party flow; each flow replaces it with a new dialog,
     * and the callbacks dismiss whichever dialog is stored at that moment.
     */
    Dialog progressDialog = null;

    RegisterService registerService;
    /**
     * Holds the last user returned by a third-party login.
     */
    User user;

    /**
     * Shows a progress dialog, builds a {"user": ...} JSON body and sends it with bindPhone. With
     * isPhoneLogin the user name goes out as the mobile number along with the password; otherwise
     * it goes out as the nick name together with the email. The dialog is dismissed on every
     * outcome, and onCompleted also hides the view's loading indicator.
     */
    @Override
    public void goReister(boolean isPhoneLogin, Context context, String emailC, String userNameC, String password) {
        progressDialog = PromptUtil.showProgressMessage(mContext.getString(R.string.data_loading), mContext, null);
        progressDialog.show();
        // haveToken is called before the Retrofit service is created, whereas the third-party
        // paths call haveNoToken at this point.
        HttpMethod.getInstance(context).haveToken();
        registerService = HttpMethod.getInstance(context).getRetrofit().create(RegisterService.class);
        String mediaType = "application/json; charset=utf-8";
        String content = null;
        if (isPhoneLogin) {
            user = new User();
            user.setMobile(userNameC);
            user.setPassword(password);
            Gson gson = new Gson();
            String str = gson.toJson(user);
            // Wraps the Gson output so the body reads {"user": {...}} using the User's serialized
            // field names.
            content = "{    \"user\":" + str + "}";
        } else {
            User user = new User();
            user.setNickName(userNameC);
            user.setEmail(emailC);
            user.setPassword(password);
            Gson gson = new Gson();
            String str = gson.toJson(user);
            content = "{    \"user\":" + str + "}";
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse(mediaType), content);

        // The request runs on the IO scheduler and the callbacks on the Android main thread, so
        // the view and dialog can be touched directly.
        registerService.bindPhone(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyResponse<User>>() {

            @Override
            public void onCompleted() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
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
            public void onNext(MyResponse<User> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (response.getResult() == 1) {

                    // Copying the token and uId into HttpMethod makes them available to later
                    // requests; the User is also persisted under "userInfo".
                    mUser = response.getData().getJavaBean();
                    Hawk.put("userInfo", mUser);
                    HttpMethod.getInstance(mContext).setToken(mUser.getToken());
                    HttpMethod.getInstance(mContext).setuId(mUser.getUId());
                    Log.e("tao11", mUser.toString() + "+++++++++++");
                    mView.gotoMainPage();
                } else {
                    mView.showRemider(response.getError_no());
                }

            }

        });
    }

    /**
     * Dispatches on the THRID_lOGIN_* key. WeChat runs its own inline flow, QQ and Sina go through
     * loginThirdEvent, and Facebook only starts a ShareSDK user request. Twitter, Google, Line and
     * any unknown name do nothing.
     */
    @Override
    public void setThirdPlatform(String name) {
        switch (name) {
            case THRID_lOGIN_WECHAT:
                progressDialog = PromptUtil.showProgressMessage(mContext.getString(R.string.data_loading), mContext, null);
                progressDialog.show();
                platform = ShareSDK.getPlatform(Wechat.NAME);
                // A still-valid authorization is removed and cookies are cleared on authorize, so
                // the user goes through a fresh authorization each time.
                if (platform.isAuthValid()) {
                    platform.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                platform.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onError(Platform platform, int action, final Throwable t) {
                        // Only the exception's simple class name is kept, for the comparison in
                        // the timer task.
                        final String expName = t.getClass().getSimpleName();
                        progressDialog.dismiss();
                        // 在子线程中将Toast显示到界面上
                        Timer timer = new Timer();
                        // After a one-second delay, the Timer thread sends message 0 to the
                        // handler, which shows the no-app toast on the handler's thread. This
                        // happens only for the three listed WeChat exceptions; other errors just
                        // dismiss the dialog.
                        timer.schedule(new TimerTask() {
                            public void run() {
                                if (("WechatClientNotExistException").equals(expName) || ("WechatTimelineNotSupportedException").equals(expName) || "WechatFavoriteNotSupportedException".equals(expName)) {
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        }, 1000);
                    }

                    @Override
                    public void onComplete(Platform platform, int action,
                                           HashMap<String, Object> res) {
                        // Only the user-info action triggered by showUser leads to a login
                        // request.
                        if (action == Platform.ACTION_USER_INFOR) {
                            // 输出所有授权信息
                            Iterator<Map.Entry<String, Object>> ite = res.entrySet().iterator();
                            while (ite.hasNext()) {
                                Map.Entry<String, Object> entry = ite.next();
                                Object key = entry.getKey();
                                Object value = entry.getValue();
                                Log.e("third", key + ("： ") + value);
                            }
                            // Maps the WeChat fields onto the request. The city field receives the
                            // "country" value, and sex must be an Integer or the cast throws.
                            thirdPlatRequest = new ThirdPlatRequest();
                            thirdPlatRequest.setUnionid((String) res.get("unionid"));
                            thirdPlatRequest.setCity((String) res.get("country"));
                            thirdPlatRequest.setNickname((String) res.get("nickname"));
                            thirdPlatRequest.setSex((Integer) res.get("sex"));
                            thirdPlatRequest.setOpenid((String) res.get("openid"));
                            thirdPlatRequest.setHeadimgurl((String) res.get("headimgurl"));
                            // Third-party login calls haveNoToken before the service is built,
                            // unlike goReister.
                            HttpMethod.getInstance(mContext).haveNoToken();
                            registerService = HttpMethod.getInstance(mContext).getRetrofit().create(RegisterService.class);
                            Gson gson = new Gson();
                            String str = gson.toJson(thirdPlatRequest);
                            String mediaType = "application/json; charset=utf-8";
                            // The body looks like {"thirdAppType": "6", "thirdAppData":
                            // {"unionid": ..., ...}}; the type is a string here, whereas
                            // loginThirdEvent sends a number.
                            String content = "{    \"thirdAppType\": \"6\", \"thirdAppData\":" + str + "}";

                            Log.e("third", content);
                            RequestBody requestBody = RequestBody.create(MediaType.parse(mediaType), content);
                            registerService.loginWithThirdApp(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyResponse<User>>() {

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                    Log.e("third", "onError");
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onNext(MyResponse<User> response) {
                                    Log.e("third", "onNext");
                                    progressDialog.dismiss();
                                    if (response.getResult() == 1) {

                                        user = response.getData().getJavaBean();
                                        Log.e("tao11", user.toString());
                                        Hawk.put("userInfo", user);
                                        HttpMethod.getInstance(mContext).setToken(user.getToken());
                                        HttpMethod.getInstance(mContext).setuId(user.getUId());

                                        mView.gotoMainPage();
                                    } else {
                                        mView.showRemider(response.getError_no());
                                    }

                                }

                            });
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        // 取消
                        progressDialog.dismiss();
                    }

                });
                // The listener is attached before showUser, so the authorization result reaches
                // onComplete with ACTION_USER_INFOR.
                platform.SSOSetting(false);
                platform.showUser(null);
                break;
            case THRID_lOGIN_FACEBOOK:
                // For Facebook, any existing account is logged out and user info is requested, but
                // the listener only reads the gender and sends nothing to the server.
                platform = ShareSDK.getPlatform(Facebook.NAME);
                if (platform.isAuthValid()) {
                    platform.removeAccount();
                }
                platform.SSOSetting(false);

                platform.showUser(null);
                platform.setPlatformActionListener(new PlatformActionListener() {


                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        String gender = platform.getDb().getUserGender();

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                break;
            case THRID_lOGIN_TWITTER:
                break;
            case THRID_lOGIN_QQ:
                loginThirdEvent(QQ.NAME);
                break;
            case THRID_lOGIN_GOOLE:
                break;
            case THRID_lOGIN_LINE:
                break;
            case THRID_lOGIN_SINA:
                loginThirdEvent(SinaWeibo.NAME);
                break;
            default:
                break;
        }
    }

    /**
     * 第三方平台登录
     */
    private void loginThirdEvent(String name) {
        // Maps the platform to the thirdAppType sent to the server: SinaWeibo gives 7, QQ gives 5,
        // and any other name gives 0. It is final so the anonymous listener can capture it.
        final int finalThirdAppType;
        if (SinaWeibo.NAME.equals(name)) {
            finalThirdAppType = 7;
        } else if (QQ.NAME.equals(name)) {
            finalThirdAppType = 5;
        } else {
            finalThirdAppType = 0;
        }
        progressDialog = PromptUtil.showProgressMessage(mContext.getString(R.string.data_loading), mContext, null);
        progressDialog.show();
        platform = ShareSDK.getPlatform(name);
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
        }
        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, final Throwable t) {
                Log4jUtil.getInstance().debug("platform onError", t.toString());
                final String expName = t.getClass().getSimpleName();
                progressDialog.dismiss();
                // Toasts go through the handler. A missing QQ client sends 0 (the no-app toast),
                // and every other error sends 1 (the login-failed toast).
                if (("QQClientNotExistException").equals(expName)) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {
                if (action == Platform.ACTION_USER_INFOR) {
                    // 输出所有授权信息
                    Iterator<Map.Entry<String, Object>> ite = res.entrySet().iterator();

                    // Every entry of the user-info map is copied under its key as a string, so
                    // nested values become their toString text.
                    JSONObject jsonObject = new JSONObject();
                    while (ite.hasNext()) {
                        Map.Entry<String, Object> entry = ite.next();
                        Object key = entry.getKey();
                        Object value = entry.getValue();

                        Log.e("third", key + ("： ") + value);
                        try {
                            jsonObject.put(key.toString(), value.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // For QQ only, the platform's stored user id is added as "uuid".
                    if (finalThirdAppType == 5) {
                        try {
                            jsonObject.put("uuid", platform.getDb().getUserId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    HttpMethod.getInstance(mContext).haveNoToken();
                    registerService = HttpMethod.getInstance(mContext).getRetrofit().create(RegisterService.class);
                    String mediaType = "application/json; charset=utf-8";
                    // The resulting body looks like {"thirdAppType": 5, "thirdAppData": {...}}. A
                    // JSONException is only printed, so the request is still sent with whatever
                    // was put.
                    JSONObject requestParams = new JSONObject();
                    try {
                        requestParams.put("thirdAppType", finalThirdAppType);
                        requestParams.put("thirdAppData", jsonObject);
                        Log4jUtil.getInstance().debug("thirdAppData", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestBody requestBody = RequestBody.create(MediaType.parse(mediaType), requestParams.toString());
                    // Handled like the WeChat response. On success the user is stored in Hawk and
                    // HttpMethod and the main page opens; otherwise the view receives error_no.
                    registerService.loginWithThirdApp(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyResponse<User>>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log4jUtil.getInstance().debug("loginWithThirdApp onError", e.toString());
                            Log.e("third", "onError");
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onNext(MyResponse<User> response) {
                            Log.e("third", "onNext");
                            progressDialog.dismiss();
                            if (response.getResult() == 1) {

                                user = response.getData().getJavaBean();
                                Log.e("tao11", user.toString());
                                Hawk.put("userInfo", user);
                                HttpMethod.getInstance(mContext).setToken(user.getToken());
                                HttpMethod.getInstance(mContext).setuId(user.getUId());

                                mView.gotoMainPage();
                            } else {
                                mView.showRemider(response.getError_no());
                            }

                        }

                    });
                }

            }

            @Override
            public void onCancel(Platform platform, int action) {
                // 取消
                progressDialog.dismiss();
            }

        });

        // The listener is already attached, so showUser's authorization and user-info result
        // arrive in the callbacks above.
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    Platform platform;

    /**
     * These are the keys setThirdPlatform switches on; the caller must pass exactly these strings,
     * such as "qq" or "sina".
     */
    final static String THRID_lOGIN_WECHAT = "wechat";
    final static String THRID_lOGIN_FACEBOOK = "facebook";
    final static String THRID_lOGIN_TWITTER = "twitter";
    final static String THRID_lOGIN_QQ = "qq";
    final static String THRID_lOGIN_GOOLE = "google+'";
    final static String THRID_lOGIN_LINE = "line";
    final static String THRID_lOGIN_SINA = "sina";
    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the presenter. what 0 shows the no-app toast, 1 the third-party failure toast,
     * and other values are ignored.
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
                default:
                    break;
            }
        }
    };

    /**
     * 返回正则式判断的结果
     */
    public boolean emailValidation(String emailContext) {
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return emailContext.matches(regex);
    }

    /**
     * Returns true when the name is rejected, that is when its length is outside 2 to 30 or it
     * contains any character from the listed ASCII and full-width symbol set. For example, "ab"
     * gives false and "a" gives true.
     */
    public boolean usernameValidation(String usernameContext) {
        boolean isEquals = true;
        if (!(usernameContext.length() < 31 && usernameContext.length() > 1)) {
            return isEquals;
        }
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(usernameContext);
        // find succeeds on a single matching character anywhere in the name.
        isEquals = matcher.find();
        return isEquals;
    }

    /**
     * Accepts lengths 6 to 20 inclusive: "12345" fails, "123456" passes, and a 21-character
     * password fails.
     */
    public boolean passwordValidation(String passwordContext) {
        if (passwordContext.length() < 6 || passwordContext.length() > 20) {
            return false;
        }
        return true;
    }
}
