/*
 * Refreshes the signed-in user by calling the token login endpoint through Retrofit and RxJava. It
 * stores the returned User in Hawk under "userInfo", the key SharePreferenceUtil reads, and then
 * passes the User to the caller's UpdateDataInterface.
 */
package com.example.iTaiChiAndroid.base.util;

import android.content.Context;

import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.data.remote.MyResponse;
import com.example.iTaiChiAndroid.data.remote.MyService;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.interfaces.UpdateDataInterface;
import com.orhanobut.hawk.Hawk;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateUserInfoUtil {

    static Context context;

    private static UpdateUserInfoUtil instance;

    public static UpdateUserInfoUtil getInstance(Context ctx) {
        if (instance == null)
            instance = new UpdateUserInfoUtil();
        // Each call replaces the shared static context, so updateData uses the context passed to
        // the most recent getInstance call.
        context = ctx;
        return instance;
    }

    public void updateData(final UpdateDataInterface updateDataInterface) {
        // 重新获取用户信息
        HttpMethod.getInstance(context).haveToken();
        MyService service = HttpMethod.getInstance(context)
                .getRetrofit()
                .create(MyService.class);
        service.loginwithToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponse<User>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MyResponse<User> response) {
                        User user = response.getData().getJavaBean();
                        // Hawk is updated before the callback, so getUserInfo calls made inside
                        // getUser already see the new user.
                        Hawk.put("userInfo", user);
                        updateDataInterface.getUser(user);
                    }
                });
    }
}
