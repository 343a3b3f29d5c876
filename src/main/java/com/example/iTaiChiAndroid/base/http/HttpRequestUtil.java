/*
 * Sends the app's JSON API requests through a Retrofit service and hands each reply back on a
 * caller's callback. Each constructor copies the saved user id and token (and optionally a control
 * index) into HttpMethod, selects token or no-token mode, then creates the service from
 * HttpMethod's Retrofit instance. post checks connectivity, may show a progress dialog, wraps the
 * string as a JSON body, turns an integer request code into a service call and enqueues it. On
 * completion the dialog is dismissed and the reply goes to onSuccess, onSuccessRegister or
 * onError, depending on the HTTP status, the success-code field and the requested result shape.
 */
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
    /**
     * Tag for the response debug log, taken from the runtime class name.
     */
    private String log = this.getClass().getSimpleName();
    HttpRequestService httpRequestService = null;
    Context context;
    /**
     * Kept as a field so the asynchronous callbacks can dismiss the dialog that post showed; a
     * later post with a dialog on the same instance replaces this reference.
     */
    Dialog progressDialog;

    public HttpRequestUtil(Context context, boolean isToken) {
        this.context = context;
        //获取保存的token
        String token = SharePreferenceUtil.getInstance().getUserInfo().getToken();
        // A null or empty saved token becomes "", so HttpMethod is always given a non-null token.
        if (StringUtil.isEmpty(token)) {
            token = "";
        }
        // Logs only whether a token exists, masking the value itself.
        Log.e("TAG", "token:" + (StringUtil.isEmpty(token) ? "" : "***"));
        HttpMethod.getInstance(context).setuId(SharePreferenceUtil.getInstance().getUserInfo().getUId());
        HttpMethod.getInstance(context).setToken(token);

        // The token mode must be set before the service is created below.
        if (isToken) {
            HttpMethod.getInstance(context).haveToken();
        } else {
            HttpMethod.getInstance(context).haveNoToken();
        }
        httpRequestService = HttpMethod.getInstance(context).getRetrofit().create(HttpRequestService.class);
    }

    /**
     * Same setup as the two-argument constructor, plus the control index pushed to HttpMethod; it
     * skips the token log.
     */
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

    /**
     * requestType picks the endpoint, requestStr is the JSON text sent, isShowDialog controls the
     * progress dialog, and isReturnJsonArray chooses whether the "result" field is delivered as an
     * array or an object.
     */
    public void post(final int requestType, String requestStr, final boolean isShowDialog, final boolean isReturnJsonArray, final HttpRequestInterface httpRequestInterface) {
        // When offline, no request is made: a toast is shown and onError("") fires synchronously
        // before post returns.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            PromptUtil.showToastErrorMessage(context.getString(R.string.please_check_you_internet), context);
            httpRequestInterface.onError("");
        } else {
            if (isShowDialog) {
                progressDialog = PromptUtil.showProgressMessage(context.getString(R.string.data_loading), context, null);
                progressDialog.show();
            }
            // The body is built for every request, even though several endpoints below are called
            // without it.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);
            Call<ResponseBody> call = null;
            // Maps the request code to a service method; some take the body, some take nothing,
            // and a few take an absolute address as well.
            switch (requestType) {
                case HttpConstant.PARAMS_COURSE_DETAIL:
                    call = httpRequestService.getCourseDetail(requestBody);
                    break;
                case HttpConstant.PARAMS_JOIN_COURSE:
                    call = httpRequestService.getJoinCourse(requestBody);
                    break;
                case HttpConstant.PARAMS_SERVICE_TERMS:
                    call = httpRequestService.getServiceProvision();
                    break;
                case HttpConstant.PARAMS_PRIVACY_TERMS:
                    call = httpRequestService.getPrivacyPolicy();
                    break;
                case HttpConstant.PARAMS_COMPLETE_TRAIN:
                    call = httpRequestService.getCompleteTrain(requestBody);
                    break;
                case HttpConstant.PARAMS_COURSE_LIST:
                    call = httpRequestService.getCourseList();
                    break;
                case HttpConstant.PARAMS_NOTICE_LIST:
                    call = httpRequestService.getNoticeList(requestBody);
                    break;
                case HttpConstant.PARAMS_NOTICE_DELETE:
                    call = httpRequestService.getNoticeDelete(requestBody);
                    break;
                case HttpConstant.PARAMS_NOTICE_DETAIL:
                    call = httpRequestService.getNoticeDetail(requestBody);
                    break;
                case HttpConstant.PARAMS_NOTICE_UNREAD:
                    call = httpRequestService.getNoticeUnread();
                    break;
                case HttpConstant.PARAMS_MUSIC_LIST:
                    call = httpRequestService.getMusicList(requestBody);
                    break;
                case HttpConstant.PARAMS_PUSH_MESSAGE_SET:
                    call = httpRequestService.getPushMessageSet(requestBody);
                    break;
                case HttpConstant.PARAMS_PUSH_TRAIN_MESSAGE_SET:
                    call = httpRequestService.getPushTrainMessageSet(requestBody);
                    break;
                case HttpConstant.PARAMS_UPDATE_TRAIN_MESSAGE:
                    call = httpRequestService.getUpdateTrainMessage(requestBody);
                    break;
                case HttpConstant.PARAMS_GET_PUSH_SETTING:
                    call = httpRequestService.getPushSetting();
                    break;
                case HttpConstant.PARAMS_DELETE_TRAIN_REMINDER:
                    call = httpRequestService.getDeleteTrainReminder(requestBody);
                    break;
                case HttpConstant.PARAMS_PRIVACY_SETTING:
                    call = httpRequestService.getPrivacySetting(requestBody);
                    break;
                case HttpConstant.PARAMS_FEEDBACK:
                    call = httpRequestService.getFeedBack(requestBody);
                    break;
                case HttpConstant.PARAMS_ABOUT:
                    call = httpRequestService.getAboutMe();
                    break;
                case HttpConstant.PARAMS_TRAIN_HISTORY_LIST:
                    call = httpRequestService.getTrainHistoryList(requestBody);
                    break;
                case HttpConstant.PARAMS_HOMEPAGE_DATA:
                    call = httpRequestService.getHomePageData(requestBody);
                    break;
                case HttpConstant.PARAMS_UPDATE_TRAIN_TARGET:
                    call = httpRequestService.getUpdateTrainTarget(requestBody);
                    break;
                case HttpConstant.PARAMS_MODIFY_PWD:
                    call = httpRequestService.getModifyPwd(requestBody);
                    break;
                case HttpConstant.PARAMS_IS_COLLECT:
                    call = httpRequestService.getIsCollect(requestBody);
                    break;
                case HttpConstant.PARAMS_WELCOME_ITAICHI:
                    call = httpRequestService.getGuide();
                    break;
                case HttpConstant.PARAMS_ADD_BADGE:
                    call = httpRequestService.addBadge();
                    break;
                case HttpConstant.getMyTrainData:
                    call = httpRequestService.getMyTrainData(requestBody);
                    break;
                case HttpConstant.NEW_HISTORY_GET_DAYS:
                    call = httpRequestService.getHistoryDaysData(requestBody);
                    break;
                case HttpConstant.NEW_HISTORY_GET_WEEKS:
                    call = httpRequestService.getHistoryWeeksData(requestBody);
                    break;
                case HttpConstant.NEW_HISTORY_GET_MONTH:
                    call = httpRequestService.getHistorymonthsData(requestBody);
                    break;
                case HttpConstant.NEW_REQUEST_CODE:
                    call = httpRequestService.requestCode(requestBody);
                    break;
                case HttpConstant.PARAMS_FANKUI_SUBMIT:
                    // These cases pass a full address together with the body; action_content
                    // serves five request codes that differ only in that address.
                    call = httpRequestService.feedback("https://api.service.example/pro/feedback", requestBody);
                    break;
                case HttpConstant.PARAMS_ACTION_GETIN:
                    call = httpRequestService.action_getin("https://api.service.example/pro/action", requestBody);
                    break;
                case HttpConstant.BACKGROUND_MUSIC:
                    call = httpRequestService.action_content("https://api.service.example/pro/backgroundMusic", requestBody);
                    break;
                case HttpConstant.COMPLECTION:
                    call = httpRequestService.action_content("https://api.service.example/pro/completion", requestBody);
                    break;
                case HttpConstant.COURSE:
                    call = httpRequestService.action_content("https://api.service.example/pro/course", requestBody);
                    break;
                case HttpConstant.PARAMS_LAST_VERSION:
                    call = httpRequestService.action_content("https://api.service.example/home/home", requestBody);
                    break;
                case HttpConstant.FANKUI_REPLAY:
                    call = httpRequestService.action_content("https://api.service.example/pro/reply", requestBody);
                    break;
                case HttpConstant.GUIDE_GET_SPALSH:
                    // This endpoint gets the raw request string instead of the wrapped body.
                    call = httpRequestService.getGuideData(requestStr);
                    break;
            }
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Dismiss failures are swallowed so that handling of the reply still goes
                    // ahead.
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
                                // A missing success-code field throws JSONException, which routes
                                // the raw text to onSuccess(String).
                                String successCode = result.getString(JsonUtil.SUCCESS_CODE);
                                // A code of "0" gives FANKUI_REPLAY the whole object; every other
                                // request gets onSuccessRegister, and with a dialog the error
                                // number goes to ErreoReminde, which needs context to be an
                                // Activity.
                                if ("0".equals(successCode)) {
                                    if (requestType == HttpConstant.FANKUI_REPLAY) {
                                        httpRequestInterface.onSuccess(result);
                                    } else {
                                        httpRequestInterface.onSuccessRegister();
                                        // The INFO and ERROR_MSG values are not used, but a
                                        // missing key still throws and sends control to the
                                        // JSONException handler.
                                        result.getString(JsonUtil.INFO);
                                        String errorNo = result.getString(JsonUtil.ERROR_NO);
                                        result.getString(JsonUtil.ERROR_MSG);
                                        if (isShowDialog) {
                                            LogUtil.e("==============HttpRequestUtil TAG", "errorNo: " + errorNo);
                                            new ErreoReminde(Integer.parseInt(errorNo), (Activity) context);
                                        }
                                    }
                                } else {
                                    // For any code other than "0", PARAMS_LAST_VERSION gets the
                                    // whole object in array mode; other requests get "result" via
                                    // optJSONArray, which yields null if it is absent or not an
                                    // array.
                                    if (isReturnJsonArray) {
                                        if (requestType == HttpConstant.PARAMS_LAST_VERSION) {
                                            httpRequestInterface.onSuccess(result);
                                        } else {
                                            JSONArray resultArray = result.optJSONArray(JsonUtil.RESULT);
                                            httpRequestInterface.onSuccess(resultArray);
                                        }
                                    } else {
                                        // In object mode FANKUI_REPLAY again gets the whole object
                                        // rather than its "result" field.
                                        if (requestType == HttpConstant.FANKUI_REPLAY) {
                                            httpRequestInterface.onSuccess(result);
                                        } else {
                                            // getJSONObject throws when "result" is absent or not
                                            // an object, so that case also reaches
                                            // onSuccess(String) with the raw text.
                                            JSONObject resultObject = result.getJSONObject(JsonUtil.RESULT);
                                            if (resultObject == null) {
                                                return;
                                            }
                                            httpRequestInterface.onSuccess(resultObject);
                                        }
                                    }
                                    // The full response is logged only on this branch.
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
                    // Transport failures skip the toast and pass the throwable's text to onError.
                    if (isShowDialog) {
                        progressDialog.dismiss();
                    }
                    httpRequestInterface.onError(t.toString());
                }
            });
        }
    }
}
