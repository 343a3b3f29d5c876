/*
 * Builds the JSON request bodies for the app's server calls and returns them as strings. Every
 * method follows one pattern: create a fresh JSONObject, put the caller's values under fixed key
 * names, and return toString(). No state is shared between calls. A JSONException is caught and
 * printed, and the object built up to that point is still returned, so a failure yields fewer
 * keys, or "{}", rather than an exception. Key names go out exactly as written, including spelling
 * and case, so renaming one changes the field that is sent.
 */
package com.example.iTaiChiAndroid.base.http;

import com.baidu.location.BDLocation;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.TimeUtil;
import com.example.iTaiChiAndroid.uitls.DateUtils;

import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestParams {
    /**
     * badgeId is always the fixed string "3"; only uid comes from the caller. A null uid makes put
     * drop that key, so the result is {"badgeId":"3"}.
     */
    public static String getAddBargeParams(String uid) {
        JSONObject objet = new JSONObject();
        try {
            objet.put("badgeId", "3");
            objet.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    public static String getCourseDetailParams(String courseId) {
        JSONObject objet = new JSONObject();
        try {
            objet.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    /**
     * index is sent as text, not a number: "2" gives {"index":"2"}.
     */
    public static String getHistoryDetailParams(String index) {
        JSONObject objet = new JSONObject();
        try {
            objet.put("index", index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    /**
     * Builds the body for a finished course. The BDLocation argument is optional.
     */
    public static String getCompleteTrainParams(String uid, String courseId, String completionTime, String consumeCalories, String completionFeeling, String isDone, BDLocation location) {
        JSONObject objet = new JSONObject();
        try {
            // These defaults mean that without a location the three keys are still sent, each
            // holding an empty string.
            String latitude = "";
            String longitude = "";
            String address = "";
            if (location != null) {
                // String.valueOf turns the double into text, so 31.23 is sent as "31.23" and the
                // coordinates go out as strings, not numbers.
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
                // If getAddrStr returns null, the put below removes the address key instead of
                // sending an empty string.
                address = location.getAddrStr();
            }
            objet.put("uid", uid);
            objet.put("courseId", courseId);
            objet.put("completionTime", completionTime);
            objet.put("consumeCalories", consumeCalories);
            objet.put("completionFeeling", completionFeeling);
            objet.put("latitude", latitude);
            objet.put("longitude", longitude);
            objet.put("address", address);
            // isDone is sent as a string here, while getComplectionData sends its done flag as an
            // int.
            objet.put("isDone", isDone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    /**
     * pageNum is a string, so page 1 is sent as "1", not 1.
     */
    public static String getNoticeListParams(String noticType, String pageNum) {
        JSONObject objet = new JSONObject();
        try {
            objet.put("noticeType", noticType);
            objet.put("pageNum", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    public static String getNoticeDetailParams(String noticType, String noticeId) {
        JSONObject objet = new JSONObject();
        try {
            objet.put("noticeType", noticType);
            objet.put("noticeId", noticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    public static String getNoticeDeleteParams(String noticeId) {
        JSONObject objet = new JSONObject();
        try {
            objet.put("noticeId", noticeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    public static String getBackgroundMusicListParams(String courseId) {
        JSONObject objet = new JSONObject();
        try {
            objet.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    public static String getPushMessageSettingParams(String pushMessageSetting) {
        JSONObject objet = new JSONObject();
        try {
            // The key is sent with exactly this spelling; the train-setting body below uses
            // trainMessageSetting instead.
            objet.put("systemMessgeSetting", pushMessageSetting);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    public static String getPushTrainMessageSettingParams(String pushTrainMessageSetting) {
        JSONObject objet = new JSONObject();
        try {
            objet.put("trainMessageSetting", pushTrainMessageSetting);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    /**
     * The two-argument form adds edition next to uid; the one-argument overload below sends only
     * uid.
     */
    public static String getUid(String uid, String edition) {
        JSONObject objet = new JSONObject();
        try {
            objet.put("uid", uid);
            objet.put("edition", edition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    public static String getUid(String uid) {
        JSONObject objet = new JSONObject();
        try {
            objet.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    /**
     * The app argument goes out under the key edition, not app, and system_type is always the
     * constant string "1".
     */
    public static String getLastUpdateVersion(String app, String uid) {
        JSONObject objet = new JSONObject();
        try {
            objet.put("edition", app);
            objet.put("uid", uid);
            objet.put("system_type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    /**
     * The wx argument is sent under the key connect.
     */
    public static String getFankuiSubData(String uid, String type, String content, String wx) {
        JSONObject objet = new JSONObject();
        try {
            objet.put("uid", uid);
            objet.put("type", type);
            objet.put("content", content);
            objet.put("connect", wx);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    public static String getActionData(String trickId) {
        JSONObject objet = new JSONObject();
        try {
            // The key is the all-lowercase trickid, not trickId as in the parameter name.
            objet.put("trickid", trickId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    /**
     * This is the same courseId body as getCourse, with uid added.
     */
    public static String getBackGroundData(String courseId,String uid) {
        JSONObject objet = new JSONObject();
        try {
            objet.put("courseId", courseId);
            objet.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    /**
     * Produces the same {"courseId":...} body as getCourseDetailParams and
     * getBackgroundMusicListParams.
     */
    public static String getCourse(String courseId) {
        JSONObject objet = new JSONObject();
        try {
            objet.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    public static String getComplectionData(String atid, String aid, String uid, Double finishtime, String action_name, int is_done) {
        // The log call runs before any put, so the raw finishtime is logged even when building
        // fails.
        LogUtil.e("TAG", "finish time:" + finishtime);
        JSONObject objet = new JSONObject();
        try {
            objet.put("atid", atid);
            objet.put("aid", aid);
            objet.put("uid", uid);
            // finishtime is stored as a JSON number. A NaN or infinite Double makes put throw, so
            // action_name and is_done are skipped; a null Double just leaves this key out.
            objet.put("finishtime", finishtime);
            objet.put("action_name", action_name);
            // is_done is an int, so it is sent as a number such as 1, not "1".
            objet.put("is_done", is_done);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    public static String getPlayData(String aid, String uid) {
        JSONObject objet = new JSONObject();
        try {
            objet.put("aid", aid);
            objet.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }


    public static String postControl(String uid, String name) {
        JSONObject objet = new JSONObject();
        try {
            objet.put("uid", uid);
            // control_index is whatever DateUtils.dataCheckCHN returns for name. If it throws
            // ParseException, only uid is sent, as in {"uid":"7"}.
            objet.put("control_index", DateUtils.dataCheckCHN(name));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    public static String postMobile(String mobile) {
        JSONObject objet = new JSONObject();
        try {
            objet.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }


    public static String getUpdateTrainMessageParams(String trainingReminderMessageId, String trainingReminderTime, JSONArray trainingReminderCycle) {
        JSONObject objet = new JSONObject();
        try {
            objet.put("trainingReminderMessageId", trainingReminderMessageId);
            // The reminder time is passed through TimeUtil.getDateToUTCDate first, so the body
            // carries the converted string, not the caller's value.
            String utcDate = TimeUtil.getDateToUTCDate(trainingReminderTime);
            objet.put("trainingReminderTime", utcDate);
            // The cycle stays a nested JSON array, not a string, so [1,3,5] is sent as an array.
            objet.put("trainingReminderCycle", trainingReminderCycle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    /**
     * This sends the same id key as the update body, without the time or the cycle.
     */
    public static String getDeleteTrainMessageParams(String trainingReminderMessageId) {
        JSONObject objet = new JSONObject();
        try {
            objet.put("trainingReminderMessageId", trainingReminderMessageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    public static String getAllowsSearchThroughPhoneNumberToMeParams(String state) {
        JSONObject objet = new JSONObject();
        try {
            // Unlike the other keys in this class, this key starts with a capital letter, and it
            // is sent as written.
            objet.put("AllowsSearchThroughPhoneNumberToMe", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    public static String getFeedBackParams(String content) {
        JSONObject objet = new JSONObject();
        try {
            objet.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    /**
     * Both fields are wrapped in a nested user object, giving
     * {"user":{"trainTargetType":...,"trainBaseType":...}}. The parameters come in
     * base-then-target order, the reverse of the put order.
     */
    public static String getUpdateTrainTraget(String trainBaseType, String trainTargetType) {
        JSONObject objet = new JSONObject();
        JSONObject subObjet = new JSONObject();
        try {
            subObjet.put("trainTargetType", trainTargetType);
            subObjet.put("trainBaseType", trainBaseType);
            objet.put("user", subObjet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    /**
     * This uses the same nested user wrapper as the training-target body:
     * {"user":{"oldPassword":...,"newPassword":...}}.
     */
    public static String getModifyPwdParams(String oldPwd, String newPwd) {
        JSONObject objet = new JSONObject();
        JSONObject subObjet = new JSONObject();
        try {
            subObjet.put("oldPassword", oldPwd);
            subObjet.put("newPassword", newPwd);
            objet.put("user", subObjet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }

    public static String getIsCollectParams(String informationId) {
        JSONObject objet = new JSONObject();
        try {
            objet.put("informationId", informationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objet.toString();
    }
}
