/*
 * Supplies course cards to a RecyclerView from a ListBean list and a mode string given together
 * through setList, which also refreshes the view. In the "观赏视频" mode the status label shows
 * whether the bean's video file already exists in the install directory, and the count shows
 * viewers. In any other mode the status comes from the bean's status code, and the count shows
 * participants. A bean named "000000" is collapsed to zero size, and clicks are reported to an
 * OnItemClickListener with the bound position.
 */
package com.example.iTaiChiAndroid.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.common.Configuration;
import com.example.iTaiChiAndroid.base.util.FileUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.entity.ListBean;
import com.example.iTaiChiAndroid.uitls.CaloriesUtil;

import java.util.List;

public class SpeedHourAdapter extends RecyclerView.Adapter<SpeedHourHolder> {
    /**
     * May stay null; clicks are then ignored.
     */
    public OnItemClickListener mOnItemClickListener;
    private List<ListBean> specailList;
    private Context mContext = null;
    private LayoutInflater mInflater;
    private String type;

    public SpeedHourAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Must be called before the list is laid out: getItemCount reads specailList, and
     * onBindViewHolder calls type.equals, so neither may be null.
     */
    public void setList(List<ListBean> list, String type) {
        this.specailList = list;
        this.type = type;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickListener = mOnItemClickLitener;
    }

    @Override
    public SpeedHourHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.new_recycler_two_item, parent, false);
        return new SpeedHourHolder(view);
    }

    @Override
    public void onBindViewHolder(final SpeedHourHolder holder, final int position) {
        LogUtil.e("TAG", "position-" + position);
        ListBean bean = specailList.get(position);
        if (bean != null) {
            holder.itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(bean.imageUrl).error(R.drawable.app_one).into(holder.itemImage);

            holder.itemName.setText(bean.getName());
            if (type.equals("观赏视频")) {
                // Builds the local path from the install directory plus the video URL's last
                // segment including its "/": "videos/a.mp4" yields install directory + "/a.mp4". A
                // URL with no "/" makes substring(-1) throw.
                String videoPath = Configuration.getInstallDirectoryPath()
                        + bean.getTeaching_video().substring(bean.getTeaching_video().lastIndexOf("/"));
                if (FileUtil.fileExists(videoPath)) {
                    holder.itemStatus.setText("已下载");
                    holder.itemStatus.setBackgroundColor(mContext.getResources().getColor(R.color.new_detail_buttom_stand));
                } else {
                    holder.itemStatus.setText("未下载");
                    holder.itemStatus.setBackgroundColor(mContext.getResources()
                            .getColor(R.color.new_main_item_normal));
                }
            } else {
                // Status 0 means not joined and gets the normal colour; any other value counts as
                // joined and gets the highlight colour.
                holder.itemStatus.setText(bean.getStatus() == 0 ? "未参加" : "已参加");
                if (bean.getStatus() == 0) {
                    holder.itemStatus.setBackgroundColor(mContext.getResources()
                            .getColor(R.color.new_main_item_normal));
                } else {
                    holder.itemStatus.setBackgroundColor(mContext.getResources()
                            .getColor(R.color.new_detail_buttom_stand));
                }
            }

            if (type.equals("观赏视频")) {
                holder.itemCount.setText(bean.getJoinPersonNum() + "人已观看");
            } else {
                holder.itemCount.setText(bean.getCount() + "人已参加");
            }

            // The name check runs on every bind, and both branches set layout params, because a
            // reused holder that was collapsed must be restored to 180x110 dp, converted by
            // CaloriesUtil.dip2px.
            if (bean.getName()
                    .equals("000000")) {
                holder.twoParentView.setVisibility(View.GONE);
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(0, 0);
                holder.twoParentView.setLayoutParams(param);
            } else {
                holder.twoParentView.setVisibility(View.VISIBLE);
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(CaloriesUtil.dip2px(mContext, 180),
                        CaloriesUtil.dip2px(mContext, 110));
                holder.twoParentView.setLayoutParams(param);
            }
        }


        // A fresh listener is attached on every bind, even when the bean is null, and it reports
        // the position passed to this bind.
        holder.clickParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.clickParent, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return specailList.size();
    }

    /**
     * Receives the clicked card's parent layout and its adapter position at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
