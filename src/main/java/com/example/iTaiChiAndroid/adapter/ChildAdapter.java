/*
 * Feeds an expandable list where each group header shows the "theCourseName" value from one map,
 * and each group has one child row that hands the group's whole ListBean list to a
 * SpeedHideTilView. getGroupView records, by group position, the header view and its hide
 * ImageView, so getHideView and getHideImageView can fetch the header currently showing a group.
 * Those lookups return null for a group whose header view has since been reused for another group.
 * They throw for a position past the recorded size, since the lists only grow inside getGroupView.
 */
package com.example.iTaiChiAndroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.entity.ListBean;
import com.example.iTaiChiAndroid.view.SpeedHideTilView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChildAdapter extends BaseExpandableListAdapter {

    /**
     * One map per group; getGroupCount and the header title both read from this list.
     */
    private List<Map<String, String>> parent;
    /**
     * Indexed by group position: the header view last bound to that group, or null.
     */
    private List<View> groupHideList = new ArrayList<>();
    /**
     * Indexed by group position; the whole inner list goes to the group's single child view.
     */
    private List<ArrayList<ListBean>> childs;
    /**
     * Parallel to groupHideList: the hide ImageView inside each recorded header.
     */
    private List<ImageView> hideList = new ArrayList<>();
    private Context mContext;

    /**
     * 构造器
     *
     * @param mParent 父列表的数据
     * @param mChild  子列表的数据
     */
    public ChildAdapter(Context context, List<Map<String, String>> mParent,
                        List<ArrayList<ListBean>> mChild) {
        this.parent = mParent;
        this.childs = mChild;
        this.mContext = context;
    }

    @Override
    public int getGroupCount() {
        return parent.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child per group, whatever the inner list holds, because getChildView renders
        // the whole list at once; getChild with childPosition 0 returns that group's first bean.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parent.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childs.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        View view;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.group, null);
        } else {
            view = convertView;
        }
        TextView title = (TextView) view.findViewById(R.id.courseName);
        ImageView hideView = (ImageView) view.findViewById(R.id.new_four_parent_hide);
        // 按组位置记下当前显示该组的头部视图（视图被复用给别的组时，原位置清空；未显示过的组为null）
        Collections.replaceAll(hideList, hideView, null);
        Collections.replaceAll(groupHideList, view, null);
        // Pads both lists with null up to the group count so the set calls below stay in range;
        // for example, with 3 groups and empty lists, a first call for group 2 adds three nulls to
        // each and then fills index 2.
        while (groupHideList.size() < getGroupCount()) {
            hideList.add(null);
            groupHideList.add(null);
        }
        hideList.set(groupPosition, hideView);
        groupHideList.set(groupPosition, view);
        title.setText(this.parent.get(groupPosition)
                .get("theCourseName"));
        return view;
    }

    /**
     * Returns the hide icon recorded for a group position; see getGroupView for when it is null.
     */
    public ImageView getHideImageView(int position) {

        return hideList.get(position);
    }

    public View getHideView(int position) {

        return groupHideList.get(position);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        PlaceHolder phView = null;
        if (convertView == null) {
            phView = new PlaceHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.child, null);
            phView.hideTilView = (SpeedHideTilView) convertView.findViewById(R.id.main_center_speedHideView);
            // initSets runs once per inflated child view, before the view is tagged for reuse; a
            // recycled view only gets initData again.
            phView.hideTilView.initSets();
            convertView.setTag(phView);
        } else {
            phView = (PlaceHolder) convertView.getTag();
        }
        String s = this.parent.get(groupPosition).get("theCourseName");
        LogUtil.e("TAG", "......groupPosition.....:" + groupPosition);
        LogUtil.e("TAG", "......childPosition.....:" + childPosition);
        // Each bind passes the group's entire bean list, with an empty string as the second
        // argument.
        phView.hideTilView.initData(childs.get(groupPosition), "");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the SpeedHideTilView in the child view's tag so a reused view skips findViewById and
     * initSets.
     */
    private class PlaceHolder {
        private SpeedHideTilView hideTilView;
    }
}
