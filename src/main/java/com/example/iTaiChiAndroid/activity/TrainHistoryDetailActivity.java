/*
 * Shows one finished training record whose fields all arrive as string extras on the launching
 * Intent; nothing is fetched from the network here. initView binds the views and locks the Baidu
 * map into a still picture. onCreate relies on those views being bound once setChildContentView
 * returns. It fills the texts, converts the duration and calorie figures, hides the feeling row
 * for "0", and shows the map centred on the stored coordinates only when an address is present.
 * The pause, resume and destroy callbacks pass the activity lifecycle on to the MapView, which the
 * Baidu map SDK needs to manage its rendering.
 */
package com.example.iTaiChiAndroid.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.util.ConversionUtil;
import com.example.iTaiChiAndroid.base.util.StringUtil;
import com.example.iTaiChiAndroid.base.util.TimeUtil;

import java.util.Map;

public class TrainHistoryDetailActivity extends BaseActivity {
    private TextView trainNameText;
    private TextView finishDayText;
    private TextView finishConsumeText;
    private TextView trainTimeText;
    private TextView trainFeelText;
    private TextView trainAddressText;

    /**地图控件*/
    private MapView mapView;
    /**设置地图相关的属性*/
    private UiSettings mUiSettings;
    /**
     * Map controller taken from mapView in initView; it is null until then, and onCreate and
     * onDestroy both use it, so initView must have run first.
     */
    BaiduMap baiduMap = null;
    /**是否首次定位*/
    boolean isFirstLoc = true;


    private TextView titlename;
    private ImageView trainGeneral;
    private ImageView titleBack;

    private LinearLayout addressLinear;
    private LinearLayout feelLinear;




    Map<String,Object> detailDetailData;
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    protected void initView() {
        trainNameText = (TextView) findViewById(R.id.trainNameText);
        finishDayText = (TextView) findViewById(R.id.finishDayText);
        finishConsumeText = (TextView) findViewById(R.id.finishConsumeText);
        trainTimeText = (TextView) findViewById(R.id.trainTimeText);
        trainFeelText = (TextView) findViewById(R.id.trainFeelText);
        trainAddressText = (TextView) findViewById(R.id.trainAddressText);

        titlename = (TextView) findViewById(R.id.titleNameText);
        trainGeneral = (ImageView)findViewById(R.id.trainGeneral);
        titleBack = (ImageView)findViewById(R.id.titleBackImg);

        addressLinear = (LinearLayout) findViewById(R.id.addressLinear);
        feelLinear = (LinearLayout)findViewById(R.id.feelLinear);

        mapView = (MapView)findViewById(R.id.mapView);
        baiduMap = mapView.getMap();
        mUiSettings = baiduMap.getUiSettings();
        mapView.showZoomControls(false); // 是否显示缩放控件
        mapView.showScaleControl(false); // 是否显示比例尺控件
        // With every gesture off and the zoom and scale controls hidden, the map can only be moved
        // by the code in onCreate, so it stays on the training spot.
        mUiSettings.setAllGesturesEnabled(false);//禁用所有的地图的手势操作

        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_train_history_detail, false, "");
        // Each extra is read with getStringExtra and then toString, so every key used below must
        // be present on the Intent as a String.
        trainNameText.setText(getIntent().getStringExtra("trainingCouseName").toString());
        // trainingTimeLength is divided by 60 before rounding: "1800" gives 30.0, which
        // StringUtil.getMathRound formats for display.
        finishDayText.setText(StringUtil.getMathRound(Double.parseDouble(getIntent().getStringExtra(
                "trainingTimeLength").toString())/60));
        // trainingCalories is scaled the same way by 1000: "25000" becomes 25.0 before
        // StringUtil.getMathRound.
        finishConsumeText.setText(StringUtil.getMathRound(Double.parseDouble(getIntent().getStringExtra(
                "trainingCalories").toString())/1000));

        trainTimeText.setText(TimeUtil.getChineseDateTime(getIntent().getStringExtra("trainingDate").toString()));
        // The same feeling code drives two views: ConversionUtil turns it into the text here and
        // into the icon on trainGeneral just below.
        trainFeelText.setText(ConversionUtil.formatTrainFeel(appContext, getIntent().getStringExtra("trainingFeeling").toString()));
        String trainingFeeling = getIntent().getStringExtra("trainingFeeling").toString();
        ConversionUtil.formatTrainFeelToImageView(appContext, trainingFeeling, trainGeneral);

        // 隐藏训练感受
        if ("0".equals(trainingFeeling)) {
            feelLinear.setVisibility(View.GONE);
        }


        // 判断是否有训练地址,如果有地址就显示,如果没有地址就不显示地图页面
        String trainingAddress = getIntent().getStringExtra("trainingAddress").toString();
        String trainingLatitude = getIntent().getStringExtra("trainingLatitude").toString();
        String trainingLongitude = getIntent().getStringExtra("trainingLongitude").toString();
        // The address counts as absent when it is empty or the literal text "null"; then the
        // address row and the map are hidden and the coordinates are never parsed.
        if(!StringUtil.isEmpty(trainingAddress) && !"null".equals(trainingAddress)) {
            addressLinear.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.VISIBLE);
            trainAddressText.setText(trainingAddress);
            baiduMap.setMyLocationEnabled(true);
            // Reached only when there is an address, so latitude and longitude must then be
            // numeric strings, or Double.parseDouble throws NumberFormatException.
            double locationLatitude = Double.parseDouble(trainingLatitude);
            double locationLongitude = Double.parseDouble(trainingLongitude);
            MyLocationData locData = new MyLocationData.Builder()
                    .direction(100)
                    .latitude(locationLatitude)
                    .longitude(locationLongitude).build();
            // Enabling the location layer and feeding it the stored point draws the location
            // marker at the training spot rather than at the device's own position.
            baiduMap.setMyLocationData(locData);
            // isFirstLoc is cleared before the camera move, so this block centres the map on the
            // point at zoom 18 once per activity instance.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(locationLatitude,
                        locationLongitude);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        } else {
            addressLinear.setVisibility(View.GONE);
            mapView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // The MapView hears about the pause before the activity does, and about the resume first
        // as well, keeping the map's rendering in step with the screen.
        mapView.onPause();
        super.onPause();
    }


    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        // The location layer is switched off while baiduMap is still usable, then the MapView is
        // destroyed and the field cleared, so mapView must not be used after this.
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }
}
