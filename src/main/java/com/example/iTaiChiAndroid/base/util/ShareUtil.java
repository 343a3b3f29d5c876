/*
 * Shares text, links and images to Sina Weibo, WeChat friends, WeChat Moments and QQ zone through
 * ShareSDK, with one method per platform. Each method fills that platform's ShareParams according
 * to shareType, attaches a listener, calls share, and schedules a timer that dismisses the
 * progress dialog after four seconds. The three methods other than QQ zone also show a progress
 * dialog first. The singleton keeps the latest caller's Context and dialog in fields, so each new
 * share call replaces what later listeners, timers and the handler act on. Callbacks close the
 * dialog and then report onSuccess on completion or onFail on error, and nothing on cancel. In the
 * WeChat and QQ zone methods, errors showing the target app is absent become a toast through the
 * handler instead of onFail.
 */
package com.example.iTaiChiAndroid.base.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.common.Constant;
import com.example.iTaiChiAndroid.interfaces.ShareResultInterface;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ShareUtil {


    private static ShareUtil instance;
    String TAG = "ShareUtil";
    Dialog progressDialog;
    /**
     * Context of the most recent share call; the handler reads it to build the toast text and
     * message, so it is set before share is called.
     */
    Context cxt;

    /**
     * The no-argument Handler binds to the looper of the thread that first builds ShareUtil, so
     * the toast for message 0 runs there whatever thread a listener calls from. 0 is the only code
     * handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    PromptUtil.showToastMessage(cxt.getString(R.string.no_app), cxt, false);
                    break;
            }
        }
    };

    public static ShareUtil getInstance() {
        if (instance == null) {
            instance = new ShareUtil();
        }
        return instance;
    }


    /**
     * 新浪微博分享
     */
    public void shareSinaPlatform(Context context, int shareType, final String titleName, String shopPath, final String linkUrl, final ShareResultInterface shareInterface) {
        // Stored first so a missing-app message from this share uses this call's context.
        cxt = context;
        progressDialog = PromptUtil.showProgressMessage(context.getString(R.string.sharing), context, null);
        progressDialog.show();
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        // Type 2 posts fixed text with a local image file, type 4 posts the title followed
        // directly by the link, and SHARE_IMAGE_URL posts fixed text with a remote image. Any
        // other type leaves the params empty and still reaches share.
        switch (shareType) {
            case 2:
                sp.setText("分享文本");
                sp.setImagePath(shopPath);
                break;
            case 4:
                sp.setText(titleName + linkUrl);
                // With no image given, the app icon bitmap is sent so the post still carries a
                // picture.
                if (StringUtil.isEmpty(shopPath)) {
                    sp.setImageData(ImageUtil.getAppIconBitmap(context));
                }else {
                    String newShopPath = shopPath.replace("https://","http://");
                    sp.setImageUrl(newShopPath);
                }
                break;
            case Constant.SHARE_IMAGE_URL:
                sp.setText("分享文本");
                sp.setImageUrl(shopPath);
                break;
        }
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                LogUtil.d(TAG, "onComplete");
                addBarge();
                shareInterface.onSuccess();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                LogUtil.d(TAG, "onError " + throwable.toString());
                shareInterface.onFail();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtil.d(TAG, "onCancel");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
        // 执行图文分享
        platform.share(sp);

        // Closes the dialog after 4000 ms even if no callback has arrived. Because it reads the
        // field when it fires, a share started within those four seconds has its newer dialog
        // closed by this timer. If a callback already closed the dialog, dismiss runs a second
        // time on it.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, 4000);
    }

    /**
     * 微信分享
     */
    public void shareWechatFriendPlatform(Context context, int shareType, final String titleName, String shopPath, final String linkUrl, final ShareResultInterface shareInterface) {
        cxt = context;
        progressDialog = PromptUtil.showProgressMessage(context.getString(R.string.sharing), context, null);
        progressDialog.show();
        Wechat.ShareParams sp = new Wechat.ShareParams();

        // Type 2 and SHARE_IMAGE_URL send an image-only share from a local path or a remote URL,
        // with blank title and text. Type 4 sends a webpage card with titleName and linkUrl and
        // uses the app icon when shopPath is empty. Unlike the Sina method, the image URL keeps
        // its scheme.
        switch (shareType) {
            case 2:
                sp.setTitle("");
                sp.setText("");
                sp.setImagePath(shopPath);
                sp.setShareType(Platform.SHARE_IMAGE);
                break;
            case 4:
                sp.setTitle(titleName);
                sp.setText("");
                sp.setUrl(linkUrl);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                if (StringUtil.isEmpty(shopPath)) {
                    sp.setImageData(ImageUtil.getAppIconBitmap(context));
                } else {
                    sp.setImageUrl(shopPath);
                }
                break;
            case Constant.SHARE_IMAGE_URL:
                sp.setTitle("");
                sp.setText("");
                sp.setImageUrl(shopPath);
                sp.setShareType(Platform.SHARE_IMAGE);
                break;
        }

        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                LogUtil.d(TAG, "onComplete");
                addBarge();
                shareInterface.onSuccess();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                LogUtil.d(TAG, "onError " + throwable.toString());
                // Matching is by the exception's simple class name; these three names produce the
                // no_app toast and skip onFail, and every other error calls onFail.
                String expName = throwable.getClass().getSimpleName();
                if ("WechatClientNotExistException".equals(expName)
                        || "WechatTimelineNotSupportedException".equals(expName)
                        || "WechatFavoriteNotSupportedException".equals(expName)) {
                    handler.sendEmptyMessage(0);
                } else {
                    shareInterface.onFail();
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                LogUtil.d(TAG, "onCancel");
            }
        });
        // 执行图文分享
        platform.share(sp);
        // Same four-second fallback dismissal as in the Sina method.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, 4000);
    }


    private void addBarge(){
    }

    /**
     * 微信朋友圈分享
     */
    public void shareWechatPlatform(Context context, int shareType, final String titleName, String shopPath, final String linkUrl, final ShareResultInterface shareInterface) {
        cxt = context;
        progressDialog = PromptUtil.showProgressMessage(context.getString(R.string.sharing), context, null);
        progressDialog.show();
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();

        switch (shareType) {
            case 2:
                sp.setTitle("");
                sp.setText("");
                sp.setImagePath(shopPath);
                sp.setShareType(Platform.SHARE_IMAGE);
                break;
            case 4:
                sp.setTitle(titleName);
                sp.setText("");
                // Moments substitutes a fixed site URL when StringUtil.isEmpty reports linkUrl
                // empty; the WeChat friends method has no such fallback.
                sp.setUrl(StringUtil.isEmpty(linkUrl)?"http://www.app-site.example":linkUrl);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                if (StringUtil.isEmpty(shopPath)) {
                    sp.setImageData(ImageUtil.getAppIconBitmap(context));
                } else {
                    sp.setImageUrl(shopPath);
                }
                break;
            case Constant.SHARE_IMAGE_URL:
                sp.setTitle("");
                sp.setText("");
                sp.setImageUrl(shopPath);
                sp.setShareType(Platform.SHARE_IMAGE);
                break;
        }

        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                LogUtil.d(TAG, "onComplete");
                addBarge();
                shareInterface.onSuccess();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                LogUtil.d(TAG, "onError " + throwable.toString());
                String expName = throwable.getClass().getSimpleName();
                // Same three class-name checks as the WeChat friends listener.
                if ("WechatClientNotExistException".equals(expName)
                        || "WechatTimelineNotSupportedException".equals(expName)
                        || "WechatFavoriteNotSupportedException".equals(expName)) {
                    handler.sendEmptyMessage(0);
                } else {
                    shareInterface.onFail();
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                LogUtil.d(TAG, "onCancel");
            }
        });
        // 执行图文分享
        platform.share(sp);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, 4000);
    }

    /**
     * QQ空间分享
     */
    public void shareQQZonePlatform(Context context, int shareType, final String titleName, String shopPath, String linkUrl, final ShareResultInterface shareInterface) {
        // No progress dialog is created here, so the dismiss calls in this listener and timer act
        // on whatever dialog an earlier share call left in the field, if any.
        cxt = context;
        QZone.ShareParams sp = new QZone.ShareParams();
        // Types 2 and SHARE_IMAGE_URL pair fixed text and fixed title and site URLs with a local
        // or remote image. Type 4 uses titleName as title, text and site name, uses linkUrl only
        // as the site URL, and keeps the fixed title URL.
        switch (shareType) {
            case 2:
                sp.setText("分享至QQ空间");
                sp.setTitleUrl("http://home.app-site.example/#/h5/app/app");
                sp.setSite("分享至QQ空间");
                sp.setSiteUrl("http://home.app-site.example/#/h5/app/app");
                sp.setImagePath(shopPath);
                break;
            case 4:
                sp.setTitle(titleName);
                sp.setTitleUrl("http://home.app-site.example/#/h5/app/app");
                sp.setText(titleName);
                sp.setSite(titleName);
                sp.setSiteUrl(linkUrl);
                if (StringUtil.isEmpty(shopPath)) {
                    sp.setImageData(ImageUtil.getAppIconBitmap(context));
                } else {
                    sp.setImageUrl(shopPath);
                }
                break;
            case Constant.SHARE_IMAGE_URL:
                sp.setText("分享至QQ空间");
                sp.setTitleUrl("http://home.app-site.example/#/h5/app/app");
                sp.setSite("分享至QQ空间");
                sp.setSiteUrl("http://home.app-site.example/#/h5/app/app");
                sp.setImageUrl(shopPath);
                break;
        }

        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                LogUtil.d(TAG, "onComplete");
                addBarge();
                shareInterface.onSuccess();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                LogUtil.d(TAG, "onError " + throwable.toString());
                String expName = throwable.getClass().getSimpleName();
                // Only a QQClientNotExistException, matched by class name, shows the toast; every
                // other error goes to onFail.
                if ("QQClientNotExistException".equals(expName)) {
                    handler.sendEmptyMessage(0);
                } else {
                    shareInterface.onFail();
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                LogUtil.d(TAG, "onCancel");
            }
        });
        // 执行图文分享
        platform.share(sp);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, 4000);
    }

}
