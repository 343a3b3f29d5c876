/*
 * Screen where a user fills in nickname, avatar and gender before going on to
 * SettingBaseInfoActivity. Nickname edits are written straight into the cached "userInfo" user. A
 * camera shot or gallery pick stores its file path under "path" and opens ClipPiactureAvtivity,
 * whose upload refreshes the cache that onResume then shows as the avatar. The next button chains
 * a gender picker and a confirm dialog whose dismiss listeners reopen each other until the isclose
 * and close flags end the chain. Confirming uploads the user; success moves on, and a server error
 * is reported through a delayed handler message.
 */
package com.example.iTaiChiAndroid.module.completeinfo;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.common.Configuration;
import com.example.iTaiChiAndroid.base.util.CheckDataUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.data.remote.MyService;
import com.example.iTaiChiAndroid.data.remote.RegisterService;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.MyBaseActivity;
import com.example.iTaiChiAndroid.module.baseinfo.SettingBaseInfoActivity;
import com.example.iTaiChiAndroid.module.clip.ClipPiactureAvtivity;
import com.example.iTaiChiAndroid.uitls.ErreoReminde;
import com.example.iTaiChiAndroid.uitls.RemindDilog;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompleteInfoActivity extends MyBaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.setAvatar)
    ImageView setAvatar;
    @BindView(R.id.complete_user_email)
    EditText userNickNmaeEt;
    String bitmapBase64String;
    @BindView(R.id.next_btn_goto_gender)
    Button nextBtn;
    /**
     * settingGenderDialog and confirmGenderDialog are rebuilt on every next tap. dialogPlus is the
     * avatar source picker, which onResume dismisses.
     */
    DialogPlus settingGenderDialog, confirmGenderDialog, dialogPlus;
    String gender;
    User user;
    Bitmap bitmap;
    RemindDilog remindDilog;
    boolean showother = false;
    private File mCaptureFile = null;
    /**
     * Gender code set by the radio group: 1 for man, 2 for woman.
     */
    int sex = 1;
    RegisterService registerService;
    MyService myService;
    ErreoReminde erreoReminde;
    /** 填写信息页面是否关闭 */
    boolean isclose = false;
    /**
     * isclose stops the confirm dialog's dismiss from reopening the picker, and close stops the
     * picker's dismiss from reopening the confirm dialog. finishDailog sets both before dismissing,
     * and the listeners reset them.
     */
    boolean close = false;
    /** 请求码。拍照 */
    private static final int REQUEST_CAPTURE_IMAGE = 0;
    /**
     * Kept in a field so the network callback can dismiss it.
     */
    Dialog progressDialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_info_activity);
        ButterKnife.bind(this);
        // The cache must already hold a User, because its nickname is read without a null check.
        user = Hawk.get("userInfo");
        toolbarTitle.setText(getString(R.string.complete_info));
        // Placeholder camera icon. onResume replaces it right away with whatever head image the
        // cached user has.
        setAvatar.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.signup_icon_camera_normal));
        userNickNmaeEt.setText(user.getNickName());
        userNickNmaeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke writes the whole user back to Hawk, so screens that read
                // "userInfo" later, such as the clip screen's upload, see the typed nickname.
                user.setNickName(userNickNmaeEt.getText().toString());
                Hawk.put("userInfo", user);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Created with no looper argument during construction, so it runs on the main thread. Message
     * what 0 carries a server error number in arg1 and hands it to ErreoReminde.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    erreoReminde = new ErreoReminde(msg.arg1,CompleteInfoActivity.this);
                    break;
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the cache picks up a head image uploaded by the clip screen, and dismissing
        // the picker clears the dialog left open when the camera or gallery was launched.
        user = Hawk.get("userInfo");
        MyApplication.getInstance().display(setAvatar, user.getHeadImgURL());
        if (dialogPlus != null) {
            dialogPlus.dismiss();
        }
    }



    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery share this request code, so one branch handles both.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAPTURE_IMAGE) {

            try {
                // For a gallery pick, the content URI is queried for its file path. When the
                // camera wrote to EXTRA_OUTPUT, data or its URI can be null, and the exception
                // this causes sends control to the catch, which uses mCaptureFile instead.
                Cursor cr = getContentResolver().query(data.getData(),
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cr.moveToFirst()) {
                    String localPath = cr.getString(cr.getColumnIndex(MediaStore.Images.Media.DATA));
                    Hawk.put("path", localPath);//将路径记录下来
                    user = Hawk.get("userInfo");
                }
                cr.close();
            } catch (Exception e) {
                if (mCaptureFile != null && mCaptureFile.exists()) {
                    String localPath = mCaptureFile.getAbsolutePath();
                    Hawk.put("path", localPath);
                    user = Hawk.get("userInfo");

                }
            }
            // The clip screen is started without a "type" extra, so it sees 0: done uploads the
            // head image, and cancel opens a new CompleteInfoActivity.
            Intent intent = new Intent(CompleteInfoActivity.this,ClipPiactureAvtivity.class);
            startActivity(intent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Only a bitmap assigned to this field is recycled; the avatar view's bitmaps are not
        // tracked here.
        if (bitmap != null) {
            bitmap.recycle();
        }
        super.onDestroy();
    }

    @OnClick({R.id.setAvatar, R.id.next_btn_goto_gender})
    public void onClick(View v) {
        final RadioGroup manwomanGroup;
        Button goNextBtn;
        switch (v.getId()) {
            case R.id.setAvatar:
                // The keyboard is hidden first so the bottom dialog isn't covered by it.
                hideSoftInputPanel(userNickNmaeEt);
                // 弹出更换头像dialog
                dialogPlus = DialogPlus.newDialog(CompleteInfoActivity.this)
                        .setContentHolder(new ViewHolder(R.layout.chose_picture_dialog))
                        .setGravity(Gravity.BOTTOM)
                        .create();
                View view = dialogPlus.getHolderView();
                Button canmare = (Button) view.findViewById(R.id.camera_dialog);
                Button photo = (Button) view.findViewById(R.id.photo_dialog);
                Button cancel = (Button) view.findViewById(R.id.cancel_dialog);
                canmare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The target file is fixed before the camera starts, so onActivityResult
                        // can still find the photo when the result carries no usable URI.
                        mCaptureFile = new File(Configuration.getUserImageDirectoryPath() + System.currentTimeMillis() + ".jpg");
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // REORDER_TO_FRONT brings an already running camera activity forward
                        // instead of stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCaptureFile));
                        try {
                            // Starting an activity with no handler for the intent throws, which is
                            // caught to show a no-camera toast.
                            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
                        } catch (Exception e) {
                            Toast.makeText(CompleteInfoActivity.this, "无相机服务", Toast.LENGTH_SHORT).show();;
                        }
                    }
                });
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("tap11", "this is cancel");
                        // Set only here and never read in the shown code.
                        showother = true;
                        dialogPlus.dismiss();
                    }
                });
                dialogPlus.show();
                break;
            case R.id.next_btn_goto_gender:
                // Nothing happens beyond the hint toast unless CheckDataUtil accepts the nickname.
                if (CheckDataUtil.checkUserNickName(userNickNmaeEt.getText().toString())) {
                    user.setNickName(userNickNmaeEt.getText().toString());
                    //跳到确认性别dialog
                    confirmGenderDialog = DialogPlus.newDialog(CompleteInfoActivity.this)
                            .setContentHolder(new ViewHolder(R.layout.confirm_gender_dialog))
                            .setGravity(Gravity.CENTER)
                            .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setOnDismissListener(new OnDismissListener() {
                                @Override
                                public void onDismiss(DialogPlus dialog) {
                                    // Cancelling the confirm dialog reopens the gender picker.
                                    // When finishDailog has set isclose, the loop ends and both
                                    // flags are reset.
                                    if (!isclose) {
                                        settingGenderDialog.show();
                                    } else {
                                        isclose = false;
                                        close = false;
                                    }

                                }
                            })
                            .setCancelable(false)
                            .create();
                    View confirmGenderView = confirmGenderDialog.getHolderView();

                    TextView settingGenderIs = (TextView) confirmGenderView.findViewById(R.id.comfirm_gender_text);
                    Button cancelGenderBtn = (Button) confirmGenderView.findViewById(R.id.cancel_gender_btn);
                    Button sureGenderBtn = (Button) confirmGenderView.findViewById(R.id.sure_gender_btn);
                    cancelGenderBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmGenderDialog.dismiss();
                        }
                    });

                    sureGenderBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel is disabled once the upload starts, so the confirm dialog
                            // can't bounce back to the picker while the request runs.
                            cancelGenderBtn.setClickable(false);
                            // sex is written again here because the radio listener changes only
                            // the field, not the user.
                            user.setSex(sex);
                            user.setNickName(userNickNmaeEt.getText().toString());
                            updataUserInfo();
                        }
                    });

                    //弹出性别选择dialog
                    settingGenderDialog = DialogPlus.newDialog(CompleteInfoActivity.this)
                            .setContentBackgroundResource(R.drawable.signup_popup_gender)
                            .setContentHolder(new ViewHolder(R.layout.setting_gender_dialog))
                            .setGravity(Gravity.CENTER)
                            .setCancelable(false)
                            .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setOnDismissListener(new OnDismissListener() {
                                @Override
                                public void onDismiss(DialogPlus dialog) {
                                    // Closing the picker with goNext opens the confirm dialog.
                                    // When finishDailog has set close, it only resets the flag.
                                    if (!close) {
                                        confirmGenderDialog.show();
                                    } else {
                                        close = false;
                                    }

                                }
                            })
                            .create();
                    View settingGenderView = settingGenderDialog.getHolderView();
                    manwomanGroup = (RadioGroup) settingGenderView.findViewById(R.id.gender_group);
                    RadioButton manBtn = (RadioButton) settingGenderView.findViewById(R.id.gender_man_btn);
                    RadioButton womanBtn = (RadioButton) settingGenderView.findViewById(R.id.gender_woman_btn);
                    // The picker always opens with man checked and the confirm text set to man,
                    // and sex goes back to man, whatever was left from an earlier round.
                    manBtn.setChecked(true);
                    sex = 1;
                    user.setSex(sex);
                    gender = getResources().getString(R.string.man);
                    settingGenderIs.setText(gender);
                    goNextBtn = (Button) settingGenderView.findViewById(R.id.goto_next);

                    manwomanGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Updates the confirm dialog's text live, so it already shows the
                            // choice when the picker closes.
                            switch (checkedId) {
                                case R.id.gender_man_btn:
                                    sex = 1;
                                    gender = getResources().getString(R.string.man);
                                    break;
                                case R.id.gender_woman_btn:
                                    sex = 2;
                                    gender = getResources().getString(R.string.woman);
                                    break;
                            }
                            settingGenderIs.setText(gender);
                        }
                    });


                    goNextBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the values 1 and 2 close the picker, and closing it triggers
                            // the dismiss listener that opens the confirm dialog.
                            if (sex == 1 || sex == 2) {
                                settingGenderDialog.dismiss();
                            }
                        }
                    });
                    // Only the picker is shown at first; the confirm dialog appears through the
                    // picker's dismiss listener.
                    settingGenderDialog.show();
                } else {
                    PromptUtil.showToastMessage(getString(R.string.input_nickname_hint), CompleteInfoActivity.this, false);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 更新用户头像和性别到服务器端
     */
    public void updataUserInfo() {
        // The progress dialog is stored in a field so both callbacks can dismiss it.
        progressDialog = PromptUtil.showProgressMessage(getString(R.string.data_loading), CompleteInfoActivity.this,null);
        progressDialog.show();
        HttpMethod.getInstance(CompleteInfoActivity.this).haveToken();
        registerService = HttpMethod.getInstance(this).getRetrofit().create(RegisterService.class);
        Gson gson = new Gson();
        String s = gson.toJson(user);
        // The same {"user":...} wrapper as the clip screen's upload.
        String s1 = "{    \"user\":" + s + "}";
        Logger.v(s1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s1);
        // Uses a raw ResponseBody call and parses the JSON by hand. enqueue runs the request in
        // the background and delivers the callbacks on the main thread.
        Call<ResponseBody> call = registerService.updata(requestBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // On success, the locally edited user is cached, not a server copy, before
                    // moving to SettingBaseInfoActivity.
                    if (jsonObject.optInt("result") == 1) {
                        Hawk.put("userInfo", user);
                        Intent gotoBaseInfoPageIntent = new Intent(CompleteInfoActivity.this, SettingBaseInfoActivity.class);
                        startActivity(gotoBaseInfoPageIntent);
                        finish();
                    } else {
                        //弹出提示框为请求错误
                        finishDailog();
                        Message message = new Message();
                        message.what = 0;
                        message.arg1 = jsonObject.optInt("error_no");
                        handler.sendMessageDelayed(message,1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }





    @Override
    public void finish() {
        finishDailog();
        showReminder();
        super.finish();
    }



    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showReminder();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishDailog();
        }
        return true;
    }

    /**
     * Both flags are set before dismissing, so neither dismiss listener reopens the other dialog;
     * each listener then resets the flags it checks.
     */
    public void finishDailog() {
        isclose = true;
        close = true;
        if (confirmGenderDialog != null) {
            confirmGenderDialog.dismiss();
        }
        if (settingGenderDialog != null) {
            settingGenderDialog.dismiss();
        }
    }

    public void showReminder() {
        // RemindDilog is built with 1 and the completion reminder text, then shown.
        remindDilog = new RemindDilog(CompleteInfoActivity.this, 1);
        remindDilog.setString(getString(R.string.is_complete_info_reminder));
        remindDilog.showDialog();
    }
}
