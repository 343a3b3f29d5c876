/*
 * Turns a numeric error code into a localized message and shows it at once as an error-colored top
 * toast through RemindDilog. Constructing the object is enough: the constructor stores the code
 * and activity, builds a type-0 RemindDilog and calls showErrorDialog. Code 2106 also wipes the
 * stored login data and opens LoginActivity, so the user has to sign in again.
 */
package com.example.iTaiChiAndroid.uitls;

import android.app.Activity;
import android.content.Intent;

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.login.LoginActivity;
import com.orhanobut.hawk.Hawk;

/**
 * 错误码提示
 */
public class ErreoReminde {
    /**
     * Type 0 selects the waring_error background in RemindDilog.
     */
    RemindDilog error;
    int errorCode;
    Activity context;


    public ErreoReminde(int errorCode, Activity context) {
        this.errorCode = errorCode;
        this.context = context;
        error = new RemindDilog(context, 0);
        // Runs inside the constructor, so the fields above must already be set; callers make no
        // further call.
        showErrorDialog();
    }

    private void showErrorDialog() {

        LogUtil.e("==============ErreoReminde TAG:", "showErrorDialog: " + errorCode);
        // Codes with no case below keep this empty string, so an unknown code still shows a toast
        // with no text.
        String errorStr = "";
        // A code picks its string resource here; for example, code 1103 shows R.string.error_1103.
        switch (errorCode) {
            case 1:
                errorStr = context.getString(R.string.error_01);
                break;
            case 2:
                errorStr = context.getString(R.string.error_02);
                break;
            case 3:
                errorStr = context.getString(R.string.error_03);
                break;
            case 4:
                errorStr = context.getString(R.string.error_04);
                break;
            case 5:
                errorStr = context.getString(R.string.error_05);
                break;
            case 6:
                errorStr = context.getString(R.string.error_06);
                break;
            case 303:
            {
                errorStr = context.getString(R.string.error_303);
                break;
            }
            case 304:
                errorStr = context.getString(R.string.error_304);
                break;

                case 1101:
                errorStr = context.getString(R.string.error_1101);
                break;

            case 1102:
                errorStr = context.getString(R.string.error_1102);
                break;

            case 1103:
                errorStr = context.getString(R.string.error_1103);
                break;

            case 1104:
                errorStr = context.getString(R.string.error_1104);
                break;

            case 1105:
                errorStr = context.getString(R.string.error_1105);
                break;

            case 1106:
                errorStr = context.getString(R.string.error_1106);
                break;

            case 1107:
                errorStr = context.getString(R.string.error_1107);
                break;

            case 1108:
                errorStr = context.getString(R.string.error_1108);
                break;

            case 1109:
                errorStr = context.getString(R.string.error_1109);
                break;
            case 1110:
                errorStr = context.getString(R.string.error_1110);
                break;
            case 1111:
                errorStr = context.getString(R.string.error_1111);
                break;

            case 2100:
                errorStr = context.getString(R.string.error_2100);
                break;
            case 2101:
                errorStr = context.getString(R.string.error_2101);
                break;
            case 2102:
                errorStr = context.getString(R.string.error_2102);
                break;
            case 2103:
                errorStr = context.getString(R.string.error_2103);
                break;
            case 2104:
                errorStr = context.getString(R.string.error_2104);
                break;

            case 2105:
                errorStr = context.getString(R.string.error_2105);
                break;

            // Besides picking the message, this clears saved user data and opens the login screen;
            // the toast is still shown afterwards from the activity passed in.
            case 2106: {
                errorStr = context.getString(R.string.error_2106);
                removeDate();
                Intent intent = new Intent(context,LoginActivity.class);
                intent.putExtra("isSkipGuideActivity",false);
                context.startActivity(intent);
                break;
            }
            case 2107:
                errorStr = context.getString(R.string.error_2107);
                break;
            case 2109:
                errorStr = context.getString(R.string.error_2109);
                break;
            case 2110:
                errorStr = context.getString(R.string.error_2110);
                break;
            case 2112:
                errorStr = context.getString(R.string.error_2112);
                break;
            case 2113:
                errorStr = context.getString(R.string.error_2113);
                break;
            case 3110: {
                errorStr = context.getString(R.string.error_3100);
                break;
            }
            case 10000:
                errorStr = context.getString(R.string.error_10000);
                break;

            case 10001:
                errorStr =context.getString(R.string.error_10001);
                break;

        }
        // Code 2108 is the only code that shows nothing: it matches no case, leaves the message
        // empty, and is then skipped here.
        if(errorCode != 2108){
            error.setString(errorStr);
            error.showDialog();
        }

    }
    /**
     * Logs the user out locally: it keeps the stored User's email under the email key, then
     * deletes userInfo, path, clipPath and remove from Hawk and clears SharePreferenceUtil.
     */
    public void removeDate(){

        // The email is copied before userInfo is removed, and reversing the order would lose it;
        // with no stored user, the email key keeps whatever it held.
        if (Hawk.get("userInfo") != null) {
            String email = ((User) Hawk.get("userInfo")).getEmail();
            Hawk.put("email", email);
        }
        Hawk.remove("userInfo");
        Hawk.remove("path");
        Hawk.remove("clipPath");
        Hawk.remove("remove");
        SharePreferenceUtil.getInstance().clearData();
    }
}
