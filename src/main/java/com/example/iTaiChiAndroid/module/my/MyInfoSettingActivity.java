/*
 * Shows the profile cached under the Hawk key "userInfo" and lets the user edit the avatar,
 * nickname, sex, birthday, city and description through pop-up dialogs and pickers. Each confirmed
 * edit updates its view and the session copy in temperUser, then saveInfo copies the on-screen
 * values into user and updataUserInfo posts the whole user as JSON; on success the server's copy
 * replaces the cache. A new avatar goes from camera or gallery to a clip screen, comes back as a
 * file path, and is sent inline as a Base64 string. Birth dates are kept as seconds since the
 * epoch and shown as GMT "yyyy-MM-dd" text.
 */
package com.example.iTaiChiAndroid.module.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.common.Configuration;
import com.example.iTaiChiAndroid.base.util.CheckDataUtil;
import com.example.iTaiChiAndroid.base.util.FileUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.base.util.StringUtil;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.data.remote.MyResponse;
import com.example.iTaiChiAndroid.data.remote.RegisterService;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.MyBaseActivity;
import com.example.iTaiChiAndroid.module.clip.ClipPiactureAvtivity;
import com.example.iTaiChiAndroid.uitls.CaloriesUtil;
import com.example.iTaiChiAndroid.uitls.ErreoReminde;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyInfoSettingActivity extends MyBaseActivity {

    @BindView(R.id.back_img)
    ImageView backImg;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.me_save)
    TextView meSave;

    @BindView(R.id.user_avatar)
    ImageView userAvatar;
    @BindView(R.id.change_avatar)
    LinearLayout changeAvatar;

    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.change_nickname)
    LinearLayout changeNickname;

    @BindView(R.id.user_sex)
    TextView userSex;
    @BindView(R.id.setting_sex)
    LinearLayout settingSex;

    @BindView(R.id.user_birthday)
    TextView userBirthday;
    @BindView(R.id.change_birthday)
    LinearLayout changeBirthday;

    @BindView(R.id.user_city)
    TextView userCity;
    @BindView(R.id.change_city)
    LinearLayout changeCity;

    @BindView(R.id.change_resume)
    LinearLayout changeResume;

    @BindView(R.id.text_num)
    TextView textNum;

    @BindView(R.id.setting_resume)
    EditText settingResume;

    /**
     * Used as the request code for both the camera and the gallery intents, so onActivityResult
     * tells them apart only by whether the result carries a readable Uri.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 0;
    /**
     * Target file for a camera capture; checked as the fallback source when the result has no
     * gallery Uri.
     */
    private File mCaptureFile = null;
    /**
     * The profile that is uploaded; onCreate reads it from the cache and a successful update
     * replaces it.
     */
    private User user;
    /**
     * Holds only the values edited in this session, so showEditDilaog can prefill them in
     * preference to the cached profile.
     */
    private User temperUser;
    RegisterService registerService;
    DialogPlus dialogPlus;
    SimpleDateFormat format;
    // birth date in seconds since the epoch
    long longtime = 0;
    DialogPlus confirmGenderDialog;
    Bitmap bitmap;
    /**
     * Set only after a sex is confirmed, so saveInfo copies the sex field into user just from then
     * on.
     */
    boolean isSure;
    boolean isClip;
    /**
     * Decimal string of the picked birth date in seconds; stays null until the date picker
     * returns, which keeps saveInfo from touching the birth date before that.
     */
    String birthdayString = null;
    String birthday;
    String beforeCity;
    String time;
    DatePicker picker;
    ErreoReminde erreoReminde;
    DialogPlus settingGenderDialog;
    DialogPlus editDialog;
    String gender;
    EditText editText;
    Dialog progressDialog = null;
    private Timer dialogTimer = null;
    @BindView(R.id.dialogText)
    TextView dialogText;
    /**
     * 0 means nothing chosen yet, 1 man, 2 woman, matching the values initiView reads from user.
     */
    int sex;
    View.OnKeyListener onKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_info_activity);
        ButterKnife.bind(this);
        // user must be non-null past this point, since its getters are called right below without
        // a check.
        user = Hawk.get("userInfo");
        temperUser = new User();
        initiEvent();
        // GMT keeps parse and format symmetric: "1980-01-01" parses to 315532800000 ms, which is
        // 315532800 s, and formats back to the same text with no time-zone day shift.
        format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));

        if (user.getUserDescription() != null && user.getUserDescription().length() > 0) {
            // Shows the characters left out of 126, the same limit the description dialog
            // enforces; a 20-character description shows 106.
            textNum.setText((126 - user.getUserDescription().length()) + getString(R.string.font_size));
        } else {
            textNum.setText("126" + getString(R.string.font_size));
        }
        findViewById(R.id.me_save).setVisibility(View.GONE);

        // hides the soft keyboard when enter is pressed
        onKey = new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Returning true consumes Enter, so the field never receives it and no line
                    // break is typed.
                    return true;
                }
                return flag;
            }
        };
    }

    protected void onResume() {
        super.onResume();
        // Re-read on each resume, so the value comes from the intent that currently holds this
        // activity.
        isClip = getIntent().getBooleanExtra("isClip", false);
        initiView();
        // Closes the picture-source dialog that may still be open on return from the camera or
        // gallery.
        if (dialogPlus != null) {
            dialogPlus.dismiss();
        }
    }

    private void initiView() {
        toolbarTitle.setText(getResources().getString(R.string.user_info));
        meSave.setVisibility(View.GONE);
        if (user != null) {
            MyApplication.getInstance().display(userAvatar, user.getHeadImgURL());
            if (user.getSex() == 1)
                userSex.setText(getString(R.string.man));
            else if (user.getSex() == 2)
                userSex.setText(getString(R.string.woman));
            else
                userSex.setText(getString(R.string.no_setting));
            userNickname.setText(user.getNickName());
            settingResume.setText(user.getUserDescription());
            if (user.getCity() != null)
                userCity.setText(user.getCity());
            // A zero birth date is treated as unset and leaves the birthday text as it was;
            // otherwise seconds are turned to milliseconds, so 315532800 shows as "1980-01-01".
            if (user.getBirthdate() != 0 && user.getBirthdate() != 0) {
                longtime = user.getBirthdate();
                birthday = format.format(new Date(longtime * 1000));
                userBirthday.setText(birthday);
            }
        }
        settingResume.setOnKeyListener(onKey);
    }

    private void initiEvent() {

    }

    @OnClick({R.id.change_avatar, R.id.change_nickname, R.id.setting_sex, R.id.change_birthday, R.id.change_city, R.id.change_resume
            , R.id.setting_resume, R.id.me_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_avatar:
                settingAvater();
                break;
            case R.id.change_nickname:
                // The int argument picks the edit mode: 0 nickname, 1 city, 3 description;
                // showEditDilaog uses it for prefill, layout and the save branch.
                showEditDilaog(userCity, getString(R.string.change_nickname), 0);
                break;
            case R.id.setting_sex:
                settingGender();
                break;

            case R.id.change_birthday:
                settingBirthday();
                break;

            case R.id.change_city:
            showEditDilaog(userCity, getString(R.string.change_city),1);
                break;
            case R.id.change_resume:
                Toast.makeText(this, "消息", Toast.LENGTH_SHORT).show();
                showEditDilaog(userCity, "请输入个人简介",3);
                break;
            case R.id.setting_resume:
                Toast.makeText(this, "消息", Toast.LENGTH_SHORT).show();
                showEditDilaog(userCity, "请输入个人简介",3);
                break;
            case R.id.me_save:
                saveInfo();
                break;
        }
    }

    private void saveInfo() {
        // The birth date is only overwritten once the picker has produced a non-zero value.
        if (birthdayString != null && Long.parseLong(birthdayString) != 0)
            user.setBirthdate(Long.parseLong(birthdayString));
        if (isSure) {
            user.setSex(sex);
        }
        user.setNickName(userNickname.getText().toString());
        // An empty city field is refilled from the cached profile rather than sending an empty
        // city.
        if (userCity.getText().equals("")) {
            userCity.setText(user.getCity());
        } else {
            user.setCity(userCity.getText().toString());
        }
        user.setUserDescription(settingResume.getText().toString());
        // Every single edit ends here, so each change uploads the complete profile, not just the
        // changed field.
        updataUserInfo();
    }


    private void settingBirthday() {
        picker = new DatePicker(MyInfoSettingActivity.this, 0);
        // Years outside 1940 to 2016 cannot be chosen; the picker opens on 1980-01-01.
        picker.setRange(1940, 2016);
        picker.setSelectedItem(1980, 1, 1);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                time = year + "-" + month + "-" + day;
                try {
                    // If parsing fails, longtime keeps its previous value, so the old birth date
                    // is reused below.
                    Date date = format.parse(time);
                    longtime = date.getTime();
                    // Converted to seconds to match the unit stored on the user and used by
                    // initiView.
                    longtime = longtime / 1000;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                birthdayString = String.valueOf(longtime);
                longtime = Long.parseLong(birthdayString);
                birthday = format.format(new Date(longtime * 1000));
                temperUser.setBirthdate(longtime);
                userBirthday.setText(birthday);
                // The picked date is saved at once; there is no separate confirm step.
                saveInfo();
            }
        });
        picker.show();
    }

    private void settingAvater() {
        // The session edits are written under "temperUser" and read back; finish removes that key
        // again.
        Hawk.put("temperUser", temperUser);
        temperUser = Hawk.get("temperUser");
        dialogPlus = DialogPlus.newDialog(MyInfoSettingActivity.this)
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
                dialogPlus.dismiss();
                // Named by the current time in milliseconds inside the user image directory, so
                // each capture gets a new file.
                mCaptureFile = new File(Configuration.getUserImageDirectoryPath() + System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // "output" is the key the image-capture intent uses for the target file Uri, so
                // the camera writes the photo to mCaptureFile.
                intent.putExtra("output", Uri.fromFile(mCaptureFile));
                try {
                    startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
                } catch (Exception e) {
                    ;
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
                dialogPlus.dismiss();
            }
        });
        dialogPlus.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored and nothing changes.
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case REQUEST_CAPTURE_IMAGE:
                    String localPath = null;
                    try {
                        // A gallery pick returns a content Uri whose DATA column gives the file
                        // path; if data or its Uri is null the call throws and the catch block
                        // takes over.
                        Cursor cr = getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        if (cr.moveToFirst()) {
                            localPath = cr.
                                    getString(cr.getColumnIndex(MediaStore.Images.Media.DATA));
                            // The chosen path reaches the clip screen through the Hawk key "path",
                            // not through an intent extra.
                            Hawk.put("path", localPath);
                            LogUtil.e("TAG", "..........path:" + localPath);
                            Intent intent = new Intent(this, ClipPiactureAvtivity.class);
                            intent.putExtra("type", 2);
                            // Request code 3 brings the clipped image back to the branch below.
                            startActivityForResult(intent, 3);
                        }
                        cr.close();
                    } catch (Exception e) {
                        // no gallery result: fall back to the camera capture file
                        e.printStackTrace();
                        if (mCaptureFile != null && mCaptureFile.exists()) {
                            String path = mCaptureFile.getAbsolutePath();
                            Hawk.put("path", path);
                            LogUtil.e("TAG", "..........path:" + path);
                            Intent intent = new Intent(this, ClipPiactureAvtivity.class);
                            intent.putExtra("type", 2);
                            startActivityForResult(intent, 3);
                        }
                    }
                    break;
                case 3:
                    // The clip screen returns the path of the cropped image under "capturePath".
                    String path = data.getStringExtra("capturePath");
                    Bitmap captureBiamap = FileUtil.getBitmap(path);
                    userAvatar.setImageBitmap(captureBiamap);
                    String base64 = FileUtil.getBitmap64String(captureBiamap);
                    // The avatar is sent as a Base64 string in the head image field, then uploaded
                    // by saveInfo.
                    user.setHeadImgURL(base64);
                    saveInfo();
                    break;
            }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Builds a fresh dialog on each call; sex is a field, so reopening it keeps the last choice
     * and Confirm works without a new selection.
     */
    public void settingGender() {
        settingGenderDialog = DialogPlus.newDialog(this)
                .setContentBackgroundResource(R.drawable.signup_popup_gender)
                .setContentHolder(new ViewHolder(R.layout.setting_gender_dialog))
                .setGravity(Gravity.CENTER)
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                    }
                }).create();
        View settingGenderView = settingGenderDialog.getHolderView();
        RadioGroup group = (RadioGroup) settingGenderView.findViewById(R.id.gender_group);
        RadioButton manBtn = (RadioButton) settingGenderView.findViewById(R.id.gender_man_btn);
        RadioButton womanBtn = (RadioButton) settingGenderView.findViewById(R.id.gender_woman_btn);
        Button gotonextBtn = (Button) settingGenderView.findViewById(R.id.goto_next);
        // Only the two known buttons change sex; any other id leaves the previous value.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.gender_man_btn:
                        sex = 1;
                        gender = getResources().getString(R.string.man);
                        break;
                    case R.id.gender_woman_btn:
                        sex = 2;
                        gender = getResources().getString(R.string.woman);
                        break;
                    default:
                        break;
                }
            }
        });
        gotonextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing chosen yet: the dialog stays open
                if (sex == 0) {
                    return;
                }
                // The label is chosen by sex alone: 1 shows man and any other non-zero value shows
                // woman.
                temperUser.setSex(sex);
                if (sex == 1) {
                    userSex.setText(getString(R.string.man));
                } else {
                    userSex.setText(getString(R.string.woman));
                }
                isSure = true;
                settingGenderDialog.dismiss();
                saveInfo();
            }
        });
        settingGenderDialog.show();
    }

    public void updataUserInfo() {
        // The progress dialog is dismissed in each of onNext, onError and onCompleted, whichever
        // arrives first.
        progressDialog = PromptUtil.showProgressMessage(getString(R.string.data_loading), this, null);
        progressDialog.show();
        HttpMethod.getInstance(this).haveToken();
        registerService = HttpMethod.getInstance(this).getRetrofit().create(RegisterService.class);
        Gson gson = new Gson();
        String userJson = gson.toJson(user);
        // the server expects the user wrapped in a "user" object
        String requestJson = "{" + "    \"user\":" + userJson + "}";
        Logger.v(requestJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);
        registerService.updataUser(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponse<User>>() {
                    @Override
                    public void onCompleted() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        PromptUtil.showToastMessage(getString(R.string.save_my_info_fail), MyInfoSettingActivity.this, false);
                    }

                    @Override
                    public void onNext(MyResponse<User> updateUserMyResponse) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // A result of 1 counts as success; the server's user then becomes both the
                        // in-memory and the cached profile, and any other result is passed with
                        // its error number to ErreoReminde.
                        if (updateUserMyResponse.getResult() == 1) {
                            user = updateUserMyResponse.getData().getJavaBean();
                            Hawk.put("userInfo", user);
                            PromptUtil.showToastMessage(getString(R.string.save_my_info_success), MyInfoSettingActivity.this, false);
                        } else {
                            erreoReminde = new ErreoReminde(updateUserMyResponse.getError_no(), MyInfoSettingActivity.this);
                        }
                    }
                });
    }

    @Override
    public void finish() {
        // Clears the temporary cache keys so the next visit starts without leftover session edits
        // or clip paths.
        Hawk.remove("clipPath_temporary");
        Hawk.remove("temperUser");
        super.finish();
    }


    /**
     * The editText field is replaced on every call, so showSoftKey and hideSoftKey act on the
     * field of the latest dialog.
     */
    private void showEditDilaog(TextView title, String name, final int type) {
        editDialog = DialogPlus.newDialog(this)
                .setContentBackgroundResource(R.drawable.signup_popup_gender)
                .setContentHolder(new ViewHolder(R.layout.edit_body_dialog))
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                    }
                })
                .create();
        View view = editDialog.getHolderView();
        TextView titleText = (TextView) view.findViewById(R.id.dialog_title);
        editText = (EditText) view.findViewById(R.id.bound_email_edit);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        editText.setHint(name);
        switch (type) {
            case 0:
                String nickName;
                // Prefill prefers this session's edit and falls back to the cached profile when
                // the edit is empty.
                if (StringUtil.isEmpty(temperUser.getNickName())) {
                    nickName = user.getNickName();
                } else
                    nickName = temperUser.getNickName();
                editText.setText(nickName);
                break;
            case 1:
                String city;
                if (StringUtil.isEmpty(temperUser.getCity())) {
                    city = user.getCity();
                } else
                    city = temperUser.getCity();
                editText.setText(city);
                break;
            case 3:
                String desc;
                if (StringUtil.isEmpty(temperUser.getUserDescription())) {
                    desc = user.getUserDescription();
                } else
                    desc = temperUser.getUserDescription();
                editText.setText(desc);
                editText.setSingleLine(false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CaloriesUtil.dip2px(this, 240), CaloriesUtil.dip2px(this, 100));
                editText.setLayoutParams(layoutParams);
                // Caps the description at 126 characters, the same number the counter in onCreate
                // counts down from.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(126)});
                break;
        }
        editText.setOnKeyListener(onKey);

        Button btn = (Button) view.findViewById(R.id.goto_bound_email);
        ImageView closeBtn = (ImageView) view.findViewById(R.id.dilaog_close);
        titleText.setText(name);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    hideSoftKey();
                }
                editDialog.dismiss();
            }
        });
        btn.setText(getString(R.string.save));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is never saved; a grey banner is shown and the dialog stays open.
                if (!StringUtil.isEmpty(editText.getText().toString())) {
                    switch (type) {
                        case 0:
                            // Nicknames must pass CheckDataUtil.checkUserNickName; a rejected one
                            // leaves the dialog open with a hint toast.
                            if (CheckDataUtil.checkUserNickName(editText.getText().toString())) {
                                userNickname.setText(editText.getText());
                                temperUser.setNickName(userNickname.getText().toString());
                                editDialog.dismiss();
                                saveInfo();
                            } else {
                                PromptUtil.showToastMessage(getString(R.string.input_nickname_hint), MyInfoSettingActivity.this, false);
                            }
                            break;
                        case 1:
                            userCity.setText(editText.getText());
                            temperUser.setCity(userCity.getText().toString());
                            editDialog.dismiss();
                            saveInfo();
                            break;
                        case 3:
                            settingResume.setText(editText.getText());
                            temperUser.setUserDescription(settingResume.getText().toString());
                            editDialog.dismiss();
                            saveInfo();
                            break;
                    }
                }else {
                    showDialogMsg(false, getString(R.string.input_content_not_null));
                }
            }
        });
        editDialog.show();
        // Focuses the new dialog's field and forces the keyboard up as the dialog opens.
        showSoftKey();
    }

    public void showSoftKey() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public void hideSoftKey() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    protected void showDialogMsg(final boolean isError, String dialogName) {
        // One Timer is created lazily and reused, so several messages queue their hide tasks on
        // the same thread.
        if (dialogTimer == null) {
            dialogTimer = new Timer();
        }
        if (isError) {
            // A red background marks an error and grey any other message.
            dialogText.setBackgroundColor(Color.parseColor("#f04e28"));
        } else {
            dialogText.setBackgroundColor(Color.parseColor("#aeb6bd"));
        }
        dialogText.setText(dialogName);

        dialogText.setVisibility(View.VISIBLE);
        dialogTimer.schedule(new TimerTask() {
            public void run() {
                // TimerTask runs on the timer's own thread, so hiding the banner is posted back to
                // the UI thread after 1500 ms.
                runOnUiThread(new Runnable() {
                    public void run() {
                        dialogText.setVisibility(View.GONE);
                    }
                });
            }
        }, 1500);
    }
}
