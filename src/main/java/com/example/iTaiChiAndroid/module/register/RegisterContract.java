/*
 * Defines the contract between the registration screen and its presenter. The View side supplies
 * the raw text of the input fields and shows validation marks, the loading indicator, reminders
 * and navigation. The Presenter side receives input for validation, registration, third-party
 * login and saving.
 */
package com.example.iTaiChiAndroid.module.register;

import android.content.Context;

public interface RegisterContract {
    interface View{
        void showPasswordUI();

        String getEmailContext();
        void showEmailValidation(boolean fLag);

        String getNickNameContext();
        void showUsernameValidation(boolean b);

        void showConfirmPasswordUI(boolean show);

        void registerCanClick();

        String getPasswordContext();

        void gotoMainPage();

        void visibaleLoading(Boolean show);

        void showRemider(int text_status_error);

        void gotoCompletetPage();

    }
    /**
     * The validation methods return void, so any result has to reach the screen through View
     * callbacks such as showEmailValidation.
     */
    interface Presenter{
        void volidatPassword(String pwd);

        void volidateEmail(String email);

        void volidateUserName(String username);

        void confirmPassword(String confirmPassword);

        void goReister(boolean is_register, Context context, String username, String nickname, String email);

        //第三方登陆
        void setThirdPlatform(String s);

        void saveData();
    }
}
