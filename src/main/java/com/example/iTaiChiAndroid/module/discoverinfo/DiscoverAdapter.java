/*
 * Backs a ListView with a LinkedList of DiscoverInfo, one row per item with an image and two
 * one-line titles. getView reuses recycled rows through a ViewHolder kept in the view tag. It
 * hides the bottom line layout on the last row and makes each row open the item's discover web
 * page. The adapter holds the caller's list, so edits to it appear after notifyDataSetChanged.
 */
package com.example.iTaiChiAndroid.module.discoverinfo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.util.IntentUtil;
import com.example.iTaiChiAndroid.entity.DiscoverInfo;

import java.util.LinkedList;

public class DiscoverAdapter extends BaseAdapter {
    private LinkedList<DiscoverInfo> lists;
    private Context context;
    private LayoutInflater inflater;


    public DiscoverAdapter(Context context, LinkedList<DiscoverInfo> lists) {
        super();
        this.context = context;
        this.lists = lists;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Swaps the list reference, not its contents. Passing the list already held, as the discover
     * screen does after appending, just forces a redraw.
     */
    public void dataChaned(LinkedList<DiscoverInfo> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        Log.e("postion",position+"postion");
        final DiscoverInfo discoverInfo = lists.get(position);
        Log.e("postion",discoverInfo.toString());
        // With no recycled row, inflate the layout and cache its child views in a ViewHolder;
        // otherwise reuse the holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.discover_list_item, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.discover_item_img);
            holder.titleOneTx = (TextView) convertView.findViewById(R.id.discover_item_title_one);
            holder.titleTwoTx = (TextView) convertView.findViewById(R.id.discover_item_title_two);
            holder.lineLinear = (LinearLayout) convertView.findViewById(R.id.lineLinear);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set both ways because a recycled row keeps its last visibility; with 5 items only
        // position 4 hides lineLinear.
        if (position == (getCount()-1)) {
            holder.lineLinear.setVisibility(View.GONE);
        } else {
            holder.lineLinear.setVisibility(View.VISIBLE);
        }
        Glide.with(context).load(discoverInfo.getInformationImgURL()).asBitmap().into(holder.img);
        holder.titleOneTx.setText(discoverInfo.getInformationTitle());
        holder.titleTwoTx.setText(discoverInfo.getInformationSubTitle());
        setSingleLine(holder.titleOneTx);
        setSingleLine(holder.titleTwoTx);
        // Rebound on every call so a recycled row opens the item now at this position. context is
        // cast to Activity, so the adapter must be built with one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpDiscoverWebActivity((Activity) context, "woderLists", discoverInfo.getInformationId(), position, discoverInfo.getInformationTitle(), discoverInfo.getInformationImgURL());
            }
        });
        return convertView;

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        Log.e("tao", "adapter" + lists.size() + "size");
    }

    public static class ViewHolder {
        ImageView img;
        TextView titleOneTx;
        TextView titleTwoTx;
        LinearLayout lineLinear;
    }

    /**
     * Keeps a title to one line at most 17 ems wide, cut with a trailing ellipsis.
     */
    public void setSingleLine(TextView textView) {
        textView.setMaxEms(17);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    }
}
