/*
 * Declares the app's server endpoints as a Retrofit interface. Retrofit generates the
 * implementation, and each method only returns an unexecuted Call<ResponseBody>, which runs when
 * the caller executes or enqueues it. Every result is the raw ResponseBody, so parsing is left to
 * the caller. POST methods with a body take a ready-made RequestBody, such as one wrapping a JSON
 * string, and GET methods take none. Paths without a leading slash, such as api/course/detail,
 * resolve against the base URL's path, while paths that start with a slash, such as /history/day,
 * resolve from the host root and drop any path segment of the base URL. Methods whose annotation
 * has no path take the full address as an @Url argument at call time.
 */
package com.example.iTaiChiAndroid.base.http;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 定义调用的接口方法类
 */

public interface HttpRequestService {

    /**
     * 请求固定的action
     *
     * @param params
     */
    @POST
    Call<ResponseBody> action_content(@Url String url, @Body RequestBody params);

    /**
     * 课程大厅
     *
     * @return
     */
    @GET("api/course/allData")
    Call<ResponseBody> getCourseList();

    /**
     * 课程详情
     *
     * @return
     */
    @POST("api/course/detail")
    Call<ResponseBody> getCourseDetail(@Body RequestBody params);

    /**
     * 历史记录详情
     *
     * @param params
     */
    @POST("/history/history")
    Call<ResponseBody> getTrainHistoryList(@Body RequestBody params);


    /**
     * 加入课程
     *
     * @return
     */
    @POST("api/course/joinCourse")
    Call<ResponseBody> getJoinCourse(@Body RequestBody params);

    /**
     * 服务条款
     *
     * @return
     */
    @GET("api/setting/appServiceProvision")
    Call<ResponseBody> getServiceProvision();

    /**
     * 隐私条款
     *
     * @return
     */
    @GET("api/setting/appPrivacyPolicy")
    Call<ResponseBody> getPrivacyPolicy();

    /**
     * 完成训练
     *
     * @return
     */
    @POST("api/training/completion")
    Call<ResponseBody> getCompleteTrain(@Body RequestBody params);

    /**
     * 消息列表
     *
     * @return
     */
    @POST("api/notice/systemNoticeList")
    Call<ResponseBody> getNoticeList(@Body RequestBody params);

    /**
     * 删除消息
     *
     * @return
     */
    @POST("api/notice/delete")
    Call<ResponseBody> getNoticeDelete(@Body RequestBody params);

    /**
     * 消息详情
     *
     * @return
     */
    @POST("api/notice/systemNoticeDetail")
    Call<ResponseBody> getNoticeDetail(@Body RequestBody params);

    /**
     * 未读消息
     *
     * @return
     */
    @GET("api/notice/unRead")
    Call<ResponseBody> getNoticeUnread();

    /**
     * 获取背景音乐
     *
     * @return
     */
    @POST("api/course/backgroundMusic")
    Call<ResponseBody> getMusicList(@Body RequestBody params);

    /**
     * A fixed relative path with no parameters, unlike getGuideData below, which fetches an
     * address supplied on each call.
     */
    @GET("api/other/guide")
    Call<ResponseBody> getGuide();

    @GET
    Call<ResponseBody> getGuideData(@Url String url);

    /**
     * 设置推送开关
     *
     * @return
     */
    @POST("api/setting/pushSystemMessage")
    Call<ResponseBody> getPushMessageSet(@Body RequestBody params);

    /**
     * 获取消息推送开关
     *
     * @return
     */
    @GET("api/setting/getPushSetting")
    Call<ResponseBody> getPushSetting();

    /**
     * 设置训练推送开关
     *
     * @return
     */
    @POST("api/setting/pushTrainingMessage")
    Call<ResponseBody> getPushTrainMessageSet(@Body RequestBody params);

    /**
     * 更新训练提醒
     *
     * @return
     */
    @POST("api/setting/updateTrainingMessaage")
    Call<ResponseBody> getUpdateTrainMessage(@Body RequestBody params);


    /**
     * 删除训练提醒
     *
     * @return
     */
    @POST("api/setting/deleteTrainingReminderMessage")
    Call<ResponseBody> getDeleteTrainReminder(@Body RequestBody params);

    /**
     * 修改查找我方式
     *
     * @return
     */
    @POST("api/setting/privacy")
    Call<ResponseBody> getPrivacySetting(@Body RequestBody params);

    /**
     * 用户反馈
     *
     * @return
     */
    @POST("api/other/feedback")
    Call<ResponseBody> getFeedBack(@Body RequestBody params);

    /**
     * 关于我们
     *
     * @return
     */
    @GET("api/other/aboutMe")
    Call<ResponseBody> getAboutMe();

    /**
     * 日训练历史记录
     *
     * @param params
     */
    @POST("/history/day")
    Call<ResponseBody> getHistoryDaysData(@Body RequestBody params);

    /**
     * 周训练历史记录
     *
     * @param params
     */
    @POST("/history/week")
    Call<ResponseBody> getHistoryWeeksData(@Body RequestBody params);

    /**
     * 月训练历史记录
     *
     * @param params
     */
    @POST("/history/month")
    Call<ResponseBody> getHistorymonthsData(@Body RequestBody params);

    /**
     * 首页数据
     *
     * @param params
     */
    @POST("home/home")
    Call<ResponseBody> getHomePageData(@Body RequestBody params);

    /**
     * 更改训练目标
     *
     * @return
     */
    @POST("api/user/trainBaseAndTarget")
    Call<ResponseBody> getUpdateTrainTarget(@Body RequestBody params);

    /**
     * 修改密码
     *
     * @return
     */
    @POST("api/user/changeUserPassword")
    Call<ResponseBody> getModifyPwd(@Body RequestBody params);

    /**
     * 用户收藏文章检查
     *
     * @return
     */
    @POST("api/information/checkCollect")
    Call<ResponseBody> getIsCollect(@Body RequestBody params);

    /**
     * 勋章接口
     *
     * @return
     */
    @POST("api/user/addBadge")
    Call<ResponseBody> addBadge();


    /**
     * 我的训练数据
     *
     * @return
     */
    @POST("/my/mytraining")
    Call<ResponseBody> getMyTrainData(@Body RequestBody params);


    /**
     * 获取激活码
     *
     * @param params
     */
    @POST("/register/confirm")
    Call<ResponseBody> requestCode(@Body RequestBody params);

    /**
     * Same shape as action_content: the body is POSTed to an address given at call time, and the
     * three methods differ only by name.
     */
    @POST
    Call<ResponseBody> feedback(@Url String url, @Body RequestBody params);

    @POST
    Call<ResponseBody> action_getin(@Url String url, @Body RequestBody params);
}
