/*
 * Lets a signed-in user change their password. initView finds the three password fields and the
 * submit button, wires the button to submitData, and adds text-change subscriptions for the two
 * new-password fields to one CompositeSubscription. submitData checks the fields in a fixed order
 * and shows a toast for the first failure. Only when every check passes does it post the old and
 * new password. When the server answers with a JSONArray, removeDate clears the stored session,
 * the application's finishActivitys is called and GuideAvtivity is started.
 */
package com.example.iTaiChiAndroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestParams;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;
import com.example.iTaiChiAndroid.base.util.StringUtil;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.GuideAvtivity;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.orhanobut.hawk.Hawk;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ModifyPwdActivity extends BaseActivity {

    /**
     * Tags passed to subView for each watched field and matched in setUI's switch to tell the
     * new-password field from the confirmation field.
     */
    static final int TO_VALIDATE_PASSWORD = 2;
    static final int TO_VALIDATE_CONFIRM_PASSWORD = 3;

    /**
     * Holds every subscription created by subView, and is built in initView.
     */
    CompositeSubscription compositeSubscription;

    EditText oldPwdEdit;
    EditText user_password;
    EditText user_confirm_password;
    ImageView passwordOpenImageView;
    ImageView passwordCloseImageView;
    ImageView confirmPasswordOpenImageView;
    ImageView confirmPasswordCloseImageView;
    Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_modify_pwd, true,
                getString(R.string.modify_pwd));
        this.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {

        // Must exist before the subView calls below, because each of them adds to it; otherwise
        // subView would throw a NullPointerException.
        compositeSubscription = new CompositeSubscription();

        oldPwdEdit = (EditText) findViewById(R.id.oldPwdEdit);
        user_password = (EditText) findViewById(R.id.user_password);
        user_confirm_password = (EditText) findViewById(R.id.user_confirm_password);

        passwordOpenImageView = (ImageView) findViewById(R.id.password_status_open);
        confirmPasswordOpenImageView = (ImageView) findViewById(R.id.confirm_password_status_open);
        confirmPasswordCloseImageView = (ImageView) findViewById(R.id.confirm_password_status_close);
        submitBtn = (Button) findViewById(R.id.submitBtn);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });

        // Subscribes only the new and confirm fields; the old-password field is not watched.
        subView(user_password, TO_VALIDATE_PASSWORD);
        subView(user_confirm_password, TO_VALIDATE_CONFIRM_PASSWORD);
    }

    /**
     * 提交数据
     */
    private void submitData() {
        String oldPwd = oldPwdEdit.getText().toString();
        String newPwd = user_password.getText().toString();
        String confirmNewPwd = user_confirm_password.getText().toString();
        // Checks run in order: old empty, old length, new empty, new length, confirm empty,
        // confirm length, then match. For example, old "abc" fails the length check (3 < 6) and
        // nothing is sent.
        if (StringUtil.isEmpty(oldPwd)) {
            PromptUtil.showToastMessage(getString(R.string.please_set_old_pwd),
                    appContext, false);
        } else if (!passwordValidation(oldPwd)) {
            PromptUtil.showToastMessage(getString(R.string.old_pwd_too_shot_or_long),
                    appContext, false);
        } else if (StringUtil.isEmpty(newPwd)) {
            PromptUtil.showToastMessage(getString(R.string.please_set_new_pwd),
                    appContext, false);
        } else if (!passwordValidation(newPwd)) {
            PromptUtil.showToastMessage(getString(R.string.new_pwd_too_shot_or_long),
                    appContext, false);
        } else if (StringUtil.isEmpty(confirmNewPwd)) {
            PromptUtil.showToastMessage(getString(R.string.please_confrim_set_new_pwd),
                    appContext, false);
        } else if (!passwordValidation(confirmNewPwd)) {
            PromptUtil.showToastMessage(getString(R.string.confrim_new_pwd_too_shot_or_long),
                    appContext, false);
        } else if (!newPwd.equals(confirmNewPwd)) {
            PromptUtil.showToastMessage(getString(R.string.new_pwd_not_same),
                    appContext, false);
        } else {
            //服务请求：修改密码
            HttpRequestInterface callback = new HttpRequestInterface() {

                @Override
                public void onSuccessRegister() {
                }

                // Only this JSONArray success path acts on the change. The JSONObject variant only
                // logs, and the others do nothing.
                @Override
                public void onSuccess(JSONArray result) {
                    PromptUtil.showToastMessage(getString(R.string.modify_pwd_success),
                            appContext, false);
                    // Runs before the activities are finished and the guide screen is opened, so
                    // that screen starts without the old session data.
                    removeDate();
                    MyApplication.getInstance().finishActivitys();
                    Intent intent = new Intent(appContext,GuideAvtivity.class);
                    startActivity(intent);
                }

                @Override
                public void onSuccess(JSONObject result) {
                    LogUtil.d(TAG, "onSuccess " + result.toString());
                }

                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onError(String message) {
                }
            };

            // Only the old and new passwords are sent; the confirmation is left out because it has
            // just been checked equal to the new one.
            new HttpRequestUtil(appContext, true).post(
                    HttpConstant.PARAMS_MODIFY_PWD,
                    HttpRequestParams.getModifyPwdParams(oldPwd, newPwd),
                    true, true, callback);
        }
    }

    /**
     * Keeps the account email under "email" and drops the cached user, path and clip-path keys
     * plus the SharePreferenceUtil data. "userInfo" must hold a User, or getEmail throws.
     */
    public void removeDate() {
        User user = (User) Hawk.get("userInfo");
        // Has to come before "userInfo" is removed, since the email is read from that object.
        Hawk.put("email", user.getEmail());
        Hawk.remove("userInfo");
        Hawk.remove("path");
        Hawk.remove("clipPath");
        Hawk.remove("remove");
        SharePreferenceUtil.getInstance().clearData();
    }

    /**
     * 输入密码验证
     */
    public boolean passwordValidation(String password) {
        // The bounds are inclusive and count chars: 6 or 20 characters pass, while 5 or 21 fail.
        if (password.length() < 6 || password.length() > 20) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 添加订阅
     *
     * @param view
     * @param validateStaute
     */
    public void subView(EditText view, final int validateStaute) {

        // Each emitted CharSequence is copied into a String before it is checked.
        compositeSubscription.add(RxTextView.textChanges(view).map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence charSequence) {
                return new StringBuilder(charSequence).toString();
            }
        }).subscribe(new Action1<String>() {
            @Override
            public void call(String string) {
                // RxTextView.textChanges also emits the current text on subscribe, so this guard
                // stops an empty field, such as the initial state or a cleared field, from
                // reaching setUI.
                if (string.length() != 0) {
                    setUI(validateStaute);
                }
            }
        }));
    }

    private void setUI(int validateStaute) {

        switch (validateStaute) {
            case TO_VALIDATE_PASSWORD:
                break;
            case TO_VALIDATE_CONFIRM_PASSWORD:
                break;
        }
    }
}
