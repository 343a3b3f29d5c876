package com.example.iTaiChiAndroid.base.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.util.JsonUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.NetworkUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;
import com.example.iTaiChiAndroid.base.util.StringUtil;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.uitls.ErreoReminde;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HttpRequestUtil {
    private String log = this.getClass().getSimpleName();
    HttpRequestService httpRequestService = null;
    Context context;
    Dialog progressDialog;

    public HttpRequestUtil(Context context, boolean isToken) {
        this.context = context;
        //获取保存的token
        String token = SharePreferenceUtil.getInstance().getUserInfo().getToken();
        if (StringUtil.isEmpty(token)) {
            token = "";
        }
        Log.e("TAG", "token:" + (StringUtil.isEmpty(token) ? "" : "***"));
        HttpMethod.getInstance(context).setuId(SharePreferenceUtil.getInstance().getUserInfo().getUId());
        HttpMethod.getInstance(context).setToken(token);

        if (isToken) {
            HttpMethod.getInstance(context).haveToken();
        } else {
            HttpMethod.getInstance(context).haveNoToken();
        }
        httpRequestService = HttpMethod.getInstance(context).getRetrofit().create(HttpRequestService.class);
    }

    public HttpRequestUtil(Context context, boolean isToken, String control_index) {
        this.context = context;
        //获取保存的token
        String token = SharePreferenceUtil.getInstance().getUserInfo().getToken();
        if (StringUtil.isEmpty(token)) {
            token = "";
        }
        HttpMethod.getInstance(context).setuId(SharePreferenceUtil.getInstance().getUserInfo().getUId());
        HttpMethod.getInstance(context).setControlIndex(control_index);
        HttpMethod.getInstance(context).setToken(token);
        if (isToken) {
            HttpMethod.getInstance(context).haveToken();
        } else {
            HttpMethod.getInstance(context).haveNoToken();
        }
        httpRequestService = HttpMethod.getInstance(context).getRetrofit().create(HttpRequestService.class);
    }

    public void post(final int requestType, String requestStr, final boolean isShowDialog, final boolean isReturnJsonArray, final HttpRequestInterface httpRequestInterface) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            PromptUtil.showToastErrorMessage(context.getString(R.string.please_check_you_internet), context);
            httpRequestInterface.onError("");
        } else {
            if (isShowDialog) {
                progressDialog = PromptUtil.showProgressMessage(context.getString(R.string.data_loading), context, null);
                progressDialog.show();
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);
            Call<ResponseBody> observable = null;
            switch (requestType) {
                case HttpConstant.PARAMS_COURSE_DETAIL:
                    observable = httpRequestService.getCourseDetail(requestBody);
                    break;
                case HttpConstant.PARAMS_JOIN_COURSE:
                    observable = httpRequestService.getJoinCourse(requestBody);
                    break;
                case HttpConstant.PARAMS_SERVICE_TERMS:
                    observable = httpRequestService.getServiceProvision();
                    break;
                case HttpConstant.PARAMS_PRIVACY_TERMS:
                    observable = httpRequestService.getPrivacyPolicy();
                    break;
                case HttpConstant.PARAMS_COMPLETE_TRAIN:
                    observable = httpRequestService.getCompleteTrain(requestBody);
                    break;
                case HttpConstant.PARAMS_COURSE_LIST:
                    observable = httpRequestService.getCourseList();
                    break;
                case HttpConstant.PARAMS_NOTICE_LIST:
                    observable = httpRequestService.getNoticeList(requestBody);
                    break;
                case HttpConstant.PARAMS_NOTICE_DELETE:
                    observable = httpRequestService.getNoticeDelete(requestBody);
                    break;
                case HttpConstant.PARAMS_NOTICE_DETAIL:
                    observable = httpRequestService.getNoticeDetail(requestBody);
                    break;
                case HttpConstant.PARAMS_NOTICE_UNREAD:
                    observable = httpRequestService.getNoticeUnread();
                    break;
                case HttpConstant.PARAMS_MUSIC_LIST:
                    observable = httpRequestService.getMusicList(requestBody);
                    break;
                case HttpConstant.PARAMS_PUSH_MESSAGE_SET:
                    observable = httpRequestService.getPushMessageSet(requestBody);
                    break;
                case HttpConstant.PARAMS_PUSH_TRAIN_MESSAGE_SET:
                    observable = httpRequestService.getPushTrainMessageSet(requestBody);
                    break;
                case HttpConstant.PARAMS_UPDATE_TRAIN_MESSAGE:
                    observable = httpRequestService.getUpdateTrainMessage(requestBody);
                    break;
                case HttpConstant.PARAMS_GET_PUSH_SETTING:
                    observable = httpRequestService.getPushSetting();
                    break;
                case HttpConstant.PARAMS_DELETE_TRAIN_REMINDER:
                    observable = httpRequestService.getDeleteTrainReminder(requestBody);
                    break;
                case HttpConstant.PARAMS_PRIVACY_SETTING:
                    observable = httpRequestService.getPrivacySetting(requestBody);
                    break;
                case HttpConstant.PARAMS_FEEDBACK:
                    observable = httpRequestService.getFeedBack(requestBody);
                    break;
                case HttpConstant.PARAMS_ABOUT:
                    observable = httpRequestService.getAboutMe();
                    break;
                case HttpConstant.PARAMS_TRAIN_HISTORY_LIST:
                    observable = httpRequestService.getTrainHistoryList(requestBody);
                    break;
                case HttpConstant.PARAMS_HOMEPAGE_DATA:
                    observable = httpRequestService.getHomePageData(requestBody);
                    break;
                case HttpConstant.PARAMS_UPDATE_TRAIN_TARGET:
                    observable = httpRequestService.getUpdateTrainTarget(requestBody);
                    break;
                case HttpConstant.PARAMS_MODIFY_PWD:
                    observable = httpRequestService.getModifyPwd(requestBody);
                    break;
                case HttpConstant.PARAMS_IS_COLLECT:
                    observable = httpRequestService.getIsCollect(requestBody);
                    break;
                case HttpConstant.PARAMS_WELCOME_ITAICHI:
                    observable = httpRequestService.getGuide();
                    break;
                case HttpConstant.PARAMS_ADD_BADGE:
                    observable = httpRequestService.addBadge();
                    break;
                case HttpConstant.getMyTrainData:
                    observable = httpRequestService.getMyTrainData(requestBody);
                    break;
                case HttpConstant.NEW_HISTORY_GET_DAYS:
                    observable = httpRequestService.getHistoryDaysData(requestBody);
                    break;
                case HttpConstant.NEW_HISTORY_GET_WEEKS:
                    observable = httpRequestService.getHistoryWeeksData(requestBody);
                    break;
                case HttpConstant.NEW_HISTORY_GET_MONTH:
                    observable = httpRequestService.getHistorymonthsData(requestBody);
                    break;
                case HttpConstant.NEW_REQUEST_CODE:
                    observable = httpRequestService.requestCode(requestBody);
                    break;
                case HttpConstant.PARAMS_FANKUI_SUBMIT:
                    observable = httpRequestService.feedback("https://api.service.example/pro/feedback", requestBody);
                    break;
                case HttpConstant.PARAMS_ACTION_GETIN:
                    observable = httpRequestService.action_getin("https://api.service.example/pro/action", requestBody);
                    break;
                case HttpConstant.BACKGROUND_MUSIC:
                    observable = httpRequestService.action_content("https://api.service.example/pro/backgroundMusic", requestBody);
                    break;
                case HttpConstant.COMPLECTION:
                    observable = httpRequestService.action_content("https://api.service.example/pro/completion", requestBody);
                    break;
                case HttpConstant.COURSE:
                    observable = httpRequestService.action_content("https://api.service.example/pro/course", requestBody);
                    break;
                case HttpConstant.PARAMS_LAST_VERSION:
                    observable = httpRequestService.action_content("https://api.service.example/home/home", requestBody);
                    break;
                case HttpConstant.FANKUI_REPLAY:
                    observable = httpRequestService.action_content("https://api.service.example/pro/reply", requestBody);
                    break;
                case HttpConstant.GUIDE_GET_SPALSH:
                    observable = httpRequestService.getGuideData(requestStr);
                    break;
            }
            observable.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (isShowDialog) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }

                    String temp = "";
                    try {
                        //如果返回代码不等于200
                        if (response.code() != HttpURLConnection.HTTP_OK) {
                            PromptUtil.showToastErrorMessage(String.format(context.getString(R.string.service_return_error_code), String.valueOf(response.code())), context);
                            httpRequestInterface.onError(String.valueOf(response.code()));
                        } else {
                            //返回的内容
                            temp = response.body().string();
                            JSONObject result = new JSONObject(temp);

                            if (result == null) {
                                httpRequestInterface.onSuccess("");
                            } else {
                                String successCode = result.getString(JsonUtil.SUCCESS_CODE);
                                if ("0".equals(successCode)) {
                                    if (requestType == HttpConstant.FANKUI_REPLAY) {
                                        httpRequestInterface.onSuccess(result);
                                    } else {
                                        httpRequestInterface.onSuccessRegister();
                                        result.getString(JsonUtil.INFO);
                                        String errorNo = result.getString(JsonUtil.ERROR_NO);
                                        result.getString(JsonUtil.ERROR_MSG);
                                        if (isShowDialog) {
                                            LogUtil.e("==============HttpRequestUtil TAG", "errorNo: " + errorNo);
                                            new ErreoReminde(Integer.parseInt(errorNo), (Activity) context);
                                        }
                                    }
                                } else {
                                    if (isReturnJsonArray) {
                                        if (requestType == HttpConstant.PARAMS_LAST_VERSION) {
                                            httpRequestInterface.onSuccess(result);
                                        } else {
                                            JSONArray resultArray = result.optJSONArray(JsonUtil.RESULT);
                                            httpRequestInterface.onSuccess(resultArray);
                                        }
                                    } else {
                                        if (requestType == HttpConstant.FANKUI_REPLAY) {
                                            httpRequestInterface.onSuccess(result);
                                        } else {
                                            JSONObject resultObject = result.getJSONObject(JsonUtil.RESULT);
                                            if (resultObject == null) {
                                                return;
                                            }
                                            httpRequestInterface.onSuccess(resultObject);
                                        }
                                    }
                                    LogUtil.d(log, "Response " + result.toString());
                                }
                            }
                        }
                    } catch (JSONException e) {
                        httpRequestInterface.onSuccess(temp);
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (isShowDialog) {
                        progressDialog.dismiss();
                    }
                    httpRequestInterface.onError(t.toString());
                }
            });
        }
    }
}
