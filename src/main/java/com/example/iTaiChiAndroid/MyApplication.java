package com.example.iTaiChiAndroid;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import roboguice.RoboGuice;

/**
 * The application: starts the libraries before any screen, keeps the live activities, loads images.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** A page to open in a browser when the app comes to the front; empty when none. */
    public static String clickOpenBrower;

    /** "1" when the feedback has a reply not yet read. */
    public static String ISREPLAY = "0";

    private List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RoboGuice.setUseAnnotationDatabases(false);
        Hawk.init(this);
        ShareSDK.initSDK(this);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity getActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) {
                return activities.get(i);
            }
        }
        return null;
    }

    public void finishActivitys() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /** Loads the image at url into view, with rounded corners. */
    public void display(final ImageView view, String url) {
        Glide.with(this).load(url).asBitmap().centerCrop().error(R.drawable.placeholder)
                .into(new BitmapImageViewTarget(view) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        drawable.setCornerRadius(resource.getWidth() / 8f);
                        view.setImageDrawable(drawable);
                    }
                });
    }

    public void displayNoRound(ImageView view, String url) {
        Glide.with(this).load(url).error(R.drawable.placeholder).into(view);
    }

    public void aLYunUserLogin(String uid, String nickName) {
        MANServiceProvider.getService().getMANAnalytics().updateUserAccount(nickName, uid);
    }

    public void aLYunUserRegister(String nickName) {
        MANServiceProvider.getService().getMANAnalytics().userRegister(nickName);
    }

    /** Called on logout: the analytics account is cleared. */
    public void aLYunUserAccount(String uid, String nickName) {
        MANServiceProvider.getService().getMANAnalytics().updateUserAccount("", "");
    }
}
