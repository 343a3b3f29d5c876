/*
 * Shows the discover screen: a pull-to-refresh list of articles under a header holding an image
 * banner and up to four famous entries. pullData posts a page number through the DiscoverService
 * Retrofit interface. On the main thread it appends the returned wonderful list to woderLists, the
 * same list the DiscoverAdapter draws. Pulling down restarts at page 1 and also rebuilds the
 * banner and famous header; pulling up asks for the next page and only appends. The static page
 * counter and woderLists are the state these calls share, so each request depends on the ones
 * before it.
 */
package com.example.iTaiChiAndroid.module.discoverinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.util.IntentUtil;
import com.example.iTaiChiAndroid.data.remote.DiscoverService;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.data.remote.MyListResponse;
import com.example.iTaiChiAndroid.data.remote.MyService;
import com.example.iTaiChiAndroid.entity.DiscoverInfo;
import com.example.iTaiChiAndroid.module.MyBaseActivity;
import com.example.iTaiChiAndroid.uitls.ErreoReminde;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiscoverInfoActivity extends MyBaseActivity {
    public static String PAGE_NUM = "pageNum";
    public static String INFORMATION_ID = "informationId";
    /**
     * Page number of the latest request; it is static, so it is shared by all instances and
     * outlives the activity.
     */
    public static int page;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.list_refresh_1)
    PullToRefreshListView listRefresh;
    View listHeader;
    ListView listView;
    DiscoverAdapter adapter;
    BGABanner banner;
    ImageView famousImgOne;
    ImageView famousImgTwo;
    ImageView famousImgThree;
    ImageView famousImgFour;
    TextView famousNameOne;
    TextView famousNameTwo;
    TextView famousNameThree;
    TextView famousNameFour;
    TextView bannerTitleOne;
    TextView bannerTitleTwo;
    LinearLayout linearLayout;
    DiscoverService discoverService;
    MyService myService;
    ErreoReminde erreoReminde;
    LinearLayout famousOne;
    LinearLayout famousTwo;
    LinearLayout famousThree;
    LinearLayout famousFour;
    /**
     * Set from refresh responses; the banner's click and scroll listeners read bannerLists by
     * position.
     */
    private ArrayList<DiscoverInfo> famousLists;
    private ArrayList<DiscoverInfo> bannerLists;
    /**
     * One list instance for the activity's lifetime, shared with the adapter; pullData clears and
     * appends to it but never replaces it.
     */
    private LinkedList<DiscoverInfo> woderLists;
    public ArrayList<Integer> collectList;
    public int favoritesPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refres_list);
        ButterKnife.bind(this);
        // Created before the adapter, which keeps this same reference.
        woderLists = new LinkedList<DiscoverInfo>();
        adapter = new DiscoverAdapter(this, woderLists);
        toolbarTitle.setText(getResources().getString(R.string.discover));
        // BOTH enables pull-down and pull-up, handled by the listener set in initiView.
        listRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter goes on the inner ListView, not on the pull-to-refresh wrapper.
        listView = listRefresh.getRefreshableView();
        listView.setAdapter(adapter);
        // Needs listView set, since it adds the header to it and starts the first load.
        initiView();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Builds the list header, looks up its banner and famous views, starts the first load and
     * hooks up listeners. The first pullData(true) runs before the listeners are set, but its
     * response is delivered on the main thread after this method returns.
     */
    private void initiView() {
        listHeader = LayoutInflater.from(this).inflate(R.layout.discoverinfoheader, null);
        // The header takes ListView position 0, so ListView positions run one ahead of the adapter
        // positions used in getView.
        listView.addHeaderView(listHeader);
        banner = (BGABanner) listHeader.findViewById(R.id.discover_banner);
        famousImgOne = (ImageView) listHeader.findViewById(R.id.famous_img_one);
        famousImgTwo = (ImageView) listHeader.findViewById(R.id.famous_img_two);
        famousImgThree = (ImageView) listHeader.findViewById(R.id.famous_img_three);
        famousImgFour = (ImageView) listHeader.findViewById(R.id.famous_img_four);
        famousNameOne = (TextView) listHeader.findViewById(R.id.famous_name_one);
        famousNameTwo = (TextView) listHeader.findViewById(R.id.famous_name_two);
        famousNameThree = (TextView) listHeader.findViewById(R.id.famous_name_three);
        famousNameFour = (TextView) listHeader.findViewById(R.id.famous_name_four);
        bannerTitleOne = (TextView) listHeader.findViewById(R.id.banner_title_one);
        bannerTitleTwo = (TextView) listHeader.findViewById(R.id.banner_title_two);
        linearLayout = (LinearLayout) listHeader.findViewById(R.id.famous_lists);
        famousOne = (LinearLayout) listHeader.findViewById(R.id.famous_one);
        famousTwo = (LinearLayout) listHeader.findViewById(R.id.famous_two);
        famousThree = (LinearLayout) listHeader.findViewById(R.id.famous_three);
        famousFour = (LinearLayout) listHeader.findViewById(R.id.famous_four);
        pullData(true);
        // Any tap on the famous block opens FamousListActivity; no per-entry listener is set here.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goFamousList = new Intent(DiscoverInfoActivity.this, FamousListActivity.class);
                startActivity(goFamousList);
            }
        });
        backImg.setVisibility(View.GONE);

        // OnRefreshListener2 gives each pull direction its own callback.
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
        // Captions follow scrolling: on each callback both titles are taken from the bannerLists
        // entry at position, which is the page at the left edge while dragging.
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                bannerTitleOne.setText(bannerLists.get(position).getInformationTitle());
                bannerTitleTwo.setText(bannerLists.get(position).getInformationSubTitle());

            }
        });
    }

    /**
     * Requests one page. When isRefresh is true it sets page to 1 and a successful response
     * empties woderLists before appending; when false it adds one, so after pages 1 and 2 a
     * pull-up sends pageNum 3. A failed request puts page back. The same flag decides whether the
     * header is rebuilt from the response.
     */
    private void pullData(final boolean isRefresh) {
        final int lastPage = page;
        if (isRefresh) {
            page = 1;
        } else {
            // Advances as the request is built, before any response arrives.
            page = page + 1;
        }
        HttpMethod.getInstance(this).haveToken();
        // A new DiscoverService proxy is created from the shared Retrofit on every call.
        discoverService = HttpMethod.getInstance(this).getRetrofit().create(DiscoverService.class);
        JSONObject json = new JSONObject();
        try {
            // The body holds a single field, e.g. {"pageNum":1} on a refresh.
            json.put("pageNum", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("tao11", json.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // Network work runs on the io scheduler and callbacks on the main thread, so onNext may
        // touch views and the adapter directly.
        discoverService.pullDiscoverData(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyListResponse<DiscoverInfo>>() {
            @Override
            public void onCompleted() {
                listRefresh.onRefreshComplete();
            }

            // Errors stop the spinner and put page back; woderLists keeps its current contents.
            @Override
            public void onError(Throwable e) {
                page = lastPage;
                listRefresh.onRefreshComplete();
            }

            @Override
            public void onNext(MyListResponse<DiscoverInfo> discoverInfoMyListResponse) {
                // Any result other than 1 adds nothing and puts page back; the spinner is then
                // stopped by onCompleted.
                if (discoverInfoMyListResponse.getResult() == 1) {
                    // Appended, so page 2 rows follow page 1 rows; a refresh empties the list
                    // first.
                    if (isRefresh) {
                        woderLists.clear();
                    }
                    woderLists.addAll(discoverInfoMyListResponse.getData().getWonderfulList());
                    // This is the same list the adapter holds, so the call acts as a redraw.
                    adapter.dataChaned(woderLists);
                    listRefresh.onRefreshComplete();
                    if (isRefresh) {
                        // Header content is rebuilt only on refresh; load-more responses leave the
                        // banner and famous entries as they were.
                        banner.setAdapter(new BGABanner.Adapter() {
                            @Override
                            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                                // Banner models are the image URL strings set below, loaded by
                                // Glide into each page's ImageView.
                                Glide.with(banner.getContext()).load(model).into(((ImageView) itemView));
                            }
                        });
                        // Kept so listeners can map a banner position back to its DiscoverInfo.
                        bannerLists = discoverInfoMyListResponse.getData().getBannerList();
                        ArrayList<String> bannerImgUrls = new ArrayList<>();
                        for (DiscoverInfo bannerInfo : bannerLists) {
                            bannerImgUrls.add(bannerInfo.getInformationImgURL());
                        }
                        // URLs go in bannerLists order with null as the second argument, so banner
                        // page i shows bannerLists.get(i).
                        banner.setData(bannerImgUrls, null);

                        // Taps open the web page for the matching entry, tagged "bannerLists"
                        // where list rows pass "woderLists".
                        banner.setOnItemClickListener(new BGABanner.OnItemClickListener() {
                            @Override
                            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                                IntentUtil.jumpDiscoverWebActivity(DiscoverInfoActivity.this, "bannerLists", bannerLists.get(position).getInformationId(), position, bannerLists.get(position).getInformationTitle(), bannerLists.get(position).getInformationImgURL());
                            }
                        });

                        famousLists = discoverInfoMyListResponse.getData().getFamousList();
                        // With no famous entries the whole block is hidden; loadFamousData then
                        // also hides its four slots.
                        if (famousLists.size() == 0) {
                            linearLayout.setVisibility(View.GONE);
                        }
                        loadFamousData(famousLists);
                    }
                } else {
                    page = lastPage;
                }
            }
        });
    }


    /**
     * Fills the first n slots, where n is the size of famousLists, with titles and images from
     * famousListsData; the only call passes famousLists itself. Slots past n are left as they
     * were, e.g. with 2 entries slots three and four keep what they showed before. A size above 4
     * matches no case and fills nothing.
     */
    public void loadFamousData(ArrayList<DiscoverInfo> famousListsData) {
        int size = famousLists.size();
        switch (size) {
            // The only case that changes slot visibility.
            case 0:
                famousOne.setVisibility(View.GONE);
                famousTwo.setVisibility(View.GONE);
                famousThree.setVisibility(View.GONE);
                famousFour.setVisibility(View.GONE);
                break;
            case 1:
                famousNameOne.setText(famousListsData.get(0).getInformationTitle());
                setSingleLine(famousNameOne);
                Glide.with(this).load(famousListsData.get(0).getInformationImgURL()).asBitmap().into(famousImgOne);
                break;
            case 2:
                famousNameOne.setText(famousListsData.get(0).getInformationTitle());
                famousNameTwo.setText(famousListsData.get(1).getInformationTitle());
                setSingleLine(famousNameOne);
                setSingleLine(famousNameTwo);
                Glide.with(this).load(famousListsData.get(0).getInformationImgURL()).asBitmap().into(famousImgOne);
                Glide.with(this).load(famousListsData.get(1).getInformationImgURL()).asBitmap().into(famousImgTwo);
                break;
            case 3:
                famousNameOne.setText(famousListsData.get(0).getInformationTitle());
                famousNameTwo.setText(famousListsData.get(1).getInformationTitle());
                famousNameThree.setText(famousListsData.get(2).getInformationTitle());
                setSingleLine(famousNameOne);
                setSingleLine(famousNameTwo);
                setSingleLine(famousNameThree);
                Glide.with(this).load(famousListsData.get(0).getInformationImgURL()).asBitmap().into(famousImgOne);
                Glide.with(this).load(famousListsData.get(1).getInformationImgURL()).asBitmap().into(famousImgTwo);
                Glide.with(this).load(famousListsData.get(2).getInformationImgURL()).asBitmap().into(famousImgThree);
                break;
            case 4:
                famousNameOne.setText(famousListsData.get(0).getInformationTitle());
                famousNameTwo.setText(famousListsData.get(1).getInformationTitle());
                famousNameThree.setText(famousListsData.get(2).getInformationTitle());
                famousNameFour.setText(famousListsData.get(3).getInformationTitle());
                setSingleLine(famousNameOne);
                setSingleLine(famousNameTwo);
                setSingleLine(famousNameThree);
                setSingleLine(famousNameFour);
                Glide.with(this).load(famousListsData.get(0).getInformationImgURL()).asBitmap().into(famousImgOne);
                Glide.with(this).load(famousListsData.get(1).getInformationImgURL()).asBitmap().into(famousImgTwo);
                Glide.with(this).load(famousListsData.get(2).getInformationImgURL()).asBitmap().into(famousImgThree);
                Glide.with(this).load(famousListsData.get(3).getInformationImgURL()).asBitmap().into(famousImgFour);

                break;
        }
    }

    /**
     * Famous names get one line of at most 4 ems, ellipsized at the end, narrower than the 17 ems
     * used by list rows.
     */
    public void setSingleLine(TextView textView) {
        textView.setMaxEms(4);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    }
}
