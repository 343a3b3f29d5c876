/*
 * Lets the user pick one of three training targets, held in trainType as "1", "2" or "3". onStart
 * loads the saved choice from SharePreferenceUtil and ticks the matching image. A tap on one of
 * the three images sets trainType and posts it to the server at once. The tick moves and the
 * choice is saved locally only in the JSON-array success callback, so the screen and the stored
 * value change together.
 */
package com.example.iTaiChiAndroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestParams;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;
import com.example.iTaiChiAndroid.base.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainTargetActivity extends BaseActivity {


    ImageView trainTargetOneImg;
    ImageView trainTargetTwoImg;
    ImageView trainTargetThreeImg;

    /**
     * Current choice as a string code; the default "1" is replaced in onStart by the saved value,
     * and each tap overwrites it before the request is sent.
     */
    private String trainType = "1"; //训练目标

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Maps each image id to its code; the request below is sent for every click that reaches
        // this method.
        switch (v.getId()){
            case R.id.trainTargetOneImg:
                trainType = "1";
                break;
            case R.id.trainTargetTwoImg:
                trainType = "2";
                break;
            case R.id.trainTargetThreeImg:
                trainType = "3";
                break;
        }

        submitTrainTargetData();
    }

    /**
     * 设置选项值
     */
    private void setSelectImg() {
        // Exactly one image gets the pressed drawable and the other two the normal one; a code
        // outside "1" to "3" leaves all three images as they were.
        switch (trainType){
            case "1":
                trainTargetOneImg.setImageResource(R.drawable.signup_icon_choose_pressed);
                trainTargetTwoImg.setImageResource(R.drawable.signup_icon_choose_normal);
                trainTargetThreeImg.setImageResource(R.drawable.signup_icon_choose_normal);
                break;
            case "2":
                trainTargetOneImg.setImageResource(R.drawable.signup_icon_choose_normal);
                trainTargetTwoImg.setImageResource(R.drawable.signup_icon_choose_pressed);
                trainTargetThreeImg.setImageResource(R.drawable.signup_icon_choose_normal);
                break;
            case "3":
                trainTargetOneImg.setImageResource(R.drawable.signup_icon_choose_normal);
                trainTargetTwoImg.setImageResource(R.drawable.signup_icon_choose_normal);
                trainTargetThreeImg.setImageResource(R.drawable.signup_icon_choose_pressed);
                break;
        }
    }

    @Override
    protected void initView() {
        trainTargetOneImg = (ImageView)findViewById(R.id.trainTargetOneImg);
        trainTargetTwoImg = (ImageView)findViewById(R.id.trainTargetTwoImg);
        trainTargetThreeImg = (ImageView)findViewById(R.id.trainTargetThreeImg);

        // The activity itself is the listener for all three images, so their taps arrive in
        // onClick above.
        trainTargetOneImg.setOnClickListener(this);
        trainTargetTwoImg.setOnClickListener(this);
        trainTargetThreeImg.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_train_target, true, getString(R.string.train_target_name));

        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reading the saved target in onStart refreshes the tick each time the screen becomes
        // visible; appending "" turns it into a String so it can match the string cases in
        // setSelectImg.
        trainType = SharePreferenceUtil.getInstance().getUserInfo().getTrainTargetType() + "";
        if(!StringUtil.isEmpty(trainType)){
            setSelectImg();
        }
    }


    /**
     * 提交训练目的
     */
    private void submitTrainTargetData(){
        HttpRequestUtil httpUtil = new HttpRequestUtil(appContext,true);
        httpUtil.post(HttpConstant.PARAMS_UPDATE_TRAIN_TARGET, HttpRequestParams.getUpdateTrainTraget("1",trainType), true,true, new HttpRequestInterface() {
            @Override
            public void onSuccess(JSONArray resultJsonArray) {
                // The tick is moved and the choice stored only here; the other callbacks leave
                // both the images and the saved target untouched.
                setSelectImg();
                //本地持久化数据:训练目标
                SharePreferenceUtil.getInstance().setTrainTarget("1",trainType);
            }

            @Override
            public void onSuccess(JSONObject result) {
                // A JSON object result is only logged and changes neither the tick nor the saved
                // target.
                LogUtil.d(TAG, "onSuccess "+result.toString());
            }

            @Override
            public void onSuccess(String resultStr) {

            }

            @Override
            public void onSuccessRegister() {

            }

            @Override
            public void onError(String errorString) {

            }
        });
    }
}
