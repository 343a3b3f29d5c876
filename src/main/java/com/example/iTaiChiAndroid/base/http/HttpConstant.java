/*
 * Holds int codes, one for each kind of server request or screen action, kept as compile-time
 * constants so they can be compared directly or used as switch labels. Every value listed is
 * distinct. The codes run from 1 to 8, then step by 8 from 16 to 56, then climb by 1 from 100 to
 * 124.
 */
package com.example.iTaiChiAndroid.base.http;

public class HttpConstant {
    public static final int PARAMS_COURSE_DETAIL = 1;   //课程详情
    public static final int PARAMS_JOIN_COURSE = 2;   //加入训练
    public static final int PARAMS_SERVICE_TERMS = 3;   //服务条款
    public static final int PARAMS_PRIVACY_TERMS = 4;   //隐私条款
    public static final int PARAMS_COMPLETE_TRAIN = 5;   //完成训练
    public static final int PARAMS_COURSE_LIST = 6;   //课程列表
    public static final int PARAMS_NOTICE_LIST = 7;   //消息列表
    public static final int PARAMS_NOTICE_DELETE = 8;   //删除消息
    /**
     * From here the codes step by 8 (16, 24, … 56) instead of by 1, so the values 9 to 15 are not
     * used by any constant.
     */
    public static final int PARAMS_NOTICE_DETAIL = 16;   //消息详情
    public static final int PARAMS_NOTICE_UNREAD = 24;   //未读消息
    public static final int PARAMS_MUSIC_LIST = 32;   //课程背景音乐列表
    public static final int PARAMS_PUSH_MESSAGE_SET = 40;   //系统消息推送设置
    public static final int PARAMS_PUSH_TRAIN_MESSAGE_SET = 48;   //训练消息推送设置
    public static final int PARAMS_UPDATE_TRAIN_MESSAGE = 56;   //更改训练提醒
    /**
     * A second run starts at 100 and climbs by 1 to 124, so the next value above this run that no
     * constant uses is 125.
     */
    public static final int PARAMS_GET_PUSH_SETTING = 100;
    public static final int PARAMS_DELETE_TRAIN_REMINDER = 101; //删除训练提醒
    public static final int PARAMS_PRIVACY_SETTING = 102;
    public static final int PARAMS_FEEDBACK = 103;
    public static final int PARAMS_ABOUT = 104;
    public static final int PARAMS_TRAIN_HISTORY_LIST = 105;
    public static final int PARAMS_HOMEPAGE_DATA = 106;
    public static final int PARAMS_UPDATE_TRAIN_TARGET = 107;
    public static final int PARAMS_MODIFY_PWD = 108;
    public static final int PARAMS_IS_COLLECT = 109;
    public static final int PARAMS_WELCOME_ITAICHI = 110;
    public static final int PARAMS_ADD_BADGE = 111;     //添加勋章
    public static final int getMyTrainData = 112;
    public static final int NEW_HISTORY_GET_DAYS = 113;
    public static final int NEW_HISTORY_GET_WEEKS = 114;
    public static final int NEW_HISTORY_GET_MONTH = 115;
    public static final int NEW_REQUEST_CODE = 116;
    public static final int PARAMS_FANKUI_SUBMIT = 117;
    public static final int PARAMS_ACTION_GETIN = 118;
    public static final int BACKGROUND_MUSIC = 119;
    public static final int COMPLECTION = 120;
    public static final int COURSE = 121;
    public static final int PARAMS_LAST_VERSION = 122;
    public static final int FANKUI_REPLAY = 123;
    public static final int GUIDE_GET_SPALSH = 124;
}
