/*
 * Shows the service terms or the privacy policy in a WebView, chosen by the "type" int extra of
 * the starting intent: 1 for terms and 2 for privacy. onCreate sets the layout, binds the views
 * and titles the toolbar. Then lodaData fetches the page from the server and loads its HTML into
 * the WebView.
 */
package com.example.iTaiChiAndroid.module.register;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.data.remote.RegisterService;
import com.example.iTaiChiAndroid.module.MyBaseActivity;
import com.example.iTaiChiAndroid.uitls.ErreoReminde;
import com.example.iTaiChiAndroid.uitls.RemindDilog;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceWebViewActivity extends MyBaseActivity {


    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.discover_webview)
    WebView discoverWebview;

    @BindView(R.id.me_setting_icon)
    ImageView meSettingIcon;
    @BindView(R.id.discover_icon_favorite_img)
    ImageView discoverIconFavoriteImg;

    int type;
    RegisterService registerService;

    Call<ResponseBody> call;
    RemindDilog success;
    ErreoReminde erreoReminde;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        // Defaults to 0 when the extra is missing; any value other than 1 or 2 leaves the title as
        // the layout sets it.
        type = this.getIntent().getIntExtra("type", 0);
        // Binding has to follow setContentView, because it looks the views up in the layout just
        // set.
        ButterKnife.bind(this);
        // Both icons end up hidden: they are made visible here and set to GONE a few lines below.
        meSettingIcon.setVisibility(View.VISIBLE);
        discoverIconFavoriteImg.setVisibility(View.VISIBLE);

        if (type == 1) {
            toolbarTitle.setText(getResources().getString(R.string.service_provision));
        } else if (type == 2) {
            toolbarTitle.setText(getResources().getString(R.string.privacy_policy));
        }
        discoverIconFavoriteImg.setVisibility(View.GONE);
        meSettingIcon.setVisibility(View.GONE);
        lodaData();
    }

    private void lodaData() {
        // haveToken is called before the service is created, unlike the register requests, which
        // call haveNoToken.
        HttpMethod.getInstance(ServiceWebViewActivity.this).haveToken();
        registerService = HttpMethod.getInstance(this).getRetrofit().create(RegisterService.class);

        if (type == 1) {
            call = registerService.appServiceProvision();
        } else if (type == 2) {
            call = registerService.appPrivacyPolicy();
        }
        // Retrofit on Android delivers these callbacks on the main thread, so the WebView can be
        // updated directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx response is routed to onFailure with a null throwable; onFailure does
                // nothing, so the page stays blank.
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                try {
                    // The body is read as a string and loaded as UTF-8 HTML with a null base URL.
                    discoverWebview.loadDataWithBaseURL(null, response.body().string(), "text/html", "UTF-8", null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {


            }
        });


    }


}
