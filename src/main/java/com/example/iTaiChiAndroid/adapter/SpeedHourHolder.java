/*
 * Holds the six views of one course card, filled by ButterKnife from their ids when the holder is
 * built. The item view is tagged with the holder itself, so code holding only the view can get
 * back to its fields. The fields are package-private so the binding class in this package can
 * assign them directly.
 */
package com.example.iTaiChiAndroid.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.iTaiChiAndroid.R;

class SpeedHourHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.recycler_item_two_parent)
    LinearLayout clickParent;
    @BindView(R.id.recycler_item_two_image)
    ImageView itemImage;
    @BindView(R.id.recycler_item_two_name)
    TextView itemName;
    @BindView(R.id.recycler_item_two_status)
    TextView itemStatus;
    @BindView(R.id.recycler_item_two_count)
    TextView itemCount;
    @BindView(R.id.recycler_item_two_parents)
    RelativeLayout twoParentView;

    public SpeedHourHolder(View itemView) {
        super(itemView);
        // Binding must run before any field is used; it fills all six fields through the generated
        // SpeedHourHolder_ViewBinding.
        ButterKnife.bind(this, itemView);
        itemView.setTag(this);
    }
}
