/*
 * Shows the user's profile screen. initView reads the cached User stored by Hawk under "userInfo"
 * and fills in the avatar, nickname and resume, or shows login hints when that entry is absent.
 * ButterKnife binds the views and sends their clicks to onClick. onClick opens the related
 * screens, or, for pages that need an account, a login prompt held in the dialogPlus field.
 * onResume closes that prompt and onRestart rereads the cache, so coming back from login or
 * profile editing shows fresh data. The picture chooser hands camera or gallery results to
 * onActivityResult, which stores the picked file path in Hawk under "path" and opens the clip
 * screen.
 */
package com.example.iTaiChiAndroid.module.my;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.activity.SettingActivity;
import com.example.iTaiChiAndroid.activity.TrainHistoryActivity;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.MyBaseActivity;
import com.example.iTaiChiAndroid.module.clip.ClipPiactureAvtivity;
import com.example.iTaiChiAndroid.module.login.LoginActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.hawk.Hawk;

import java.io.File;

public class MyActivity extends MyBaseActivity {

    @BindView(R.id.me_setting_icon)
    ImageView meSettingIcon;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.my_avatar)
    ImageView myAvatar;
    @BindView(R.id.my_nickname)
    TextView myNickname;
    @BindView(R.id.my_resume)
    TextView myResume;
    @BindView(R.id.user_collect)
    LinearLayout userCollect;
    @BindView(R.id.body_info)
    LinearLayout bodyInfo;
    @BindView(R.id.train_history)
    LinearLayout trainHistory;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.discover_icon_favorite_img)
    ImageView discoverIconFavoriteImg;
    @BindView(R.id.my_me)
    LinearLayout myMe;
    @BindView(R.id.go_my_info)
    LinearLayout goMyInfo;
    @BindView(R.id.train_level)
    LinearLayout trainLevel;

    /**
     * Request code shared by the camera and the gallery intents. onActivityResult therefore cannot
     * tell them apart by code, and instead relies on whether the returned Uri can be queried.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 0;
    @BindView(R.id.go_my_badge)
    LinearLayout goMyBadge;
    /**
     * Target file for the camera app's output. It is set just before the capture intent starts and
     * read back in onActivityResult when the gallery query fails.
     */
    private File mCaptureFile = null;
    /**
     * Shown in the enlarged avatar dialog; the avatar click opens that dialog only while this is
     * non-null.
     */
    Bitmap bitmap;
    /**
     * Cached user read by initView; null means not logged in, and every login-gated click checks
     * it.
     */
    User user;

    /**
     * Login prompt created by gotoLoginPage, kept as a field so onResume can close it when the
     * user returns, for example from LoginActivity.
     */
    DialogPlus dialogPlus;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity);
        // Binding must come after setContentView, since the generated binder looks the views up in
        // the inflated layout and throws if a required one is missing.
        ButterKnife.bind(this);

        toolbarTitle.setText(getResources().getString(R.string.me));
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(dialogPlus!=null){
            dialogPlus.dismiss();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when the activity comes back from being stopped, not on first
        // launch. This rereads the Hawk cache after login, logout or profile edits made on other
        // screens.
        initView();
    }

    private void initView() {
        meSettingIcon.setVisibility(View.VISIBLE);
        backImg.setVisibility(View.GONE);
        user = Hawk.get("userInfo");
        if (user != null) {
            MyApplication.getInstance().display(myAvatar, user.getHeadImgURL());
            myNickname.setText(user.getNickName());
            // A null description and an empty one both show the add_resume prompt instead of a
            // blank line.
            if (user.getUserDescription() != null && !user.getUserDescription().equals("")) {
                myResume.setText(user.getUserDescription());
            } else {
                myResume.setText(getString(R.string.add_resume));
            }
            goMyInfo.setClickable(true);
        } else {
            myNickname.setText(getString(R.string.my_no_login_name));
            myResume.setText(getString(R.string.my_no_login));
            // The logged-out branch also resets the avatar, so when initView reruns after logout a
            // previous user's picture does not stay.
            myAvatar.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.avatar_default));
        }

    }

    @OnClick({R.id.me_setting_icon, R.id.toolbar, R.id.my_avatar, R.id.go_my_info, R.id.train_history, R.id.body_info, R.id.train_level, R.id.go_my_badge, R.id.user_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            // The two checks run independently: a non-null bitmap shows the enlarged avatar, and a
            // missing user shows the login prompt. showAvatarBig itself does nothing when user is
            // null.
            case R.id.my_avatar:
                if (bitmap != null) {
                    showAvatarBig();
                }
                if (user == null) {
                    gotoLoginPage();
                }
                break;
            case R.id.me_setting_icon:
                startActivity(new Intent(MyActivity.this, SettingActivity.class));
                break;
            case R.id.go_my_info:
                if (user != null) {
                    gotoMyInfoPage();
                } else {
                    gotoLoginPage();
                }
                break;
            case R.id.train_history:
                if (user != null) {
                    gotoHistoryPage();
                } else {
                    gotoLoginPage();
                }
                break;
            case R.id.body_info:
                if (user != null) {
                    gotoBodyPage();
                } else {
                    gotoLoginPage();
                }
                break;
            // The level and badge pages open without the login check that the other entries apply.
            case R.id.train_level:
                gotoMyLevelPage();
                break;
            case R.id.go_my_badge:
                gotoMyBadge();
                break;
            case R.id.user_collect:
                if (user != null) {
                    gotoMyCollect();
                } else {
                    gotoLoginPage();
                }
                break;
            // The toolbar is bound to this handler too but has no case, so its clicks end here and
            // do nothing.
            default:
                break;
        }
    }

    private void gotoMyBadge() {
        //jumping to my badge info
        Intent myBadgePage = new Intent(this, MyBadgeActivity.class);
        startActivity(myBadgePage);
    }

    private void gotoMyLevelPage() {
        //jumping to user level page
        Intent myLevelPage = new Intent(this, MyWebViewActivity.class);
        startActivity(myLevelPage);
    }

    private void showAvatarBig() {
        if (user != null) {
            // A local dialog rather than the dialogPlus field, so onResume does not close it.
            // setCancelable lets a back press or an outside tap dismiss it.
            DialogPlus avatarDialog = DialogPlus.
                    newDialog(this).
                    setContentHolder(new ViewHolder(R.layout.avatar_dilaog)).
                    setGravity(Gravity.CENTER).
                    setCancelable(true).
                    create();
            ImageView image = (ImageView) avatarDialog.getHolderView().findViewById(R.id.avatar_big_img);
            image.setImageBitmap(bitmap);
            avatarDialog.show();
        }
    }

    private void gotoHistoryPage() {
        Intent historyPage = new Intent(this, TrainHistoryActivity.class);
        startActivity(historyPage);
    }

    private void gotoBodyPage() {
        Intent gobodyInfo = new Intent(this, EditBodyInfoActivity.class);
        startActivity(gobodyInfo);
    }

    private void gotoMyCollect() {
        Intent goMyCollect = new Intent(this, MyCollectListActivity.class);
        startActivity(goMyCollect);
    }

    private void gotoMyInfoPage() {
        //jumping to my information page
        Intent gotoMyInfo = new Intent(this, MyInfoSettingActivity.class);
        startActivity(gotoMyInfo);
    }

    private void settingAvater() {
        // Declared final so the button listeners below can capture it and dismiss it; it is
        // separate from the dialogPlus field.
        final DialogPlus dialogPlus = DialogPlus.
                newDialog(this).
                setContentHolder(new ViewHolder(R.layout.chose_picture_dialog)).
                setGravity(Gravity.BOTTOM).create();

        View view = dialogPlus.getHolderView();
        Button canmare = (Button) view.findViewById(R.id.camera_dialog);
        Button photo = (Button) view.findViewById(R.id.photo_dialog);
        Button cancel = (Button) view.findViewById(R.id.cancel_dialog);


        canmare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name comes from the current time, for example 1500000000000.jpg, inside
                // the app's own external DCIM folder, so each capture gets its own file.
                mCaptureFile = new File(

                        getExternalFilesDir(Environment.DIRECTORY_DCIM),

                        System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera app writes the full image to this file rather than
                // returning it in the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCaptureFile));
                // Any launch failure, such as no app handling the capture action, is caught and
                // ignored, and the dialog stays open.
                try {
                    startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
                } catch (Exception e) {

                }
            }
        });

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks any picker for an openable image; the result comes back as a content Uri in
                // data.getData().
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                        .setType("image/*");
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

        // -1 is Activity.RESULT_OK, so a cancelled or failed pick stores no path.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAPTURE_IMAGE) {//photo
                try {
                    // Gallery results resolve through the MediaStore DATA column to a file path.
                    // For a camera result the intent or its Uri can be null, so this line throws
                    // and control drops into the catch branch below.
                    Cursor cr = this.getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);

                    if (cr.moveToFirst()) {
                        String localPath = cr.getString(cr.getColumnIndex(MediaStore.Images.Media.DATA));
                        Hawk.put("path", localPath);

                    }
                    cr.close();
                } catch (Exception e) {//camera

                    // The camera file is used only if it exists; if the camera left no file, the
                    // previous "path" value stays in Hawk.
                    if (mCaptureFile != null && mCaptureFile.exists()) {
                        String localPath = mCaptureFile.getAbsolutePath();
                        Log.e("tao11", localPath + "three+++++++++++");
                        Hawk.put("path", localPath);
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick opens no clip screen; an OK result opens it with type 1 passed
        // as an extra.
        if (resultCode != RESULT_OK) {
            return;
        }
        Intent intent = new Intent(this, ClipPiactureAvtivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }


    public void gotoLoginPage(){
        // Each call builds a new prompt and replaces the field, so only the latest one can be
        // reached by onResume.
        dialogPlus = DialogPlus.
                newDialog(this).
                setContentHolder(new ViewHolder(R.layout.dialog_message_hint)).
                setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT).
                setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT).
                setGravity(Gravity.CENTER).
                setCancelable(true).
                create();

        View view = dialogPlus.getHolderView();
        TextView title = (TextView) view.findViewById(R.id.dialogTitle);
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancelText);
        TextView okBtn = (TextView) view.findViewById(R.id.okText);
        title.setText(getString(R.string.please_login));

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //login intent
                dialogPlus.dismiss();
                // The prompt is dismissed before LoginActivity starts, and onResume repeats the
                // dismiss when this screen returns.
                Intent intent = new Intent(MyActivity.this, LoginActivity.class);
                startActivity(intent);

            }
        });

        dialogPlus.show();
    }

}
