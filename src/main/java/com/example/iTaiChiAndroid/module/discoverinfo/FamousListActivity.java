/*
 * Shows a paged list of DiscoverInfo items in a pull-to-refresh list view, loading each page from
 * DiscoverService. Pulling down reloads page 1 and replaces the list, while pulling up requests
 * the next page and appends it. The page counter, the item list and the adapter are shared by
 * onCreate, pullData and the subscriber callbacks. Each request runs on the IO scheduler and its
 * results are handled on the main thread.
 */
package com.example.iTaiChiAndroid.module.discoverinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.data.remote.DiscoverService;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.data.remote.MyResponseFamous;
import com.example.iTaiChiAndroid.entity.DiscoverInfo;
import com.example.iTaiChiAndroid.module.MyBaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FamousListActivity extends MyBaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.list_refresh_1)
    PullToRefreshListView listRefresh;
    public static String INFORMATION_ID = "informationId";
    ListView listView;
    View listHeader;
    FamousAdapter adapter;
    /**
     * The same list instance given to the adapter; onNext clears or extends it in place and then
     * passes it to adapter.dataChaned.
     */
    ArrayList<DiscoverInfo> lists;
    /**
     * Number of the page most recently requested, starting at 1.
     */
    int page;
    DiscoverService discoverService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refres_list);
        ButterKnife.bind(this);
        toolbarTitle.setText(getString(R.string.famous_apprec));
        page = 1;
        lists = new ArrayList<DiscoverInfo>();

        adapter = new FamousAdapter(this, lists);
        listView = listRefresh.getRefreshableView();
        listView.setAdapter(adapter);
        // Loads page 1 once, before the pull listener is attached.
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

    private void pullData(final boolean isRefresh) {
        // Kept so onError can undo the change: with page at 3, a failed pull-up would otherwise
        // leave page at 4, and the next pull-up would ask for 5 and skip page 4.
        final int lastPage = page;
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        discoverService = HttpMethod.getInstance(this).getRetrofit().create(DiscoverService.class);
        JSONObject json = new JSONObject();
        try {
            // The request body is a JSON object holding only pageNum, so the first pull-up after
            // the initial load sends {"pageNum":2}.
            json.put("pageNum", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        discoverService.pullFamousListData(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<MyResponseFamous<ArrayList<DiscoverInfo>>>() {
                    @Override
                    public void onCompleted() {
                        listRefresh.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Restores the page number saved before the request, so a failed load
                        // neither advances nor resets paging.
                        page = lastPage;
                        listRefresh.onRefreshComplete();
                    }

                    @Override
                    public void onNext(MyResponseFamous<ArrayList<DiscoverInfo>> listMyResponseFamous) {
                        // Only a pull-down clears the list first, so pull-up results are appended
                        // after the items already shown.
                        if (isRefresh) {
                            lists.clear();
                        }
                        lists.addAll(listMyResponseFamous.getData().getJavaBean());
                        adapter.dataChaned(lists);
                    }
                });
    }

}
