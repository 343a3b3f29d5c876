/*
 * Supplies list rows of DiscoverInfo articles, each with an image, a title and a subtitle, all cut
 * to a single line. The divider is hidden on the last row. Tapping a row opens the article page
 * through IntentUtil. dataChaned swaps in a new backing list and refreshes the rows; lists must
 * never be null, because getCount calls size on it.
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

import java.util.ArrayList;

public class FamousAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<DiscoverInfo> lists;
    private Context context;


    public FamousAdapter(Context context, ArrayList<DiscoverInfo> lists) {
        super();
        this.context = context;
        this.lists = lists;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference rather than copying it, so later changes to the caller's list
     * show up in the adapter after the next refresh.
     */
    public void dataChaned(ArrayList<DiscoverInfo> lis) {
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
        // The id is just the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        Log.e("postion", position + "postion");
        final ViewHolder holder;
        final DiscoverInfo discoverInfo = lists.get(position);
        Log.e("postion", discoverInfo.toString());
        // Recycled rows reuse the ViewHolder stored in their tag, so each findViewById runs only
        // once per inflated row.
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
        // Set both ways because a recycled row may still have the divider hidden from an earlier
        // last position.
        if (position == getCount() - 1) {
            holder.lineLinear.setVisibility(View.GONE);
        } else {
            holder.lineLinear.setVisibility(View.VISIBLE);
        }
        // Glide ties the load to the ImageView, so a recycled row's new request replaces the old
        // one rather than showing a stale image later.
        Glide.with(context).load(discoverInfo.getInformationImgURL()).asBitmap().into(holder.img);

        holder.titleOneTx.setText(discoverInfo.getInformationTitle());//资讯标题
        holder.titleTwoTx.setText(discoverInfo.getInformationSubTitle());//资讯副标题
        setSingleLine(holder.titleOneTx);
        setSingleLine(holder.titleTwoTx);


        // The listener is reset on every bind so it captures this row's discoverInfo and position,
        // not those of the row it was recycled from.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is cast to Activity, so the adapter must be built with an Activity or a
                // tap throws ClassCastException.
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

    /**
     * Caps the width at 17 ems, forces one line and adds an ellipsis at the end; valueOf("END")
     * resolves to TruncateAt.END.
     */
    public void setSingleLine(TextView textView) {
        textView.setMaxEms(17);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    }

    public static class ViewHolder {

        TextView titleOneTx;
        TextView titleTwoTx;
        ImageView img;
        ImageView iscollect;
        LinearLayout lineLinear;
    }

}
