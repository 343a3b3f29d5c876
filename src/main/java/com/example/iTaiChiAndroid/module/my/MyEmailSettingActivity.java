/*
 * Shows the signed-in user's profile from the Hawk entry "userInfo" and lets the user edit it,
 * bind or re-verify an email, or sign out. initiView refills the views from Hawk on create and
 * again on every restart. The email flow builds two dialogs. Dismissing the input dialog validates
 * the address with emailValidation and, unless the close icon set isClose, posts it through
 * emailAuthentication; a success reply opens the confirmation dialog. Signing out clears stored
 * data with removeDate and then moves to GuideAvtivity.
 */
package com.example.iTaiChiAndroid.module.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.data.remote.MyService;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.GuideAvtivity;
import com.example.iTaiChiAndroid.module.MyBaseActivity;
import com.example.iTaiChiAndroid.uitls.ErreoReminde;
import com.example.iTaiChiAndroid.uitls.RemindDilog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyEmailSettingActivity extends MyBaseActivity {

    @BindView(R.id.complete_user_avatar)
    ImageView completeUserAvatar;
    @BindView(R.id.bound_email)
    LinearLayout boundEmail;
    @BindView(R.id.user_man)
    ImageView userMan;
    @BindView(R.id.user_woman)
    ImageView userWoman;
    @BindView(R.id.user_is_not_activity)
    ImageView userIsNotActivity;
    @BindView(R.id.user_email_text)
    TextView userEmailText;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.user_resume)
    TextView userResume;
    @BindView(R.id.user_city)
    TextView userCity;
    @BindView(R.id.login_out)
    TextView loginOut;
    @BindView(R.id.me_setting_edit)
    TextView meSettingIcon;
    private User user;
    DialogPlus confirmEmailDialog;
    EditText emailET;
    MyService myService;
    ErreoReminde erreoReminde;
    RemindDilog error;
    /**
     * Set by the close icon so the dismiss listener can tell closing apart from submitting. It is
     * reset to false each time the dialogs are built.
     */
    Boolean isClose = false;
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_info_avtivity);
        ButterKnife.bind(this);
        initiView();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initiView();
    }

    private void initiView() {
        // Users flagged as third-party logins get no email row at all.
        if (SharePreferenceUtil.getInstance().userIsThirdLogin()) {
            boundEmail.setVisibility(View.GONE);
        }
        // Everything below needs a stored user. With none, the views keep their layout defaults.
        user = Hawk.get("userInfo");
        if (user != null) {
            MyApplication.getInstance().display(completeUserAvatar, user.getHeadImgURL());
            // Sex 1 shows the male icon, 2 shows the female icon, and any other value shows
            // neither.
            if (user.getSex() == 1) {
                userMan.setVisibility(View.VISIBLE);
                userWoman.setVisibility(View.GONE);
            } else if (user.getSex() == 2) {
                userMan.setVisibility(View.GONE);
                userWoman.setVisibility(View.VISIBLE);
            } else {
                userMan.setVisibility(View.GONE);
                userWoman.setVisibility(View.GONE);
            }
            userNickname.setText(user.getNickName());
            // A null or empty description is replaced by the add-resume prompt.
            if (user.getUserDescription() != null && !user.getUserDescription().equals("")) {
                userResume.setText(user.getUserDescription());
            } else {
                userResume.setText(getString(R.string.add_resume));
            }
            userCity.setText(user.getCity());

            // IsActivated 0 marks an unverified email, shown with the warning icon in the error
            // colour. Any other value hides the icon and uses the normal colour.
            if (user.getIsActivated() == 0) {
                userIsNotActivity.setVisibility(View.VISIBLE);
                userEmailText.setTextColor(getResources().getColor(R.color.waring_error));
                userEmailText.setText(user.getEmail());
            } else {
                userIsNotActivity.setVisibility(View.GONE);
                userEmailText.setTextColor(getResources().getColor(R.color.complete_avatar_sloid));
                userEmailText.setText(user.getEmail());
            }
        }


    }

    @OnClick({R.id.complete_user_avatar, R.id.bound_email, R.id.me_setting_edit, R.id.login_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.me_setting_edit:
                gotoMyInfoPage();
                break;
            case R.id.bound_email:
                showBoundEmailDialog();
                break;
            case R.id.login_out:
                loginOut();
                break;
        }
    }

    /**
     * removeDate runs first, while user is still set, because it reads the email from it.
     * finishActivitys is called and GuideAvtivity is started afterwards.
     */
    private void loginOut() {
        removeDate();
        MyApplication.getInstance().finishActivitys();
        Intent intent = new Intent(this, GuideAvtivity.class);
        startActivity(intent);
    }

    private void gotoMyInfoPage() {
        Intent intent = new Intent(this, MyInfoSettingActivity.class);
        startActivity(intent);

    }

    /**
     * Each call builds two dialogs: confirmEmailDialog, which is shown later only on a successful
     * reply, and the input dialog, which is shown now.
     */
    private void showBoundEmailDialog() {
        isClose = false;
        confirmEmailDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.confirm_bound_email_dialog))
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .create();

        final DialogPlus boundEmailDialog = DialogPlus.newDialog(this)
                .setContentBackgroundResource(R.drawable.signup_popup_gender)
                .setContentHolder(new ViewHolder(R.layout.bound_email_dialog))
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // closing with the close button skips the email check
                        if (!isClose) {
                            if (!isClose) {
                                // Any dismissal that leaves isClose false reaches this check, the
                                // bind button included. A valid address is sent to the server; an
                                // invalid one shows the not-an-email reminder.
                                if (emailValidation(emailET.getText().toString())) {
                                    emailAuthentication();
                                } else {
                                    error = new RemindDilog(MyEmailSettingActivity.this, 0);
                                    error.setString(getResources().getString(R.string.error_is_not_email));
                                    error.showDialog();
                                }
                            }

                        }

                    }
                })
                .create();
        View view = boundEmailDialog.getHolderView();
        emailET = (EditText) view.findViewById(R.id.bound_email_edit);
        // Pre-filled with the stored email, so submitting without edits re-sends the same address.
        emailET.setText(user.getEmail());
        ImageView closeBtn = (ImageView) view.findViewById(R.id.dilaog_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClose = true;
                boundEmailDialog.dismiss();
            }
        });
        Button confirmebtn = (Button) confirmEmailDialog.getHolderView().findViewById(R.id.sure_btn);
        confirmebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmEmailDialog.dismiss();
            }
        });

        // The bind button disables itself on the first tap, so a second tap does nothing. Each
        // call creates a fresh, clickable button.
        final Button gotoBoundBt = (Button) view.findViewById(R.id.goto_bound_email);

        gotoBoundBt.setClickable(true);
        gotoBoundBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBoundBt.setClickable(false);
                boundEmailDialog.dismiss();
            }
        });
        boundEmailDialog.show();

    }

    /**
     * Posts the field text under "emailAuthentication" as a JSON body and parses the raw reply as
     * JSON by hand.
     */
    private void emailAuthentication() {
        HttpMethod.getInstance(this).haveToken();
        myService = HttpMethod.getInstance(this).getRetrofit().create(MyService.class);
        JSONObject json = new JSONObject();
        try {
            json.put("emailAuthentication", emailET.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("tao11", json.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        Call<ResponseBody> call = myService.emailAuthentication(requestBody);
        // Retrofit's enqueue runs the call off the main thread and, on Android, delivers these
        // callbacks on the main thread, so dialogs can be shown here directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Error responses carry no body
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // A result of 1 means the server accepted the address. Otherwise errorNo goes
                    // to ErreoReminde, and optInt gives 0 when the key is absent.
                    if (jsonObject.optInt("result") == 1) {
                        confirmEmailDialog.show();

                    } else {
                        erreoReminde = new ErreoReminde(jsonObject.optInt("errorNo"), MyEmailSettingActivity.this);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                error = new RemindDilog(MyEmailSettingActivity.this, 0);
                error.setString(getResources().getString(R.string.check_wifi));
                error.showDialog();
            }
        });
    }

    public boolean emailValidation(String email) {
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return email.matches(regex);
    }

    /**
     * Saves the current email under "email", then deletes the user record and the other stored
     * keys, including the pending-removal index and "collectList", and finally clears
     * SharePreferenceUtil data. user must be non-null here, since its email is read first.
     */
    public void removeDate() {
        Hawk.put("email", user.getEmail());
        Hawk.remove("userInfo");
        Hawk.remove("path");
        Hawk.remove("clipPath");
        Hawk.remove("remove");
        Hawk.remove("collectList");
        SharePreferenceUtil.getInstance().clearData();
    }

}
