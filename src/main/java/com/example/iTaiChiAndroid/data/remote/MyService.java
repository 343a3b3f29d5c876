/*
 * Retrofit interface for user-area endpoints: level, favorites, email check, badges, token
 * re-login, app update and APK download.
 */
package com.example.iTaiChiAndroid.data.remote;

import com.example.iTaiChiAndroid.entity.DiscoverInfo;
import com.example.iTaiChiAndroid.entity.MyBadge;
import com.example.iTaiChiAndroid.entity.User;

import java.util.ArrayList;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface MyService {
    /**
     * 我的等级
     *
     * @return
     */
    @GET("api/user/myLevel")
    Call<ResponseBody> loadMyLevel();

    /**
     * Discover页面请求接口
     *
     @param json
     @return
     */
    @POST("DiscoverService")
    Observable<MyListResponse<DiscoverInfo>> pullDiscoverData(@Body RequestBody json);


    /**
     * 收藏列表接口
     *
     @param json
     @return
     */
    @POST("api/user/favoritesList")
    Observable<MyResponseFamous<ArrayList<DiscoverInfo>>> pullfavoritesList(@Body RequestBody json);


    /**
     * 邮箱验证
         *
     * @return
     */
    @POST("api/setting/emailAuthentication")
    Call<ResponseBody> emailAuthentication(@Body RequestBody requestBody);


    /**
     * GET calls have no body, but still receive the appBaseInfo header and, when built with
     * haveToken, the Authorization header.
     */
    @GET("api/user/myBadge")
    Observable<BadgeResponse<MyBadge>> getBadgeInfo();

    /**
     * 重新登录
     *
     @return
     */
    @GET("api/user/loginWithToken")
    Observable<MyResponse<User>> loginwithToken();

    /**
     * 更新app
     *
     @return
     */
    @GET("api/other/updateAppVersion")
    Observable<MyUpdataResponse> updateNewViseon();

    /**
     * The full URL is passed per call. An absolute URL replaces the base URL, but the API_SERVER
     * interceptor still rewrites its host when set.
     */
    @GET
    Call<ResponseBody> downLoadApk(@Url String url);



}
