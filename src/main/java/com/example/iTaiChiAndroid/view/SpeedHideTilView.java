/*
 * A custom linear layout that shows a horizontal RecyclerView of ListBean items and opens
 * NewTabThreeActivity when one is tapped. initViews inflates the layout and binds recyclerViewTwo,
 * initSets creates the SpeedHourAdapter and attaches it, and initData fills that adapter. initData
 * uses the adapter that initSets creates, so initSets must run first or the adapter is still null.
 * The list passed to initData is changed in place and later handed whole to the launched activity.
 */
package com.example.iTaiChiAndroid.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.activity.NewTabThreeActivity;
import com.example.iTaiChiAndroid.adapter.NewHideLayoutManage;
import com.example.iTaiChiAndroid.adapter.SpeedHourAdapter;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.entity.ListBean;
import com.example.iTaiChiAndroid.uitls.SpacesItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;

public class SpeedHideTilView extends SimpleLinearLayout {

    @BindView(R.id.recycler_view_two)
    RecyclerView recyclerViewTwo;

    private SpeedHourAdapter speedHideTwoAdapter = null;


    public SpeedHideTilView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedHideTilView(Context context) {
        this(context, null);
    }

    @Override
    protected void initViews() {
        contentView = inflate(mContext, R.layout.include_main_center_one, this);
        // Binding fills recyclerViewTwo from the inflated layout, so initSets must not run before
        // this.
        ButterKnife.bind(this);
    }

    public void initSets() {
        speedHideTwoAdapter = new SpeedHourAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new NewHideLayoutManage(mContext, LinearLayoutManager.HORIZONTAL, false);
        // The orientation is set to horizontal explicitly, whatever the custom manager was given.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        int space = 12;
        // Each call adds one more decoration, so calling initSets twice stacks the spacing.
        recyclerViewTwo.addItemDecoration(new SpacesItemDecoration(space));
        recyclerViewTwo.setLayoutManager(linearLayoutManager);
        recyclerViewTwo.setAdapter(speedHideTwoAdapter);

    }

    /**
     * Prepends an entry to the caller's list, gives the list and the data string to the adapter,
     * and sets the click handler; each call prepends one more entry.
     */
    public void initData(final ArrayList<ListBean> list, final  String data) {

        if (!list.isEmpty()) {
            LogUtil.e("TAG","---------------------" + list.get(0).getName());
        }

        // Placeholder entry shown at the head of the list
        ListBean listBean = new ListBean();
        listBean.setId("1");
        listBean.setName("000000");
        listBean.setImageUrl("www.baidu.com");
        listBean.setCount(1);
        listBean.setStatus(1);
        // Inserting at index 0 shifts every supplied item down by one, so a tapped position of 1
        // is the first element the caller passed.
        list.add(0, listBean);

        if (list != null && list.size() > 0) {
            speedHideTwoAdapter.setList(list, data);
        }

        speedHideTwoAdapter.setOnItemClickListener(new SpeedHourAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent in = new Intent(mContext, NewTabThreeActivity.class);
                // The listener reads the shared list when tapped, so tapping position 0 sends the
                // prepended entry.
                in.putExtra("listbean", (Serializable) list.get(position));
                in.putExtra("position", position);
                in.putExtra("type", data);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", list);
                in.putExtra("bundleObject", bundle);
                Intent intent = new Intent(in);
                mContext.startActivity(intent);
            }
        });

        // Forces a full redraw so the prepended entry and the new list appear.
        speedHideTwoAdapter.notifyDataSetChanged();

        
    }
}
