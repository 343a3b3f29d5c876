/*
 * Customizes ShareSDK's authorization page: after the base onCreate, it hides the ShareSDK logo
 * and removes the title bar.
 */
package com.example.iTaiChiAndroid.module.login;

import android.view.View;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

/**
 * 自定义SSO授权页面
 */
public class MyAuthorizeAdapter extends AuthorizeAdapter {
    @Override
    public void onCreate(){
        super.onCreate();
        // 隐藏logo
        hideShareSDKLogo();
        getTitleLayout().setVisibility(View.GONE);
    }
}
