/*
 * Adapts an Rx response: on result 0 it shows an error reminder for the error number, then unwraps
 * and returns the inner data either way.
 */
package com.example.iTaiChiAndroid.data.remote;

import android.app.Activity;

import com.example.iTaiChiAndroid.uitls.ErreoReminde;

import rx.functions.Func1;

public class HttpResponseFunc<T> implements Func1<MyResponse<T>, T> {
    Activity  activity;
    public HttpResponseFunc(Activity  activity){
        this.activity = activity;
    }
    @Override
    public T call(MyResponse<T> myResponse) {
        // This does not stop the stream; the payload is still unwrapped below.
        if (myResponse.getResult() == 0){
            new ErreoReminde(myResponse.getError_no(),activity);
        }
        return  myResponse.getData().getJavaBean();
    }
}
