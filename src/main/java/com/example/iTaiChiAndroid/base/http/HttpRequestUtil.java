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
                case 1:
                    observable = httpRequestService.getCourseDetail(requestBody);
                    break;
                case 2:
                    observable = httpRequestService.getJoinCourse(requestBody);
                    break;
                case 3:
                    observable = httpRequestService.getServiceProvision();
                    break;
                case 4:
                    observable = httpRequestService.getPrivacyPolicy();
                    break;
                case 5:
                    observable = httpRequestService.getCompleteTrain(requestBody);
                    break;
                case 6:
                    observable = httpRequestService.getCourseList();
                    break;
                case 7:
                    observable = httpRequestService.getNoticeList(requestBody);
                    break;
                case 8:
                    observable = httpRequestService.getNoticeDelete(requestBody);
                    break;
                case 16:
                    observable = httpRequestService.getNoticeDetail(requestBody);
                    break;
                case 24:
                    observable = httpRequestService.getNoticeUnread();
                    break;
                case 32:
                    observable = httpRequestService.getMusicList(requestBody);
                    break;
                case 40:
                    observable = httpRequestService.getPushMessageSet(requestBody);
                    break;
                case 48:
                    observable = httpRequestService.getPushTrainMessageSet(requestBody);
                    break;
                case 56:
                    observable = httpRequestService.getUpdateTrainMessage(requestBody);
                    break;
                case 100:
                    observable = httpRequestService.getPushSetting();
                    break;
                case 101:
                    observable = httpRequestService.getDeleteTrainReminder(requestBody);
                    break;
                case 102:
                    observable = httpRequestService.getPrivacySetting(requestBody);
                    break;
                case 103:
                    observable = httpRequestService.getFeedBack(requestBody);
                    break;
                case 104:
                    observable = httpRequestService.getAboutMe();
                    break;
                case 105:
                    observable = httpRequestService.getTrainHistoryList(requestBody);
                    break;
                case 106:
                    observable = httpRequestService.getHomePageData(requestBody);
                    break;
                case 107:
                    observable = httpRequestService.getUpdateTrainTarget(requestBody);
                    break;
                case 108:
                    observable = httpRequestService.getModifyPwd(requestBody);
                    break;
                case 109:
                    observable = httpRequestService.getIsCollect(requestBody);
                    break;
                case 110:
                    observable = httpRequestService.getGuide();
                    break;
                case 111:
                    observable = httpRequestService.addBadge();
                    break;
                case 112:
                    observable = httpRequestService.getMyTrainData(requestBody);
                    break;
                case 113:
                    observable = httpRequestService.getHistoryDaysData(requestBody);
                    break;
                case 114:
                    observable = httpRequestService.getHistoryWeeksData(requestBody);
                    break;
                case 115:
                    observable = httpRequestService.getHistorymonthsData(requestBody);
                    break;
                case 116:
                    observable = httpRequestService.requestCode(requestBody);
                    break;
                case 117:
                    observable = httpRequestService.feedback("https://api.service.example/pro/feedback", requestBody);
                    break;
                case 118:
                    observable = httpRequestService.action_getin("https://api.service.example/pro/action", requestBody);
                    break;
                case 119:
                    observable = httpRequestService.action_content("https://api.service.example/pro/backgroundMusic", requestBody);
                    break;
                case 120:
                    observable = httpRequestService.action_content("https://api.service.example/pro/completion", requestBody);
                    break;
                case 121:
                    observable = httpRequestService.action_content("https://api.service.example/pro/course", requestBody);
                    break;
                case 122:
                    observable = httpRequestService.action_content("https://api.service.example/home/home", requestBody);
                    break;
                case 123:
                    observable = httpRequestService.action_content("https://api.service.example/pro/reply", requestBody);
                    break;
                case 124:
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
                        if (response.code() != 200) {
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
                                    if (requestType == 123) {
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
                                        if (requestType == 122) {
                                            httpRequestInterface.onSuccess(result);
                                        } else {
                                            JSONArray resultArray = result.optJSONArray(JsonUtil.RESULT);
                                            httpRequestInterface.onSuccess(resultArray);
                                        }
                                    } else {
                                        if (requestType == 123) {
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
