/*
 * Binds ReplyData entries to list_item_fankui rows that show a prefixed question time, a prefixed
 * number and the reply text. onClick forwards the clicked view and the int stored in its tag to
 * the MainItemClickListener, if one is set. The adapter keeps the passed list itself, so changes
 * to that list appear only after the RecyclerView is notified.
 */
package com.example.iTaiChiAndroid.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.entity.ReplyData;
import com.example.iTaiChiAndroid.interfaces.MainItemClickListener;

import java.util.List;

public class RecyclerFankuiAdapter extends RecyclerView.Adapter<RecyclerFankuiAdapter.ItemViewHolder>
        implements
        View.OnClickListener {
    private Context mContext = null;
    private List<ReplyData> mItems;
    private MainItemClickListener mListener;

    public RecyclerFankuiAdapter(MainItemClickListener listener, List<ReplyData> list, Context mContext) {
        mListener = listener;
        mItems = list;
        this.mContext = mContext;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_fankui, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int positon) {
        // Each field is set only when it is non-null, so a null value leaves whatever text the
        // reused row view already showed.
        if (mItems.get(positon)
                .getRetime() != null) {
            holder.time.setText("提问时间:" + mItems.get(positon)
                    .getRetime());
        }

        if (mItems.get(positon)
                .getFid() != null) {
            holder.id.setText("编号:" + mItems.get(positon)
                    .getFid());
        }

        if (mItems.get(positon)
                .getReply() != null) {
            holder.text.setText(mItems.get(positon)
                    .getReply());
        }

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The view's tag must hold an Integer: a null tag fails on unboxing and any other type
            // fails the cast.
            mListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Looks up the three TextViews once per inflated row so binding only sets text.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView id;
        TextView text;

        ItemViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.list_fankui_time);
            id = (TextView) itemView.findViewById(R.id.list_fankui_id);
            text = (TextView) itemView.findViewById(R.id.list_fankui_text);
        }
    }
}
