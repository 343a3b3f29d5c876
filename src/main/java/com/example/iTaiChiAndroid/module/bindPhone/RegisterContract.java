/*
 * Pairs the screen's View callbacks with the Presenter actions the screen invokes for
 * registration, phone binding and third-party login. BindPhonePresenter implements Presenter and
 * calls the View methods after validation and network responses.
 */
package com.example.iTaiChiAndroid.module.bindPhone;

import android.content.Context;

public interface RegisterContract {
    /**
     * showRemider receives the server's error_no whenever a response result is not 1.
     */
    interface View{
        /**
         * 显示提示信息
         */
        public void showRemider(int tipI);

        /**
         * 注册按钮可点击
         */
        public void registerCanClick();

        /**
         * 邮箱格式正确
         */
        void showEmailValidation(boolean b);

        /**
         * 用户名格式正确
         */
        void showUsernameValidation(boolean b);

        /**
         * 密码格式
         */
        void showPasswordUI();

        /**
         * 再次确认密码输入正确
         */
        void showConfirmPasswordUI(boolean b);

        /**
         * 进入个人设置
         */
        void gotoCompletetPage();

        String getEmailContext();

        String getNickNameContext();

        /**
         * Read by confirmPassword to compare with the confirmation text, so it must not return
         * null.
         */
        String getPasswordContext();

        /**
         * 进入首页
         */
        void gotoMainPage();

        /**显示加载进度
         */
        void visibaleLoading(Boolean loading);
    }

    interface Presenter {
        /**
         * 保存数据
         */
        public void saveData();

        /**
         * 邮箱格式验证
         */
        void volidateEmail(String emailContext);

        /**
         * 用户名验证
         */
        void volidateUserName(String usernameContext);

        /**
         * 密码验证
         */
        void volidatPassword(String passwordContext);

        /**
         * 再次确认密码输入
         */
        void confirmPassword(String confirmPasswordContext);

        /**
         * 注册
         */
        void goReister(boolean isPhone,Context context, String emailContext, String nickNameContext, String passwordContext);

        /**
         * Takes a platform key such as "wechat", "qq" or "sina"; an unrecognised name does
         * nothing.
         */
        void setThirdPlatform(String name);
    }
}
