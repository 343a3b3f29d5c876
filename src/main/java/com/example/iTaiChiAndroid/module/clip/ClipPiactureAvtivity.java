/*
 * Lets the user crop a picture whose path is stored under the Hawk key "path", then either hands
 * the cropped file back to the caller or uploads it as the user's head image. onResume decodes the
 * stored path at a reduced sample size into the ClipImageLayout, and the done button writes the
 * crop to a new JPEG file. When the "type" extra is 2, the file path goes back through setResult;
 * otherwise the file is Base64-encoded into the cached "userInfo" user and sent by updataUserInfo.
 * Every way out removes the "path" and "clipPath" keys, so a new crop needs a caller to store a
 * new path first.
 */
package com.example.iTaiChiAndroid.module.clip;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.common.Configuration;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.data.remote.MyResponse;
import com.example.iTaiChiAndroid.data.remote.RegisterService;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.MyBaseActivity;
import com.example.iTaiChiAndroid.module.clip.view.ClipImageLayout;
import com.example.iTaiChiAndroid.module.completeinfo.CompleteInfoActivity;
import com.example.iTaiChiAndroid.module.my.MyActivity;
import com.example.iTaiChiAndroid.module.my.MyInfoSettingActivity;
import com.example.iTaiChiAndroid.uitls.ErreoReminde;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClipPiactureAvtivity extends MyBaseActivity {
    @BindView(R.id.clip_picture_cancel)
    ImageButton clipPictureCancel;
    @BindView(R.id.clip_picture_done)
    ImageButton clipPictureDone;
    @BindView(R.id.id_clipImageLayout)
    ClipImageLayout idClipImageLayout;
    Bitmap bitmap = null;
    /**
     * Upper bounds for getImageScale, which keeps doubling the sample size until the width is
     * below 720 and the height is below 1280.
     */
    private static int IMAGE_MAX_WIDTH = 720;
    private static int IMAGE_MAX_HEIGHT = 1280;
    public final static String FROME = "from";
    String bitmapBase64String, imagePath;
    RegisterService registerService;
    User user;
    File mCaptureFile;
    public int  code;
    /**
     * Caller code read from the "type" extra, with a default of 0. The values 1 and 2 choose where
     * cancel leads, and 2 also makes done return the file path instead of uploading.
     */
    int type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clip_picture_activity);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type",0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The path is read on every resume rather than once in onCreate, so a path stored while
        // this screen was in the background is picked up. With no stored path, the image view
        // keeps what it already shows.
        imagePath = Hawk.get("path");
        if (imagePath != null) {
            BitmapFactory.Options option = new BitmapFactory.Options();
            // Decoding at a power-of-two sample size keeps large photos from being loaded into
            // memory at full size.
            option.inSampleSize = getImageScale(imagePath);
            bitmap = BitmapFactory.decodeFile(imagePath, option);
            idClipImageLayout.getZoomImageView().setImageBitmap(bitmap);
        }
    }

    @OnClick({R.id.clip_picture_cancel, R.id.clip_picture_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clip_picture_cancel:
                cancelClip();
                break;
            case R.id.clip_picture_done:
                // clip() returns only the part of the image inside the layout's crop frame.
                Bitmap bitmap_clip = idClipImageLayout.clip();
                // The name comes from the current time in milliseconds, so each done tap writes a
                // separate file in the user image directory.
                mCaptureFile = new File(Configuration.getUserImageDirectoryPath() + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream fos = new FileOutputStream(mCaptureFile)) {
                    bitmap_clip.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //  修改个人信息的路径
                if (type == 2){
                    // The caller reads the absolute path from the "capturePath" extra. The finish
                    // override also clears the stored paths on this route.
                    Intent mIntent = new Intent();
                    mIntent.putExtra("capturePath",mCaptureFile.getAbsolutePath());
                    setResult(RESULT_OK, mIntent);
                    finish();
                }else {
                    // The saved JPEG is decoded again and re-compressed, and the Base64 text of
                    // that result becomes the head image field of the user.
                    if (mCaptureFile != null && mCaptureFile.exists()) {
                        bitmap = BitmapFactory.decodeFile(mCaptureFile.getAbsolutePath());
                        bitmapBase64String = bitmaptoString(bitmap);
                    }
                    // The user comes from the Hawk "userInfo" cache, which must already hold a
                    // User, because setHeadImgURL is called on it without a null check.
                    user = Hawk.get("userInfo");
                    user.setHeadImgURL(bitmapBase64String);
                    updataUserInfo();
                }
                break;
        }
    }

    /**
     * Only the image bounds are read, with inJustDecodeBounds. Worked example: a 3000x4000 photo
     * gives scale 2 (1500 is at least 720), then 4 (750 is at least 720), then 8 (375 and 500 are
     * both under their limits), so 8 is returned. Because the test uses >=, an image exactly 720
     * wide still gets scale 2. If the file can't be read, outWidth is -1, the loop never runs, and
     * 1 is returned.
     */
    private static int getImageScale(String imagePath) {
        int scale = 1;
        BitmapFactory.Options option=new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath,option);
        while (option.outWidth/scale >= IMAGE_MAX_WIDTH
                || option.outHeight/scale >= IMAGE_MAX_HEIGHT){
            scale *= 2;
        }
        return scale;
    }

    // 将bitmap转为String
    public String bitmaptoString(Bitmap bitmap) {
        String string = null;

        // NO_WRAP keeps the Base64 text on one line with no line breaks, so it can be placed
        // inside the JSON string sent to the server.
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        string = Base64.encodeToString(bytes, Base64.NO_WRAP);
        return string;
    }
    /**
     * Uploads the cached user with its new head image. The request runs on the io scheduler and
     * its callbacks run on the main thread. A result of 1 replaces the cache with the user
     * returned by the server and closes the screen. Any other result passes error_no to
     * ErreoReminde and leaves the screen open. A transport error shows a failure toast and closes
     * the screen.
     */
    public void updataUserInfo(){

        final Dialog progressDialog = PromptUtil.showProgressMessage(getString(R.string.uploading_user_image),ClipPiactureAvtivity.this,null);
        progressDialog.show();
        // haveToken is called on the shared HttpMethod instance before its Retrofit is used to
        // create the service.
        HttpMethod.getInstance(ClipPiactureAvtivity.this).haveToken();
        registerService = HttpMethod.getInstance(ClipPiactureAvtivity.this).getRetrofit().create(RegisterService.class);
        Gson gson = new Gson();
        String s = gson.toJson(user);
        // The server expects the user object wrapped under a "user" key, for example
        // {"user":{...}}.
        String s1 = "{    \"user\":" + s + "}";
        Logger.v(s1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s1);
        registerService.updataUser(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponse<User>>() {
                    @Override
                    public void onCompleted() {
                        // The progress dialog is also dismissed in onNext, so here it only matters
                        // when no item arrives.
                        if (progressDialog!=null){
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //弹出提示框
                        if (progressDialog!=null){
                            progressDialog.dismiss();
                        }
                        PromptUtil.showToastMessage(getString(R.string.uploading_user_image_fail),ClipPiactureAvtivity.this,false);
                        finish();
                    }

                    @Override
                    public void onNext(MyResponse<User> updateUserMyResponse) {
                            if (progressDialog!=null){
                                progressDialog.dismiss();
                            }
                            // Only a result of 1 counts as success. The cache then takes the
                            // server's copy of the user instead of the locally edited one.
                            if (updateUserMyResponse.getResult() == 1){
                                user = updateUserMyResponse.getData().getJavaBean();
                                Hawk.put("userInfo",user);
                                PromptUtil.showToastMessage(getString(R.string.uploading_user_image_success),ClipPiactureAvtivity.this,false);
                                finish();
                            }else {
                                //弹出提示框为请求错误
                                new ErreoReminde(updateUserMyResponse.getError_no(),ClipPiactureAvtivity.this);
                            }

                    }
                });
    }
    /**
     *  取消按钮，返回自身是从哪里过来的activity
     */
    public  void cancelClip() {
        //  清空记录的初始路径
        Hawk.remove("clipPath");
        Hawk.remove("path");
        // Starts a new instance of the screen that matches the caller code and then finishes this
        // one: 1 leads to MyActivity, 2 to MyInfoSettingActivity, and 0 or any other value to
        // CompleteInfoActivity.
        if (type == 1){
            Intent intent = new Intent(ClipPiactureAvtivity.this,MyActivity.class);
            startActivity(intent);
            finish();
        }else if (type == 2){
            Intent intent = new Intent(ClipPiactureAvtivity.this,MyInfoSettingActivity.class);
            startActivity(intent);
            finish();
        }else {
            Intent intent = new Intent(ClipPiactureAvtivity.this,CompleteInfoActivity.class);
            startActivity(intent);
            finish();
        }
    }
    /**
     * Every exit path, including the upload callbacks and setResult, goes through here, so the
     * stored paths are always cleared. This makes the removals in cancelClip and onKeyDown repeat
     * work that finish already does.
     */
    @Override
    public void finish(){
        Hawk.remove("clipPath");
        Hawk.remove("path");
        super.finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without opening the caller, unlike cancel. Since true is returned
        // for every key, no key press reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //  清空存储的记录，
            Hawk.remove("clipPath");
            Hawk.remove("path");
            ClipPiactureAvtivity.this.finish();
        }
        return true;
    }
}
