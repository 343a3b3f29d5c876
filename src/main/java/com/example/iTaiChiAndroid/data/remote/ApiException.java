/*
 * Defines the unchecked exception for server-side API errors. The two-argument constructor logs
 * the numeric code and server message, then uses them joined as the exception message.
 */
package com.example.iTaiChiAndroid.data.remote;

import android.util.Log;

public class ApiException extends RuntimeException {
    public static final int USER_NOT_EXIST = 100;
    public static final int WRONG_PASSWORD = 101;

    public ApiException(int error_no,String error_message) {
        this(getApiExceptionMessage(error_no,error_message));
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 记录错误码和服务器错误信息，返回两者拼接后的信息
     * @param code
     * @param error_message
     * @return
     */
    private static String getApiExceptionMessage(int code,String error_message) {
        Log.e("httpException","code" +code + "message is"+error_message);
        // The code and message are joined with no separator, so code 101 with message "bad" gives
        // "101bad".
        return code+error_message;
    }
}
