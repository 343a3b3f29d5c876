/*
 * Feeds a list of MyBadge records to a list view, one row per badge, and reuses rows through a
 * holder kept in each row's tag. The list is held by reference, so dataChaned swaps it and asks
 * the view to redraw. getView then picks the image URL, the text colours and the date line by
 * whether getBadgeIsHas is 1 (owned) or any other value (not owned).
 */
package com.example.iTaiChiAndroid.module.my;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.util.TimeUtil;
import com.example.iTaiChiAndroid.entity.MyBadge;

import java.util.LinkedList;

public class MyBadgeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Kept by reference as passed in, with no copy made, so later changes the caller makes to this
     * list show after the next notifyDataSetChanged.
     */
    private LinkedList<MyBadge> lists;

    public MyBadgeAdapter(Context context, LinkedList<MyBadge> lists) {
        this.context = context;
        this.lists = lists;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the backing list and redraws. Passing the list that is already held still forces a
     * full redraw.
     */
    public void dataChaned(LinkedList<MyBadge> lis) {
        this.lists = lis;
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
        // The row position doubles as the id, so ids follow positions and shift when items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("postion",position+"postion");
        final MyBadge myBadge = lists.get(position);
        final ViewHolder holder;
        // A null convertView means there is no row to recycle. In that case a row is inflated and
        // its four child views are cached in a ViewHolder tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_badge_list_item, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.badge_img);
            holder.titleOneTx = (TextView) convertView.findViewById(R.id.badge_title);
            holder.titleTwoTx = (TextView) convertView.findViewById(R.id.badge_request);
            holder.titleTime = (TextView) convertView.findViewById(R.id.badge_time);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.titleOneTx.setText(myBadge.getBaggeName());
        holder.titleTwoTx.setText(myBadge.getBadgeDescription());
        // Flag 1 gets the owned image, the title colour on both lines and a formatted award date.
        // Any other flag value gets the not-owned look.
        if (myBadge.getBadgeIsHas() == 1) {

                Glide.with(context).load(myBadge.getBadgeHasImageURL()).into(holder.img);

            holder.titleOneTx.setTextColor(context.getResources().getColor(R.color.colorTileText));
            holder.titleTwoTx.setTextColor(context.getResources().getColor(R.color.colorTileText));
            holder.titleTime.setText(TimeUtil.getDateFromEpochSeconds(String.valueOf(myBadge.getBadgeHasDate())));
        } else {
            Log.e("tao11", String.valueOf(myBadge.getBadgeHasImageURL()));
            Log.e("tao11", String.valueOf(myBadge.getBadgeNotHasImageURL()));
            holder.titleOneTx.setTextColor(context.getResources().getColor(R.color.no_badge_title_color));
            holder.titleTwoTx.setTextColor(context.getResources().getColor(R.color.no_badge_content_color));
            // The date is cleared explicitly because a recycled row may still show the date of an
            // owned badge it displayed before.
            holder.titleTime.setText("");
                    Glide.with(context).load(myBadge.getBadgeNotHasImageURL()).into(holder.img);

        }
        return convertView;

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        Log.e("tao","adapter"+lists.size() +"size");
    }

    /**
     * Holds the row's child views so a recycled row is refilled without new lookups.
     */
    public static class ViewHolder {
        ImageView img;
        TextView titleOneTx;
        TextView titleTwoTx;
        TextView titleTime;
    }
}
