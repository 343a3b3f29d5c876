/*
 * Collects the numeric result codes the app compares against, grouped by the subsystem named in
 * each prefix. Values are not unique: some codes are reused across groups and even within one
 * group. A code must therefore be read together with the call that produced it, not mapped back to
 * a single name.
 */
package com.example.iTaiChiAndroid.base.common;

/**
 * Constants with error code.
 */
public final class ErrorCodeConstants 
{
    /**
     * Zero is success in the RESULT, UCAC and FT groups. Failure is -1 in the first two but 1 in
     * FT, and ReturnMessage.isSuccessFul tests against 0 the same way.
     */
    public static final int RESULT_OK = 0;
    
    public static final int RESULT_FAILURE = -1;
    
    /**
     * 500 sits apart from every other range in this class.
     */
    public static final int SUBMIT_WEIBO_NO_RIGHT = 500;

    /**
     * 101–104 report problems with input parameters: empty, bad pattern, missing file and missing
     * folder.
     */
    public static final int PARAM_EMPTY_ERRORCODE = 101;

    public static final int PARAM_PATTERN_ERRORCODE = 102;

    public static final int PARAM_FILENOTEXIST_ERRORCODE = 103;

    public static final int PARAM_DIRNOTEXIST_ERRORCODE = 104;
    
    
    /**
     * 对应UCC的返回结果
     */
    public static final int UCC_LOGIN_PWD_COMPLEX_ERROR = 1002;

    /**
     * Together with 1002 above and 1001 further down, these form the 100x login outcomes.
     */
    public static final int UCC_LOGIN_ACCOUNT_DISABLE = 1003;

    /**
     * 170–179 cover network, response and parsing failures; 173 is declared near the end of the
     * class and 177 is unused.
     */
    public static final int UCC_NETWORK_CONNECT_ERRORCODE = 171;

    public static final int UCC_RESPONSE_TIMEOUT_ERRORCODE = 172;
    /**
     * 405 equals the HTTP status for a disallowed request method.
     */
    public static final int UCC_REQUEST_METHOD_ERROR = 405;

    public static final int UCC_LOCAL_BUSINESS_ERRORCODE = 176;

    public static final int UCC_NONETWORK_ERRORCODE = 170;
    public static final int UCC_HTTP_RESPONSE_ERROR = 178;

    public static final int UCC_JSON_PARSE_ERRORCODE = 174;
    public static final int UCC_BUSINESS_ERRORCODE = 175;
    public static final int UCC_ICALENDAR_PARSE_ERRORCODE = 179;

    /**
     * 3001 here has the same value as RESULT_EMAIL_NULL, so the two cannot be told apart by
     * number.
     */
    public static final int UCC_CONNECT_UMS_ERROR = 2001;
    public static final int UCC_CONNECT_DB_ERROR = 3001;

    /**
     * password modify
     */
    public static final int UCC_PWDMODIFY_OLDPWD_ERROR = 10110;
    
    /**
     * 101xx codes cover account and password flows; more of them follow at 10109, 10128, 10134,
     * 10135 and 10101.
     */
    public static final int UCC_PWDMODIFY_NOTSAMEASOLD_ERROR = 10126;

    public static final int UCC_FORGOTPWD_ACCOUNT_ERROR = 10127;

    /**
     * 3002 here has the same value as RESULT_EMAIL_INVALID.
     */
    public static final int UCC_PWDMODIFY_COMPLEX_ERROR = 3002;

    public static final int UCC_FORGOTPWD_CODESEND_ERROR = 10426;
    
    public static final int UCC_FORGOTPWD_CODEINPUT_ERROR = 10427;
    
    public static final int UCC_PWDMODIFY_ERROR = 10428;
    
    public static final int UCC_PWDMODIFY_NOTSAMEAS_NOLD_ERROR = 10130;
    
    /**
     * 201–202 are local storage errors: no disk space and no SD card.
     */
    public static final int DISK_NO_SPACE_ERRORCODE = 201;
    
    public static final int SDCARD_NOT_FOUND_ERRORCODE = 202;

    public static final int UCC_QUERY_MSGLIST_ERROR = 4010;

    public static final int UCC_CONTACTERADD_ALREADY_EXIST = 10509;
    
    public static final int MESSAGE_CANNOTSAVE_ERRORCODE = 1201;

    /**
     * Database codes fill 150–159 but are declared out of order: 150 connection, 151 no space, 152
     * no column, 153 file access, 154 constraint, 155 locked, 156 SQL exception, 157 cursor, 158
     * no data and 159 general.
     */
    public static final int DATABASE_ERRORCODE = 159;
	public static final int DATABASE_CURSOR_ERRORCODE = 157;
    public static final int DATABASE_NODATA_ERRORCODE = 158;

    public static final int DATABASE_NOCOLUMN_ERRORCODE = 152;

    public static final int DATABASE_NOSPACE_ERRORCODE = 151;

    public static final int DATABASE_CONNECTION_ERRORCODE = 150;

    public static final int DATABASE_CONSTRAINT_ERRORCODE = 154;


    public static final int DATABASE_LOCKED_ERRORCODE = 155;

    public static final int DATABASE_FILEACCESS_ERRORCODE = 153;
    
    public static final int DATABASE_SQLEXCEPTION_ERRORCODE = 156;

    public static final int UCC_PWDMODIFY_FAILURE = 10109;
	public static final int UCC_LOGIN_PWD_ERROR = 10128;
	public static final int UCC_LOGIN_ACCOUNT_PATTERN_ERROR = 10135;
	public static final int UCC_LOGIN_PARAM_EMPTY = 10134;
	
	/**
	 * The highest values in the class, used for connection-level failures: 30001 for the server,
	 * 30002 for a timeout.
	 */
	public static final int CONNECTION_TIME_OUT = 30002;
	public static final int CONNECTION_SERVER_FAILURE = 30001;
	public static final int RESULT_PASSWORD_INVALID = 2021;
	
	public static final int UCC_LOGIN_LOOKUP_FAILURE = 10136; //通过邮箱或者注册号进行查询失败
	/**
	 * 9021 lies outside the 9100–9119 success and failure block.
	 */
	public static final int EMAIL_HAS_ALREADY_ACTIVED = 9021 ;//邮箱已被使用
	
	//预约会议错误码
	//数据库异常
	public static final int CONFERENCE_RECORD_NOT_EXIST = 1015; //数据库无此记录
	/**
	 * 1018 is also the value of CONFERENCE_CREATE_FAILURE, so a check on the number cannot
	 * separate a calendar failure from a failed meeting creation.
	 */
	public static final int CALENDAR_OPERATE_FAILURE = 1018;   //calendar操作失败
	
	/**
	 * 1012–1014 place a meeting's start time relative to now: not yet reached, in progress or
	 * expired.
	 */
	public static final int CONFREENCE_NOT_START = 1012; //创建会议时间未到
	public static final int CONFREENCE_IN_PROGRESS = 1013;//创建会议时间已进入
	public static final int CONFREENCE_OUT_DATE = 1014; //创建会议已过期
	
	public static final int CONFERENCE_NOT_EXIST = 1010;
	public static final int CONFERENCE_SERVER_CONNECT_FAILURE = 1007;
	public static final int CONFERENCE_FORWARD_ERROR = 4051;
	
	//号码池无可用账号
	public static final int CONFERENCE_ACCOUNT_NOT_BINDING = 1006;//账号池无可用账号	
	//时间流逝问题
	public static final int CONFREENCE_TIME_NOT_GT_CURRENTTIME = 1017;//会议开始时间不能小于系统的当前时间
	/**
	 * With 1018 shared as noted above, 1016–1019 are the creation and update failures.
	 */
	public static final int CONFERENCE_UPDATE_FAILURE = 1019;   //会议修改失败
	public static final int CONFERENCE_CREATE_FAILURE = 1018;   //会议创建失败
	public static final int CONFERENCE_MEMBERS_GT_200 = 1016;   //会议人数超过200
	
	
	
	/**
	 * 5001–5003 cover contact lookups: still updating, contact not found and no detail.
	 */
	public static final int RESULT_CONTACTER_UPDATING = 5001;
	public static final int RESULT_CONTACTER_NO_THE_CONTACTER = 5002; //联系人库无此联系人	
	public static final int RESULT_CONTACTER_NO_CONTACTER_DETAIL = 5003; //联系人无详细信息

	
	
	/**
	 * UCAC ErrorCode constants use the ucc product standard error code just for
	 * general error code, Here mainly use them
	 */
	public static final int UCAC_SUCCESS = 0;

	/**
	 * UCAC codes fill 0–11 in two interleaved runs, 0, -1, 1 and 4–7 here, then 2, 3 and 8–11
	 * below. Code 10 reports a successful connection despite being nonzero.
	 */
	public static final int UCAC_FAILURE = -1;

	public static final int UCAC_INPUT_ERROR = 1;

	public static final int UCAC_SEND_ERROR = 4;

	public static final int UCAC_RECEIVE_ERROR = 5;

	public static final int UCAC_HTTP_DISCONNECT = 6;

	public static final int UCAC_NET_DISABLED = 7;

	/****
	 * 以下是底层JNI中定义的
	 */
	// 内部错误
	public static final int UCAC_INVALID_OBJECT = 2;

	public static final int UCAC_CALL_ERROR = 3;

	public static final int UCAC_CNAME_INVALID = 8;
	
	// sessionid 无效
	public static final int UCAC_SESSIONID_INVALID = 9;
	
	//当前网络连接成功
	public static final int UCAC_CONNECT_SUCCESS = 10;
	//queue 未找到
	public static final int UCAC_QUEUE_NOTFOUND = 11;
	
	//监控会议错误码
	
	public static final int MONITOR_CONF_JNIJOIN_ERROR = 8001;
	/**
	 * 8001 and 8023 are the monitoring codes; 8014, 8040, 8051 and 8052 below are private-meeting
	 * join errors from the same 80xx range.
	 */
	public static final int MONITOR_CONTACTSERVICEFAILED = 8023;
	//私有会议错误码
	
	public static final int CONFERENCE_CUSTOMCODE_GET_FAILURE = 1008;//获取个人码失败
	
	public static final int ERROR_PWDERROR = 8014;	      //密码错误
	public static final int ERROR_MEETERNUMOUT = 8051;    //与会人数达到最大值
	public static final int ERROR_CONNECTSERVICEASKING = 8052;//与服务器连接异常
	
	public static final int ERROR_MEETLOCKED = 8040;
	
	/**
	 * 4001–4002 are monitoring and phone-line errors. They sit beside UCC_QUERY_MSGLIST_ERROR
	 * (4010) and CONFERENCE_FORWARD_ERROR (4051) in the 40xx range.
	 */
	public static final int ERROR_MONITOROUTTIME = 4001;
	public static final int ERROR_PSTNDISCONNECT = 4002;
	public static final int ERROR_COUNTFAILED = 6007;
	
	/**
	 * 7029–7040 cover login state and number usage, with gaps between the values.
	 */
	public static final int ERROR_LOGIN_OUTTIME = 7029;
	public static final int ERROR_NOLOGIN = 7030;
	public static final int ERROR_LOGINFAILED = 7031;
	public static final int ERROR_LOGIN_FAILED = 7037;
	public static final int ERROR_NUM_MANAGEROTHER = 7039;
	public static final int ERROR_NUM_ENTEROTHER = 7040;
	
	//错误码
	public static final int SET_CALLOUT_TONE_SUCCESS = 9114;
	/**
	 * From 9100 to 9115 each operation has a pair: the even value is success and the next odd
	 * value is failure, e.g. 9114 success and 9115 failure.
	 */
	public static final int SET_CALLOUT_TONE_FAILURE = 9115;
	public static final int SET_CALLIN_TONE_SUCCESS = 9112;
	public static final int SET_CALLIN_TONE_FAILURE = 9113;
	public static final int SUBMIT_FEEDBACK_SUCCESS = 9110;
	public static final int SUBMIT_FEEDBACK_FAILURE = 9111;
	public static final int MODIFY_COUNTRYCODE_PHONE_SUCCESS = 9104;
	public static final int MODIFY_COUNTRYCODE_PHONE_FAILURE = 9105;
	public static final int MODIFY_EMAIL_SUCCESS = 9102;
	public static final int MODIFY_EMAIL_FAILURE = 9103;
	public static final int MODIFY_PARTY_PWD_SUCCESS = 9108;
	public static final int MODIFY_PARTY_PWD_FAILURE = 9109;
	public static final int MODIFY_USERNAME_SUCCESS = 9100;
	public static final int MODIFY_USERNAME_FAILURE = 9101;
	/**
	 * 9116 is a failure with no success partner.
	 */
	public static final int CHECK_VERSION_FAILURE = 9116;

	public static final int ADD_PARTY_PWD_SUCCESS = 9106;
	public static final int ADD_PARTY_PWD_FAILURE = 9107;
	
	/**
	 * Here the pattern flips, with success odd (9117) and failure even (9118), and 9119 is a lone
	 * failure.
	 */
	public static final int DEL_PARTY_PWD_SUCCESS = 9117;
	public static final int DEL_PARTY_PWD_FAILURE = 9118;
	public static final int REBIND_HOST_PWD_FAILURE = 9119;
	
	/**
	 * 3001–3020 are input-validation codes for email, phone, user name, meeting subject,
	 * passwords, address and feedback. They are declared mostly in descending order.
	 */
	public static final int RESULT_CONFERENCE_NAME_LENGTH_ERROR = 3016;//所输入的会议主题长度异常  
	public static final int RESULT_CONFERENCE_NAME_INVALID  = 3015;//所输入的会议主题包含非法字符    
	public static final int RESULT_EMAIL_NOT_TWO_DOT  = 3005;//Email地址中不能包含两个或以上点号   
	public static final int RESULT_EMAIL_LAST_CHARS_IS_DOT  = 3004;//Email地址最后一个点号后面小于2或大于4
	public static final int RESULT_EMAIL_TOOLONG  = 3003;//Email地址的长度大于50个字符  
	public static final int RESULT_EMAIL_INVALID  = 3002;//Email地址无效 
	public static final int RESULT_EMAIL_NULL  = 3001;//Email地址为空  
	
	public static final int FEEDBACK_MSG_IS_NULL = 3018;//反馈信息不能为空 
	public static final int RESULT_CONFERENCE_NAME_NULL = 3014;//所输入的会议主题为空或者length=0  
	public static final int RESULT_USER_RESIDENCE_IS_NULL=  3017;//用户住址不能为空 
	public static final int RESULT_PASSWORD_NULL=  3020;// 密码不能为空  
	public static final int RESULT_PARTY_PWD_IS_NULL=  3019;//参会密码不能为空 
	public static final int RESULT_USERNAME_LENGTH_ERROR = 3013;//所输入的用户名长度异常
	public static final int RESULT_USERNAME_INVALID  = 3012;//所输入的用户名含非法字符   
	public static final int RESULT_USERNAME_NULL  = 3011;//所输入的用户名为空或者length=0
	public static final int RESULT_PHONENUM_LENGTH_ERROR  = 3010;//所输入的电话号码长度异常  
	public static final int RESULT_PHONENUM_INVALID  = 3009;//所输入的电话号码非法  
	public static final int RESULT_PHONENUM_EXT_NO_ERROR  = 3008;//分机号错误   
	public static final int RESULT_PHONENUM_COUNTRY_CODE_ERROR  = 3007;//国家码错误   
	public static final int RESULT_PHONENUM_NULL  = 3006;//所输入的电话号码为空或者length=0
	/**
	 * 1053 means the grant relationship already exists, and 1060 means it does not.
	 */
	public static final int CONFERENCE_GRANT_RELATIONSHIP_NOTEXIST = 1060;
	public static final int CONFERENCE_GRANT_RELATIONSHIP_EXIST = 1053;
	
	public static final int CONFERENCE_NOT_ALLOW_JOIN = 1036;//不允许成员加入
	public static final int LOGIN_GET_USERINFO_FAILURE = 1101;//登录成功，获取用户信息失败
	
	//选定的成员正在与会中
	public static final int CONFERENCE_IN_MEETING = 1055;
	
	
	
	//你正在与会 主持人正在与会 成员正在与会中
	public static final int CONFERENCE_USER_IN_MEETING = 1035;//你正在与会
	/**
	 * 1020–1048 describe meeting state when joining, cancelling or locking; each value's meaning
	 * is in its trailing note.
	 */
	public static final int CONFERENCE_PASSWORD_NOT_EXIST = 1034;//此会议未设置密码 
	public static final int CONFERENCE_DURATION_GT_24HOUR = 1033;//持续时间大于24小时  
	public static final int CONFERENCE_BEFORESTART_GT_30MIN = 1032;//提前时间大于30分钟   
	public static final int CONFERENCE_ALREADY_LOCKED = 1048;//会议已锁定         
	public static final int CONFERENCE_HOSTER_IN_MEETING = 1045;//主持人正在与会        
	public static final int CONFERENCE_START_OVER_45MIN =  1044;//45分钟内不可加入与会
	public static final int CONFERENCE_MEMBER_IN_MEETING = 1046;//与会中请求加入与会返回码
	public static final int CONFERENCE_PWD_ERROR = 1028;//会议密码错误              
	public static final int CONFERENCE_MEMBERS_FULL = 1029;//私有会议与会成员数量已达到上限  
	public static final int CONFERENCE_JOIN_NOT_START = 1030;//私有会议无法在开会前加入     
	public static final int CONFERENCE_MEMBER_ALREADY_JOIN = 1025;//与会成员已经参加主会议    
	public static final int CONFERENCE_ALREADY_CANCELED = 1023;//会议已经取消 
	public static final int CONFERENCE_CANCEL_FAILURE = 1021;//会议取消失败 
	public static final int CONFERENCE_ALREADY_ENDED = 1020;//会议已结束    
	public static final int CONFERENCE_ACCOUNT_ALREADY_IN_USE = 1031;//此账号已被使用
	public static final int  CONFERENCE_ACCOUNT_NOTMATCH_CONFID = 1026;//与会成员不属于此会议  
	/**
	 * 190 stands apart from the 170–179 network codes.
	 */
	public static final int MQ_CONNECT_ERRORCODE = 190;
	
	
	/**
	 * Completes the 1001–1003 login group declared near the top.
	 */
	public static final int UCC_LOGIN_PWD_EXPIRED = 1001;
	
	public static final int  CONFERENCE_CONFLICT_WITH_OTHER_MEETING= 1004;

	/**
	 * 10101 opens the 101xx block numerically, though it is declared last.
	 */
	public static final int UCC_LOGIN_SESSION_TIMEOUT = 10101;
	public static final int UCC_SERVER_RESPONSE_ERRORCODE = 173;
	
	/**
	 * 6004 shares the 60xx range with ERROR_COUNTFAILED (6007).
	 */
	public static final int USER_NOT_EXIST = 6004;
	
	//FT错误码
	public static final int FT_OK = 0;

	/** general error code */
	public static final int FT_FAIL = 1;

	/** can not find net socket */
	public static final int FT_ERROR_NETSESSION_EXCEPTION = 3;

	/** space not enough */
	public static final int FT_ERROR_SPACE_NOT_ENOUGH = 5;

	/** server exception */
	public static final int FT_ERROR_SERVER_EXCEPTION = 6;

	/** upload interrupt */
	public static final int FT_UPLOAD_INTERRUPT = 7;

	/**
	 * parameter error, the parameter related information is not set correctly
	 */
	public static final int FT_ERROR_PARAMETER = 11;
	
	/**
	 * file server service not open
	 */
	public static final int FT_ERROR_FS_SERVICE_NOTOPEN = 20;
	
	/**
	 * p2p service not open
	 */
	public static final int FT_ERROR_P2P_SERVICE_NOTOPEN = 21;
	
	/**
	 * task not exist
	 */
	public static final int FT_ERROR_TASK_NOT_EXIST = 22;
	
	/**
	 * no idle work thread
	 */
	public static final int FT_ERROR_NO_IDLE_WORK_THREAD = 23;
	
	/**
	 * work event exception
	 */
	public static final int FT_ERROR_WORK_EVENT_EXCEPTION = 24;
	
	/**
	 * work thread exception
	 */
	public static final int FT_ERROR_WORK_THREAD_EXCEPTION = 25;
	
	/**
	 * net connection error, net connection create fail or broken
	 */
	public static final int FT_ERROR_NETCONNECT_EXCEPTION = 33;
	
	/** Jni return, p2p call back return */
	public static final int FT_P2P_CALLBACK_OK = 1;

	/** Jni return, file transfer succeed and done */
	public static final int FT_SUCCEED_FINISH = 3;

	/** Jni return, file transfer complete */
	public static final int FT_FINISH = 1;

	/** Jni return, file transfer wait */
	public static final int FT_WAIT = 2;
	
	
	
}
