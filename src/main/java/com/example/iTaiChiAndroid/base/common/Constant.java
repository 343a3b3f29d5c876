/*
 * Holds preference keys, string flag values and storage path fragments shared across the app. Each
 * path fragment ends in "/", so they join by plain concatenation. For example,
 * DEFAULT_EXTERNAL_PATH + MAIN_PATH + IMAGE_PATH gives "/mnt/sdcard/iTaiChiAndroid/image/", which
 * matches how Configuration builds its folders.
 */
package com.example.iTaiChiAndroid.base.common;

public class Constant {
	public static final String SHARE_PREFERENCE_NAME = "share_preference"; // 共享数据的名称
	/**
	 * Key names for stored login details, stored under the preference file named above.
	 */
	public static final String LOGIN_CARD = "login_card";
	public static final String LOGIN_USER_ID = "login_user_id";
	public static final String LOGIN_ARTIST_ID = "login_artist_id";
	public static final String LOGIN_EMAIL = "login_email";
	public static final String LOGIN_USER_NAME = "login_user_name";
	public static final String LOGIN_USER_PWD = "login_user_pwd";
	public static final String LOGIN_REAL_NAME = "login_real_name";
	public static final String LOGIN_FACE = "login_face";
	public static final String LOGIN_SEX = "login_sex";
	public static final String LOGIN_IS_ARTIST = "login_is_artist";
	public static final String LOGIN_PRIVACY_SETTING = "login_privacy_setting";
	public static final String IS_FIRST_OPEN = "is_first_open"; // 是否是第一次打开软件
	public static final String CONTACT_US = "contact_us"; // 联系我们

	public static final String RETURN_STATUS_CODE = "code"; // 返回码
	public static final String RETURN_DOWNLOAD_FILESIZE = "downloadFileSize"; // 返回下载文件大小

	/**
	 * Two load outcomes, 1 for success and 2 for failure.
	 */
	public static final int LOAD_SUCCESS = 1;
	public static final int LOAD_FAILURE = 2;

	public static final int MAX_LIST_NUM = 10; // ListView item 数量
	/**
	 * Sex is stored as the string codes "0" and "1"; the lines below give the display text for
	 * each.
	 */
	public static final String MALE = "0"; // 男
	public static final String FEMALE = "1";// 女
	public static final String MALE_NAME = "男"; // 男
	public static final String FEMALE_NAME = "女";// 女
	
	/**
	 * Yes/no flags are strings, with "1" for yes and "0" for no.
	 */
	public static final String IS_DEFAULT = "1"; //是/否默认
	public static final String NO_IS_DEFAULT = "0"; //否默认
	public static final String YES_HAVE = "1"; // 是/否有
	public static final String NO_HAVE = "0"; // 否有
	
	public static final int SHARE_IMAGE_URL = 100;
	
	/**
	 * Fixed internal path built from the app package name.
	 */
	public static final String DEFAULT_INTERNAL_PATH = "/data/data/" + "com.example.iTaiChiAndroid" + "/";
	public static final String DEFAULT_EXTERNAL_PATH = "/mnt/sdcard/";
	
	/**
	 * MAIN_PATH is the app folder under the root; the four fragments below name its subfolders.
	 */
	public static final String MAIN_PATH = "iTaiChiAndroid/" ;
	public static final String PORTRAIT_PATH = "avatar/" ;
	public static final String INSTALL_PATH = "app/";
	public static final String IMAGE_PATH = "image/" ;
	public static final String MUSIC_PATH = "music/";
	
	public static final String DEFAULT_IMAGE_SUFFIX = ".jpg";
	
	/**
	 * HTTP client settings: per-host and total connection limits, a socket timeout and an
	 * 8192-byte buffer.
	 */
	public static final int DEFAULT_HOST_CONNECTIONS = 5;
	public static final int DEFAULT_MAX_CONNECTIONS =  10;
	public static final int DEFAULT_SOCKET_TIMEOUT_SECONDS = 15;
	public static final int DEFAULT_SOCKET_BUFFER_SIZE = 8192;
}
