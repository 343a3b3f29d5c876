/*
 * Shows a course-teaching page built from data held by the running NewTabOneActivity instance,
 * which MyApplication returns. onCreate reads the "position" extra, sizes the title bar and
 * recolours MainActivity's lineLayout. It then builds one row per course in GoDescVideoData
 * through addView and copies five header texts from the same instance. Each row's click opens
 * NewTabThreeActivity with the ListBean at pageList[position][row index], so both activities must
 * be alive and GoDescVideoData must match that inner list in order. The back image finishes the
 * screen.
 */
package com.example.iTaiChiAndroid.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.iTaiChiAndroid.MainActivity;
import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.entity.ListBean;
import com.example.iTaiChiAndroid.uitls.CaloriesUtil;
import com.example.iTaiChiAndroid.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 课程教学模块
 */
public class NewTabSevenActivity extends AppCompatActivity {


    private ImageView backImage;
    private TextView two_item_name, trainAllTime, finishTimeText, finishDayText, finishConsumeText;
    /**
     * Index of the outer pageList entry to use when a row is tapped; without a "position" extra
     * (the tab's Intent) it is the group that home last picked.
     */
    int position;


    private LinearLayout linearLayout;

    /**
     * Each course row is appended here, in the same order it is added to linearLayout.
     */
    private List<View> listViews;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_seven);
        Intent intent = getIntent();
        position = intent.getIntExtra("position", ((NewTabOneActivity) ((MyApplication) getApplication()).getActivity(NewTabOneActivity.class)).goPosition);
        trainAllTime = (TextView) findViewById(R.id.trainAllTime);
        two_item_name = (TextView) findViewById(R.id.two_item_name);
        finishTimeText = (TextView) findViewById(R.id.finishTimeText);
        finishDayText = (TextView) findViewById(R.id.finishDayText);
        finishConsumeText = (TextView) findViewById(R.id.finishConsumeText);
        backImage = (ImageView) findViewById(R.id.back_img);
        // Binds any ButterKnife-annotated members; the fields above are assigned by hand with
        // findViewById.
        ButterKnife.bind(this);
        // The title bar gets full width and a fixed height of 80 dp, converted to pixels by
        // dip2px.
        RelativeLayout.LayoutParams layoutParamsLeft = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CaloriesUtil.dip2px(this, 80));
        // Its top margin is the status bar height in pixels, as setMargins takes.
        layoutParamsLeft.setMargins(0, CaloriesUtil.getStatusBarHeight(this), 0, 0);
        findViewById(R.id.new_three_activity_title).setLayoutParams(layoutParamsLeft);
        // This is a static, process-wide switch that lets AppCompat load vector drawables from
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        ((MainActivity) ((MyApplication) getApplication()).getActivity(MainActivity.class)).lineLayout
                .setBackgroundColor(Color.rgb(38, 169, 98));


        linearLayout = (LinearLayout) findViewById(R.id.main_center_listview);
        listViews = new ArrayList<>();

        // One params object is shared by every row: full width, with a height that wraps its
        // content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // These margins are raw pixels, not dp, so their size on screen depends on the display
        // density.
        params.setMargins(14, 14, 14, 14);
        LayoutInflater inflater = LayoutInflater.from(this);
        // A course object without a required key makes addView throw JSONException. Rows built
        // before the failure stay on screen, and the rest are dropped.
        try {
            addView(((NewTabOneActivity) ((MyApplication) getApplication()).getActivity(NewTabOneActivity.class))
                    .GoDescVideoData, inflater, linearLayout, params, "观赏视频");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each header text is read from a field of the NewTabOneActivity instance, which is looked
        // up again for every field.
        trainAllTime.setText(((NewTabOneActivity) ((MyApplication) getApplication())
                .getActivity(NewTabOneActivity.class)).goTotalName);

        two_item_name.setText(((NewTabOneActivity) ((MyApplication) getApplication())
                .getActivity(NewTabOneActivity.class)).goTotalDesc);
        finishTimeText.setText(((NewTabOneActivity) ((MyApplication) getApplication())
                .getActivity(NewTabOneActivity.class)).goStudent);
        finishDayText.setText(((NewTabOneActivity) ((MyApplication) getApplication())
                .getActivity(NewTabOneActivity.class)).goSubData);
        finishConsumeText.setText(((NewTabOneActivity) ((MyApplication) getApplication())
                .getActivity(NewTabOneActivity.class)).goMinData);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * 课程列表
     *
     * @param playingDesc
     * @param inflater
     * @param linearLayout
     * @param params
     * @param flag
     * @throws JSONException
     */
    private void addView(JSONArray playingDesc, LayoutInflater inflater, LinearLayout linearLayout,
                         LinearLayout.LayoutParams params, String flag) throws JSONException {

        // Rows are built only for this flag value; any other flag adds nothing.
        if (flag.equals("观赏视频")) {
            // Courses are handled in array order, so row j matches element j; an empty array adds
            // no rows.
            for (int j = 0; j < playingDesc.length(); j++) {
                JSONObject playingData = playingDesc.getJSONObject(j);
                LogUtil.e("TAG", "观赏视频:" + playingData.getString("courseName"));

                String image = playingData.getString("courseBackgroundImage");
                // 填充其中详情并绑定相关事件
                View linearInflater = inflater.inflate(R.layout.activites_listitem_hide, null);
                // Inflating with a null root drops the layout's root parameters, which is why
                // params is set on the row before it is added.
                LinearLayout linearLayoutls =
                        (LinearLayout) linearInflater.findViewById(R.id.activities_id_parent);

                RoundedImageView backImage = (RoundedImageView) linearLayoutls.findViewById(R.id.include_main_courseView);
                // Glide loads the background image URL asynchronously as a bitmap into the rounded
                // image view.
                Glide.with(this).load(image).asBitmap().into(backImage);

                // "join" must be a numeric string. A value of 0 shows the not-joined icon and
                // text, and any other number, for example "2", shows the joined ones.
                if (Integer.parseInt(playingData.getString("join")) == 0) {
                    ((ImageView) linearLayoutls.findViewById(R.id.new_main_item_newimg)).setImageResource(R.drawable.new_main_item_nonew);
                    ((TextView) linearLayoutls.findViewById(R.id.new_main_item_newtext)).setText("未参加");
                } else {
                    ((ImageView) linearLayoutls.findViewById(R.id.new_main_item_newimg)).setImageResource(R.drawable.new_main_seven_isnew);
                    ((TextView) linearLayoutls.findViewById(R.id.new_main_item_newtext)).setText("已参加");
                }


                // Only the course name, participant count and badge stay visible; the VIP, day,
                // calorie and internet-video parts of the row are hidden.
                linearLayoutls.findViewById(R.id.VipVideo).setVisibility(View.GONE);
                linearLayoutls.findViewById(R.id.finishDayView).setVisibility(View.GONE);
                linearLayoutls.findViewById(R.id.finishConsumeView).setVisibility(View.GONE);
                linearLayoutls.findViewById(R.id.courseName).setVisibility(View.VISIBLE);
                linearLayoutls.findViewById(R.id.courseNameSource).setVisibility(View.VISIBLE);
                linearLayoutls.findViewById(R.id.new_main_item_newview).setVisibility(View.VISIBLE);
                linearLayoutls.findViewById(R.id.internetVideo).setVisibility(View.GONE);


                ((TextView) linearLayoutls.findViewById(R.id.courseName)).setText(playingData.getString("courseName"));
                ((TextView) linearLayoutls.findViewById(R.id.courseNameSource)).setText(playingData.getString("joinPersonNum") + "人已参加");


                // 点击打开对应课程详情
                final int finalJ = j;
                // The row index is stored as the click view's tag, so the listener can tell which
                // row was tapped.
                linearLayoutls.findViewById(R.id.include_main_img_click).setTag(finalJ);
                linearLayoutls.findViewById(R.id.include_main_img_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int row = (int) view.getTag();

                        Intent intent = new Intent(NewTabSevenActivity.this, NewTabThreeActivity.class);

                        // The tag selects an item inside pageList.get(position). For example,
                        // tapping row 2 while position is 1 gives pageList.get(1).get(2).
                        ListBean listBean = ((NewTabOneActivity) ((MyApplication) NewTabSevenActivity.this.getApplication()).getActivity(NewTabOneActivity.class)).pageList.get(position).get(row);
                        intent.putExtra("listbean", listBean);
                        // The row index, not this screen's position, is passed on as "position",
                        // and "type" is empty.
                        intent.putExtra("position", row);
                        intent.putExtra("type", "");
                        NewTabSevenActivity.this.startActivity(new Intent(intent));

                    }
                });

                linearLayoutls.setLayoutParams(params);
                linearLayout.addView(linearLayoutls);
                listViews.add(linearLayoutls);


            }
        }
    }


}
