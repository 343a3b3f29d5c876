/*
 * Lists the achievement badges in a two-column grid and lets the user share the badges they own.
 * onCreate sets up an adapter over an empty list, installs the item click handler, then fetches
 * badge data over the network. The response replaces the adapter's data and sets the owned-count
 * label. Tapping an owned badge opens a detail dialog whose callback starts the share sheet, and
 * share outcomes are posted to the handler so their toasts appear on the main thread. Whether the
 * user is logged in is read from the Hawk "userInfo" entry and affects only the count label.
 */
package com.example.iTaiChiAndroid.module.my;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.data.remote.BadgeResponse;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.data.remote.MyService;
import com.example.iTaiChiAndroid.entity.MyBadge;
import com.example.iTaiChiAndroid.interfaces.BadgeViewInterface;
import com.example.iTaiChiAndroid.interfaces.SharePlatformInterface;
import com.example.iTaiChiAndroid.module.MyBaseActivity;
import com.orhanobut.hawk.Hawk;

import java.util.LinkedList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Badge information to users
 */
public class MyBadgeActivity extends MyBaseActivity {

    @BindView(R.id.list_refresh_1)
    GridView gridView;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.my_badge_num)
    TextView myBadgeNum;
    /**
     * The backing list. onCreate passes the empty list to the adapter, and onNext replaces this
     * reference with the server list and hands it to the adapter.
     */
    LinkedList<MyBadge> lists;
    MyBadgeAdapter adapter;
    MyService myService;

    /**
     * Created during construction on the main thread, so messages 1 (share success) and 2 (share
     * failure) show their toasts there, whatever thread the share callbacks use. Other codes are
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PromptUtil.showToastMessage(getString(R.string.share_success), MyBadgeActivity.this, false);
                    break;
                case 2:
                    PromptUtil.showToastMessage(getString(R.string.share_fail), MyBadgeActivity.this, false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_badge_grid);
        ButterKnife.bind(this);
        backImg.setVisibility(View.VISIBLE);
        toolbarTitle.setText(getString(R.string.my_badge));
        lists = new LinkedList<>();
        adapter = new MyBadgeAdapter(getApplicationContext(), lists);
        gridView.setNumColumns(2);
        gridView.setAdapter(adapter);
        initiView();
        // When logged out, the count label is hidden before the request, so the badge_no text set
        // later in onNext stays invisible.
        if (Hawk.get("userInfo") == null) {
            myBadgeNum.setVisibility(View.GONE);
        }

        getBadgeInfoData();


    }

    private void initiView() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                final MyBadge currentBadge = (MyBadge) adapter.getItem(i);
                // Only badges whose getBadgeIsHas() equals 1 count as owned and can be opened and
                // shared; any other value shows the no_badge_share toast.
                if (currentBadge.getBadgeIsHas() == 1) {
                    PromptUtil.showMyBadgeDialog(MyBadgeActivity.this, currentBadge.getBaggeName(),
                            currentBadge.getBadgeDescription(), currentBadge.getBadgeHasImageURL(), new BadgeViewInterface() {
                                @Override
                                public void getShopBitmap(Bitmap bitmap) {
                                    // The bitmap passed back by the dialog is not used; sharing
                                    // goes by the badge image URL and the share text.
                                    shareEvent(currentBadge.getBadgeHasImageURL(), currentBadge.getBadgeShareContent());
                                }
                            });
                } else {
                    PromptUtil.showToastMessage(getString(R.string.no_badge_share), MyBadgeActivity.this, false);
                }

            }
        });
    }

    private void shareEvent(String shopPath, String shareContent) {
        PromptUtil.showSharePlatform(this, 4, shareContent, shopPath, "",new SharePlatformInterface() {
            @Override
            public void shareType(int flag) {

            }

            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(2);
            }
        });
    }

    private void getBadgeInfoData() {
        HttpMethod.getInstance(this).haveToken();
        myService = HttpMethod.getInstance(this).getRetrofit().create(MyService.class);
        Observable<BadgeResponse<MyBadge>> observable = myService.getBadgeInfo();
        // The request runs on the io scheduler and results arrive on the main thread, so onNext
        // can touch views directly.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BadgeResponse<MyBadge>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On an error the grid keeps its empty list and the count label keeps its
                    // layout text; the error banner tells that loading failed.
                    @Override
                    public void onError(Throwable e) {
                        PromptUtil.showToastErrorMessage(getString(R.string.check_wifi), MyBadgeActivity.this);
                    }

                    @Override
                    public void onNext(BadgeResponse<MyBadge> myBadgeMyBadgeResponse) {
                        lists = myBadgeMyBadgeResponse.getData().getList();
                        adapter.dataChaned(lists);
                        int num = myBadgeMyBadgeResponse.getData().getTotalMyBadgesNumber();
                        // The label is built from two string resources around the number; for
                        // example, num 3 gives badge_have + "3" + badge_have_unit.
                        String badgeNum = getString(R.string.badge_have) + num + getString(R.string.badge_have_unit);
                        if (Hawk.get("userInfo") == null) {
                            myBadgeNum.setText(getString(R.string.badge_no));
                        } else {
                            // A logged-in user with zero badges gets the label hidden; the text
                            // below is still set but not shown.
                            if (num==0){
                                myBadgeNum.setVisibility(View.GONE);
                            }
                            myBadgeNum.setText(badgeNum);
                        }


                    }
                });
    }
}
