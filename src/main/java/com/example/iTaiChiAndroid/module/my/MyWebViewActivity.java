/*
 * Shows an HTML page returned by the server in a web view, on a screen titled with the
 * training-level string. onCreate inflates the layout, binds the views, hides the toolbar's two
 * extra icons and starts the request. The asynchronous callback then reads the whole response body
 * as a string and hands it to the web view. A missing body, a read error or a network failure
 * leaves the web view empty.
 */
package com.example.iTaiChiAndroid.module.my;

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
import com.example.iTaiChiAndroid.data.remote.MyService;
import com.example.iTaiChiAndroid.module.MyBaseActivity;
import com.example.iTaiChiAndroid.uitls.ErreoReminde;
import com.example.iTaiChiAndroid.uitls.RemindDilog;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyWebViewActivity extends MyBaseActivity{
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.discover_icon_favorite_img)
    ImageView discoverIconFavoriteImg;
    @BindView(R.id.me_setting_icon)
    ImageView meSettingIcon;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.discover_webview)
    WebView discoverWebview;


    MyService myService;
    Call<ResponseBody> call;
    ErreoReminde erreoReminde;
    RemindDilog success;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        ButterKnife.bind(this);
        // The GONE calls below override these, so both icons end up hidden.
        meSettingIcon.setVisibility(View.VISIBLE);
        discoverIconFavoriteImg.setVisibility(View.VISIBLE);
        toolbarTitle.setText(getResources().getString(R.string.train_level));
        discoverIconFavoriteImg.setVisibility(View.GONE);
        meSettingIcon.setVisibility(View.GONE);
        lodaData();
    }
    private void lodaData(){
        // Called on the shared HttpMethod instance before its Retrofit client is fetched on the
        // next line.
        HttpMethod.getInstance(this).haveToken();
        myService = HttpMethod.getInstance(this).getRetrofit().create(MyService.class);
        call = myService.loadMyLevel();
        // With Retrofit on Android the callbacks run on the main thread, which is what lets
        // onResponse update the web view directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                // Error responses carry no body
                if (body == null) {
                    return;
                }
                String str = null;
                try {
                    // string() reads the whole body into memory, and the body can be read only
                    // once.
                    str = body.string();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                // With a null base URL the HTML loads against a blank origin, so relative links
                // and resources in the page have nothing to resolve against.
                discoverWebview.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

}
