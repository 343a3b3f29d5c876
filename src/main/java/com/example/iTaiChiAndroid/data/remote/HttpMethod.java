/*
 * Builds the OkHttp client and Retrofit instance used for API calls; getInstance lazily creates
 * one shared HttpMethod. Callers set uId, deviceToken, control index and token, then call
 * haveToken or haveNoToken. Both build a device/app JSON string once and attach it as the
 * appBaseInfo header on every request; haveToken also adds an Authorization header. getRetrofit
 * returns null until one of them has run, and each call replaces the previous client and Retrofit.
 */
package com.example.iTaiChiAndroid.data.remote;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.example.iTaiChiAndroid.base.util.DeviceUtil;
import com.example.iTaiChiAndroid.entity.AppBaseInfo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpMethod {
    public static final String BASE_URL = "https://app.fitness.example/";
    // system property api.server (e.g. http://127.0.0.1:8080): when set, every request goes to that address
    static final Interceptor API_SERVER = chain -> {
        Request request = chain.request();
        HttpUrl to = HttpUrl.parse(System.getProperty("api.server", ""));
        return chain.proceed(to == null ? request : request.newBuilder().url(request.url().newBuilder()
                .scheme(to.scheme()).host(to.host()).port(to.port()).build()).build());
    };

    /**
     * Read by the haveToken interceptor each time a request is sent, so setToken takes effect
     * without rebuilding the client.
     */
    String token = "";
    int uId;//用户Id不传则为0，其余传用户Id
    String deviceToken;
    /**
     * Sent as control_index. Like uId and deviceToken, it is copied into the header only when a
     * client is built.
     */
    String index = "";
    AppBaseInfo appBaseInfo;
    HttpLoggingInterceptor interceptor;
    Interceptor mTokenHeaderInerceptor;
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;
    Context context;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile HttpMethod instance = null;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public HttpMethod(Context context) {
        this.context = context;
        deviceToken = "0";
    }

    //    单例模式
    public static HttpMethod getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpMethod.class) {
                if (instance == null) {
                    // The application context is stored, so the singleton holds no Activity;
                    // context arguments to later calls are ignored.
                    instance = new HttpMethod(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Each haveToken or haveNoToken call builds a new Retrofit, so services created from an
     * earlier instance keep the old headers.
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }

    public void haveToken() {
        // The header value is computed once here and captured by the interceptor below. Changes to
        // uId, deviceToken or index need another haveToken call.
        String appBaseInfo = setAppBaseInfo(context);
        Log.e("TAG", "baseInfo:" + appBaseInfo);
        interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("HttpLoggingInterceptor", message);
            }
        });
        // As an application interceptor, the logger runs before the network interceptor, so the
        // logs omit the appBaseInfo and Authorization headers it adds.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        mTokenHeaderInerceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request authorised = originalRequest.newBuilder()
                        .header("Content-Type", "application/json")
                        .addHeader("appBaseInfo", appBaseInfo)
                        .addHeader("Authorization", token)
                        .build();
                return chain.proceed(authorised);
            }
        };
        // The network interceptor runs on every network attempt, including retries allowed by
        // retryOnConnectionFailure.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(API_SERVER)
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addNetworkInterceptor(mTokenHeaderInerceptor)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Same build as haveToken, except that no Authorization header is sent.
     */
    public void haveNoToken() {
        String appBaseInfo = setAppBaseInfo(context);
        interceptor = new HttpLoggingInterceptor();
        interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("HttpLoggingInterceptor", message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        mTokenHeaderInerceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request authorised = originalRequest.newBuilder()
                        .header("Content-Type", "application/json")
                        .addHeader("appBaseInfo", appBaseInfo)
                        .build();
                return chain.proceed(authorised);
            }
        };
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(API_SERVER)
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addNetworkInterceptor(mTokenHeaderInerceptor)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Despite its name, this method returns the header JSON. The appBaseInfo field gets a new
     * AppBaseInfo, but the returned string comes only from the JSONObject.
     */
    public String setAppBaseInfo(Context c) {
        appBaseInfo = new AppBaseInfo();
        TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        // dId and appId both carry this fixed value.
        String imei = "0";
        String deviceToken = this.deviceToken;
        String phoneModel = android.os.Build.MODEL;// 手机型号
        String phoneVersion = android.os.Build.VERSION.RELEASE;// 系统版本号
        JSONObject baseInfo = new JSONObject();
        try {
            baseInfo.put("uId", uId);
            baseInfo.put("dId", imei);
            baseInfo.put("dName", phoneModel);
            baseInfo.put("dVersion", phoneVersion);
            // Taken when the client is built, so every request through that client carries the
            // same requestTime.
            baseInfo.put("requestTime", System.currentTimeMillis());
            baseInfo.put("requestTime", System.currentTimeMillis());
            baseInfo.put("language", DeviceUtil.isZh(c) ? "zh" : "en");
            baseInfo.put("deviceToken", deviceToken);
            baseInfo.put("from", "iTaiChi");
            baseInfo.put("systemType", "Android");
            baseInfo.put("appVersion", DeviceUtil.getAppVersionCode(c));
            baseInfo.put("appId", imei);
            baseInfo.put("control_index", index);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return baseInfo.toString();
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    /**
     * Takes effect only on the next haveToken or haveNoToken call.
     */
    public void setControlIndex(String s) {
        this.index = s;
    }
}
