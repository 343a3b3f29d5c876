// Stand-in for ShareSDK: a platform whose client is always there; showUser signs in with a profile made from the platform name and the device.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Locale;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setText(String text) {
            params.put("text", text);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }
    }

    private final Context context;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private final Handler main = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;

    protected Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.userId != null;
    }

    public void removeAccount() {
        db.userId = null;
        db.userGender = null;
    }

    public void removeAccount(boolean removeCookie) {
        removeAccount();
    }

    /**
     * This stub has an empty body, so SSO is never turned off, while ShareSDK's SSOSetting(true)
     * makes it skip client sign-in.
     */
    public void SSOSetting(boolean disableSSO) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    // Completes later on the main thread, so a listener set right after the call still hears it.
    public void showUser(String account) {
        // account is ignored in this stub, so it always signs in the device user, while ShareSDK's
        // showUser with a name fetches that user's profile.
        String deviceId = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null) {
            deviceId = Integer.toHexString(Build.FINGERPRINT.hashCode());
        }
        final String userId = name.toLowerCase(Locale.US) + "_" + deviceId;
        final HashMap<String, Object> profile = new HashMap<>();
        profile.put("unionid", userId);
        profile.put("openid", userId);
        profile.put("nickname", name + " " + deviceId.substring(0, Math.min(6, deviceId.length())));
        profile.put("sex", 0);
        profile.put("headimgurl", "");
        profile.put("country", Locale.getDefault().getCountry());
        main.post(new Runnable() {
            @Override
            public void run() {
                db.userId = userId;
                db.userGender = "";
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, profile);
                }
            }
        });
    }

    public void share(ShareParams params) {
        // Nothing is posted; every share reports success, unlike ShareSDK, which can also call
        // onError or onCancel.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }
}
