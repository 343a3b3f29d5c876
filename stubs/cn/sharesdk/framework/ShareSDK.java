// Stand-in for ShareSDK: platforms that sign in with a profile derived from the device and report shares as done; nothing is sent.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static Context context;
    private static final Map<String, Platform> platforms = new HashMap<>();

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat(context);
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments(context);
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ(context);
            } else if (QZone.NAME.equals(name)) {
                platform = new QZone(context);
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo(context);
            } else if (Facebook.NAME.equals(name)) {
                platform = new Facebook(context);
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    /**
     * This stub has an empty body, while ShareSDK uses this setting to clear web cookies before
     * authorizing.
     */
    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
