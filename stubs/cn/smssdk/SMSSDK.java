// Stand-in for SMSSDK: no SMS is sent; the random code is logged (tag "SMSSDK") and checked on submit.
package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final String TAG = "SMSSDK";
    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void initSDK(Context context, String appKey, String appSecret) {
        // appKey and appSecret are ignored in this stub, while SMSSDK registers the app with them.
        Log.i(TAG, "initSDK (stand-in, nothing is sent)");
    }

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone, OnSendMessageHandler onSend) {
        if (onSend != null && onSend.onSendMessage(country, phone)) {
            return;
        }
        // SMSSDK has its server text the code; this stub only logs a random 4-digit code (nextInt
        // 42 gives "0042") keyed by country and phone.
        String code = String.format(Locale.US, "%04d", random.nextInt(10000));
        sentCodes.put(country + " " + phone, code);
        Log.i(TAG, "code for " + phone + ": " + code);
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.TRUE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String sent = sentCodes.get(country + " " + phone);
        if (sent != null && sent.equals(code)) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong verification code for " + phone));
        }
    }

    // The last code sent to that phone, or null (for testers).
    public static String getSentCode(String country, String phone) {
        return sentCodes.get(country + " " + phone);
    }

    private static void report(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : handlers) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
