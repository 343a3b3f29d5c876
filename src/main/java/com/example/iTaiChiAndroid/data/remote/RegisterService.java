/*
 * Retrofit interface for login, registration, password recovery, phone binding, user updates and
 * policy pages. Endpoints returning Observable of MyResponse of User are parsed by Gson and can be
 * unwrapped by HttpResponseFunc. Call endpoints hand back the raw body.
 */
package com.example.iTaiChiAndroid.data.remote;

import com.example.iTaiChiAndroid.entity.User;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface RegisterService {
    /**
     * 用户登录
     *
     * @param json
     * @return
     */
    @POST("api/user/login")
    Observable<MyResponse<User>> login(@Body RequestBody json);

    /**
     * 第三方登录
     *
     * @return
     */
    @POST("api/user/loginWithThirdApp")
    Observable<MyResponse<User>> loginWithThirdApp(@Body RequestBody json);

    /**
     * 忘記密碼接口
     *
     * @return
     */
    @POST("api/user/forgotPassword")
    Call<ResponseBody> findPasswordBack(@Body RequestBody json);

    /**
     * Email注冊接口
     *
     * @param json
     * @return
     */
    @POST("api/user/register")
    Observable<MyResponse<User>> goToRegistor(@Body RequestBody json);


    /**
     * 綁定手機号
     *
     * @return
     */
    @POST("api/user/bindingMobileAndSettingPassword")
    Observable<MyResponse<User>> bindPhone(@Body RequestBody json);


    /**
     * 综合设置用户数据
     *
     * @return
     */
    @POST("api/user/updateUserData")
    Observable<MyResponse<User>> updataUser(@Body RequestBody json);


    /**
     * 综合设置用户数据
     *
     * @return
     */
    @POST("api/user/updateUserData")
    Call<ResponseBody> updata(@Body RequestBody json);


    /**
     * Web页面App隐私政策
     *
     * @return
     */
    @GET("api/setting/appPrivacyPolicy")
    Call<ResponseBody> appPrivacyPolicy();


    /**
     * Web页面App服务条款
     *
     * @return
     */
    @GET("api/setting/appServiceProvision")
    Call<ResponseBody> appServiceProvision();


}
