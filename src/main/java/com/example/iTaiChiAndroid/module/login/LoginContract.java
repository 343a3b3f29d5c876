/*
 * Pairs the login screen's callbacks with the presenter actions it calls: platform choice, login
 * with a phone-or-email flag, and an email for prefilling.
 */
package com.example.iTaiChiAndroid.module.login;

/**
 *
 *  MVP模式依赖接口
 */
public interface LoginContract {

    interface View {
        void gotoMainPage();
        void showRemider(int errorCode);
    }

    interface Presenter {

        //ThirdPlatform
        /*@param:facebook*/
        void setThirdPlatform(String platformType);
        void Login(boolean isPhoneLogin,String user,String userPassword);
        String showEmail();
    }
}
