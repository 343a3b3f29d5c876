/*
 * Shows the user's saved information items as a list of rows and lets each row be removed from the
 * server and the list. getView fills a recycled row from the DiscoverInfo at that position,
 * opening the detail screen on a row tap and calling deleteCollect on a tap of the collect icon.
 * deleteCollect posts the item id, and on a successful reply removes that position from the shared
 * list, refreshes the adapter through dataChaned and reports the position through
 * CollectInterface. A failed or non-successful reply leaves the list unchanged and shows a failure
 * dialog.
 */
package com.example.iTaiChiAndroid.module.my;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.util.IntentUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.data.remote.DiscoverService;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.entity.DiscoverInfo;
import com.example.iTaiChiAndroid.interfaces.CollectInterface;
import com.example.iTaiChiAndroid.uitls.RemindDilog;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectAdapter extends BaseAdapter{

    /**
     * Held by reference, so removing an entry in deleteCollect also shrinks the caller's list,
     * until dataChaned swaps in another list.
     */
    private ArrayList<DiscoverInfo> lists;
    ArrayList<Integer> collectLits;
    private LayoutInflater inflater;
    private Activity context;

    DiscoverService  discoverService;

    /**
     * Reassigned on every delete request; the callbacks dismiss whichever dialog was shown last.
     */
    Dialog progressDialog = null;

    RemindDilog remindDilog;
    CollectInterface collectInterface;

    /**
     * The list is not copied, and the inflater is taken from the Activity so rows inflate with its
     * theme.
     */
    public CollectAdapter(Activity context, ArrayList<DiscoverInfo> lists, CollectInterface collectInterface){
        this.context=context;
        this.collectInterface = collectInterface;
        this.lists=lists;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the backing list and redraws; deleteCollect also calls it with the same list after
     * removing an entry, only to trigger the redraw.
     */
    public void dataChaned(ArrayList<DiscoverInfo> lis){
        this.lists = lis;
        notifyDataSetChanged();
    }

    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so ids shift after a removal.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Log.e("postion",position+"postion");

        final DiscoverInfo discoverInfo=lists.get(position);

        Log.e("postion",discoverInfo.toString());

        ViewHolder vh;
        // A null convertView means no recycled row is available: inflate one and cache its child
        // views in a ViewHolder tag so later calls skip findViewById.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.fav_list_item,null);
            vh=new ViewHolder();
            vh.img=convertView.findViewById(R.id.discover_item_img);
            vh.titleOneTx=convertView.findViewById(R.id.discover_item_title_one);
            vh.titleTwoTx=convertView.findViewById(R.id.discover_item_title_two);
            vh.collectImg = convertView.findViewById(R.id.is_collect);
            convertView.setTag(vh);
        }
        else {
            vh= (ViewHolder) convertView.getTag();
        }

        // Glide loads the image as a bitmap into the row's ImageView, which also handles a
        // recycled row still waiting on an earlier load.
        Glide.with(context).load(discoverInfo.getInformationImgURL()).asBitmap().into(vh.img);
        vh.titleOneTx.setText(discoverInfo.getInformationTitle());
        vh.titleTwoTx.setText(discoverInfo.getInformationSubTitle());

        // Listeners are set again on every getView call because recycled rows keep the previous
        // item's listeners; each new one captures the current item and position.
        vh.collectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCollect(discoverInfo.getInformationId(),position);
            }
        });


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpDiscoverWebActivity(context,"favoritesList",discoverInfo.getInformationId(),position,discoverInfo.getInformationTitle(),
                        discoverInfo.getInformationImgURL());
            }
        });
        return  convertView;
    }

    /**
     * Adds a log of the current list size to every refresh, including the one from dataChaned.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        Log.e("tao","adapter"+lists.size()+"size");
    }

    /**
     * Caches one row's child views; stored as the row view's tag.
     */
    public static class ViewHolder{
        ImageView img;
        TextView titleOneTx;
        TextView titleTwoTx;
        ImageView collectImg;
    }

    /**
     * Sends {"informationId": id} as a JSON body; position is the row index removed on success.
     */
    private void deleteCollect(final int id, final int position){
        progressDialog = PromptUtil.showProgressMessage(context.getString(R.string.data_loading),context,null);
        progressDialog.show();
        discoverService = HttpMethod.getInstance(context).getRetrofit().create(DiscoverService.class);
        JSONObject json = new JSONObject();
        try {
            json.put("informationId",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("tao11",json.toString());
        // The body is sent as UTF-8 JSON text built from the JSONObject above.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json.toString());
        Call<ResponseBody> callCollect = discoverService.collectInformation(requestBody);
        callCollect.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx reply is routed to onFailure with a null Throwable, so both failure
                // kinds dismiss the progress dialog and show the same message.
                if(!response.isSuccessful()){
                    onFailure(call, null);
                    return;
                }
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                remindDilog = new RemindDilog(context,1);
                remindDilog.setString(context.getResources().getString(R.string.information_collect_cancel_success));
                remindDilog.showDialog();
                // The row is removed before dataChaned so the redraw already lacks it, and before
                // the callback so the listener sees the shortened list.
                lists.remove(position);
                dataChaned(lists);
                // Tells the owner which index was removed.
                collectInterface.getLocationMsg(position);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                remindDilog = new RemindDilog(context,0);
                remindDilog.setString(context.getResources().getString(R.string.information_collect_defeated));
                remindDilog.showDialog();
            }
        });
    }
}
