/*
 * Shows the user's favourites as a pull-to-refresh list loaded page by page from the server.
 * onCreate wires a CollectAdapter over the shared lists field and loads page 1. Pulling down
 * reloads from page 1, pulling up asks for the next page, and each reply is appended to lists
 * before the adapter redraws. Rows also disappear through the adapter's callback, or through an
 * index stored under the Hawk key "remove" that onResume applies. refreshLocalData resets that key
 * to -1 so a stored index is applied only once.
 */
package com.example.iTaiChiAndroid.module.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.data.remote.MyResponseFamous;
import com.example.iTaiChiAndroid.data.remote.MyService;
import com.example.iTaiChiAndroid.entity.DiscoverInfo;
import com.example.iTaiChiAndroid.interfaces.CollectInterface;
import com.example.iTaiChiAndroid.module.MyBaseActivity;
import com.example.iTaiChiAndroid.uitls.ErreoReminde;
import com.example.iTaiChiAndroid.uitls.RemindDilog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCollectListActivity extends MyBaseActivity {
    @BindView(R.id.list_refresh_1)
    PullToRefreshListView listRefresh;
    CollectAdapter adapter;
    public static String INFORMATION_ID = "informationId";
    ListView listView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * One list object lives for the activity's lifetime. It is cleared and appended in place, and
     * the adapter always receives this same instance.
     */
    ArrayList<DiscoverInfo> lists;
    ErreoReminde erreoReminde;
    @BindView(R.id.noDataText)
    TextView noDataText;
    /**
     * The 1-based page number of the latest request. pullData sets or advances it before each
     * call, and a failed pull-up steps it back.
     */
    int page;
    MyService myService;
    RemindDilog remindDilog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refres_list);
        ButterKnife.bind(this);
        toolbarTitle.setText(getString(R.string.my_collect));
        page = 1;
        lists = new ArrayList<>();
        // The adapter reports a location after it changes the list. The index is ignored; only the
        // empty-state text, the "remove" reset and the redraw are run.
        adapter = new CollectAdapter(this, lists, new CollectInterface() {
            @Override
            public void getLocationMsg(int location) {
                refreshLocalData();
            }
        });
        listView = listRefresh.getRefreshableView();
        listView.setAdapter(adapter);
        pullData(true);
        listRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullData(true);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullData(false);

            }
        });

    }

    /**
     * isRefresh true restarts at page 1 and empties the list at once, before any reply arrives.
     * False moves to the next page, e.g. page 2 becomes 3. The page goes out as the JSON body
     * {"pageNum": n}.
     */
    private void pullData(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            lists.clear();
            adapter.dataChaned(lists);
        } else {
            page += 1;
        }
        HttpMethod.getInstance(this).haveToken();
        myService = HttpMethod.getInstance(this).getRetrofit().create(MyService.class);
        JSONObject json = new JSONObject();
        try {
            json.put("pageNum", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        // The request runs on the IO scheduler and results arrive on the main thread, where views
        // may be touched.
        myService.pullfavoritesList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseFamous<ArrayList<DiscoverInfo>>>() {
                    @Override
                    public void onCompleted() {
                        // Stops the pull indicator once the response stream completes.
                        listRefresh.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listRefresh.onRefreshComplete();
                        if (!isRefresh) {
                            page -= 1;
                        }
                        remindDilog = new RemindDilog(MyCollectListActivity.this, 0);
                        remindDilog.setString(getString(R.string.check_wifi));
                        remindDilog.showDialog();
                    }

                    @Override
                    public void onNext(MyResponseFamous<ArrayList<DiscoverInfo>> listMyResponseFamous) {
                        // A result of 1 means success. Any other value passes the error number to
                        // ErreoReminde.
                        if (listMyResponseFamous.getResult() == 1) {
                            ArrayList<DiscoverInfo> discoverList = listMyResponseFamous.getData().getJavaBean();
                            // The empty-state text shows only when page 1 comes back empty. An
                            // empty later page hides the text and keeps the rows already loaded.
                            if (discoverList.size() == 0 && page == 1) {
                                noDataText.setVisibility(View.VISIBLE);
                            } else {
                                noDataText.setVisibility(View.GONE);
                            }
                            // Appending keeps earlier pages, so pull-up paging builds up rows. A
                            // refresh has already cleared the list in pullData.
                            lists.addAll(discoverList);
                            adapter.dataChaned(lists);
                        } else {
                            erreoReminde = new ErreoReminde(listMyResponseFamous.getError_no(), MyCollectListActivity.this);
                        }
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
       // Any exception here is swallowed, for example an index past the end of the list.
       try {
           // an item removed elsewhere is reported through its index under "remove"
           if (Hawk.get("remove") != null) {
               Integer i = Hawk.get("remove");
               // -1 is the value refreshLocalData writes and means no removal is pending.
               if (i != -1) {
                   // intValue() selects remove-by-index. Passing the Integer itself would call
                   // remove(Object) and search for an equal element instead.
                   lists.remove(i.intValue());
                   refreshLocalData();
               }
           }
       }catch (Exception e){

       }

    }

    /**
     * Sets the empty-state text from the current size. It then writes -1 under "remove" so a later
     * onResume does not drop the same index again, and redraws the adapter.
     */
    private void refreshLocalData() {
        if (lists.size() == 0) {
            noDataText.setVisibility(View.VISIBLE);
        } else {
            noDataText.setVisibility(View.GONE);
        }
        Integer defaultInt = new Integer(-1);
        Hawk.put("remove", defaultInt);
        adapter.dataChaned(lists);
    }
}
