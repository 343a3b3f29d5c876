/*
 * Runs the privacy settings screen, which holds a change-password row and a switch for whether
 * others may find the user by phone number. onCreate sets the layout and reads the stored setting
 * to choose the switch image and the isAllowSearchMe flag. initView hides the password row for
 * third-party logins and wires both controls. A switch tap posts the opposite of the current
 * state; only a JSON-array success reply flips the flag, saves the new value and redraws the
 * switch.
 */
package com.example.iTaiChiAndroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestParams;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 隐私设置
 */
public class PrivacySettingActivity extends BaseActivity {

	RelativeLayout modifyPwdRelative;
    ImageView switchImg;
    // 是否允许通过手机号搜索我
    boolean isAllowSearchMe = false;

    @Override
    protected void initView() {
    	modifyPwdRelative = (RelativeLayout) findViewById(R.id.modifyPwdRelative);
    	// Accounts signed in through a third party get no password row, so ModifyPwdActivity
    	// cannot be reached from here for them.
    	if (SharePreferenceUtil.getInstance().userIsThirdLogin()) {
    		modifyPwdRelative.setVisibility(View.GONE);
		}
    	modifyPwdRelative.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(appContext, ModifyPwdActivity.class));
			}
		});

		switchImg = (ImageView) findViewById(R.id.switchImg);
        switchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries the target state, not the current one: "1" turns searching
                // on and "0" turns it off. The flag itself changes only when the server replies.
                if (!isAllowSearchMe) {
                    submitData("1");
                }else{
                    submitData("0");
                }
            }
        });
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_privacy_setting, true, getString(R.string.privacy_setting));

        // switchImg is dereferenced here, so initView must already have bound it by the time
        // setChildContentView returns. Any stored value other than "1", including none, shows the
        // switch off.
        if ("1".equals(SharePreferenceUtil.getInstance().getLoginPrivacySetting())) {
            isAllowSearchMe = true;
            switchImg.setImageResource(R.drawable.switch_on);
        }else{
            isAllowSearchMe = false;
            switchImg.setImageResource(R.drawable.switch_off);
        }

        setBackClick(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * type is final so the callback can store it. Repeated taps before a reply each send the same
     * value, because the flag has not changed yet.
     */
    private void submitData(final String type) {

        new HttpRequestUtil(appContext, true).post(HttpConstant.PARAMS_PRIVACY_SETTING, HttpRequestParams.getAllowsSearchThroughPhoneNumberToMeParams(type), true,true, new HttpRequestInterface() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(String body) {
            }

            @Override
            public void onSuccess(JSONObject body) {
                LogUtil.d(TAG, "onSuccess " + body.toString());
            }

            @Override
            public void onSuccess(JSONArray body) {
                // Example: with the flag false, a tap sends "1"; a JSON-array reply then sets the
                // flag to true, stores "1" and shows switch_on. A JSON-object reply or an error
                // leaves the flag, the stored value and the image unchanged.
                isAllowSearchMe = !isAllowSearchMe;
                SharePreferenceUtil.getInstance().setLoginPrivacySetting(type);
                if ("1".equals(type)) {
                    switchImg.setImageResource(R.drawable.switch_on);
                }
                else {
                    switchImg.setImageResource(R.drawable.switch_off);
                }
            }

            @Override
            public void onSuccessRegister() {

            }

        });
    }

}
