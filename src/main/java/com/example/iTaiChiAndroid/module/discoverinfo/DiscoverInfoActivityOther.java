/*
 * Shows a discover feed: a pull-to-refresh list whose header holds an image banner and a strip of
 * up to four famous entries, all filled from a paged JSON request. onCreate binds the views and
 * puts DiscoverAdapter over woderLists, then starts the favorites request and calls initiView,
 * which inflates the header and calls pullData for page 1. pullData posts the current page and, on
 * the main thread, appends the returned rows to woderLists and moves page on. Only the page-1
 * response also fills the banner and famous strip. Every pull, up or down, asks for the next page.
 */
package com.example.iTaiChiAndroid.module.discoverinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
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
import com.example.iTaiChiAndroid.data.remote.MyResponseFamous;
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

public class DiscoverInfoActivityOther extends MyBaseActivity {

    BGABanner banner;
    ImageView famousImgOne;
    ImageView famousImgTwo;
    ImageView famousImgThree;
    ImageView famousImgFour;
    TextView famousNameOne;
    TextView famousNameTwo;
    TextView famousNameThree;
    TextView famousNameFour;

    /**
     * Caption for the banner page currently under view, set by the banner's page listener from
     * bannerLists.
     */
    TextView bannerTitleOne;
    TextView bannerTitleTwo;
    LinearLayout linearLayout;
    DiscoverAdapter adapter;
    ListView listView;
    View listHeader;

    /**
     * Keys for the JSON request bodies; both requests send PAGE_NUM.
     */
    public static String PAGE_NUM = "pageNum";
    public static String INFORMATION_ID = "informationId";
    /**
     * Static, so it is shared by every instance of this activity. initiView resets it to 1 and the
     * response handler in pullData moves it forward.
     */
    public static int page;

    @BindView(R.id.list_refresh_1)
    PullToRefreshListView listRefresh;

    /**
     * This same LinkedList object is handed to DiscoverAdapter. Every successful response appends
     * to it, so it grows across pages and refreshes.
     */
    private LinkedList<DiscoverInfo> woderLists;
    /**
     * Set only by the page-1 response. The banner click and page listeners index it by position,
     * so it must stay in the same order as the URLs given to the banner.
     */
    private ArrayList<DiscoverInfo> bannerLists;
    /**
     * Famous entries from the page-1 response; its size picks the branch in loadFamousData.
     */
    private ArrayList<DiscoverInfo> famousLists;

    DiscoverService discoverService;
    ErreoReminde erreoReminde;
    MyService myService;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.back_img)
    ImageView backImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refres_list);
        // Must follow setContentView so the @BindView fields, toolbarTitle and listRefresh, are
        // set before they are used below.
        ButterKnife.bind(this);

        woderLists = new LinkedList<>();
        adapter = new DiscoverAdapter(this, woderLists);

        toolbarTitle.setText(getResources().getString(R.string.discover));
        // BOTH turns on pull-down and pull-up; each one fires the single refresh listener set in
        // initiView.
        listRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        listView = listRefresh.getRefreshableView();
        listView.setAdapter(adapter);

        // Both network requests run on their own, so the favorites may arrive before or after the
        // feed.
        pullfavoritesListData();
        initiView();

    }

    private void initiView(){
        // Inflated with a null parent so it can be added as a list header. All header widgets
        // below are looked up in it, not in the activity layout.
        listHeader = LayoutInflater.from(this).inflate(R.layout.discoverinfoheader, null);
        listView.addHeaderView(listHeader);

        banner = (BGABanner)listHeader.findViewById(R.id.discover_banner);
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

        // Reset before the first request so that pullData takes its page-1 branch and builds the
        // header.
        page = 1;
        pullData();
        // A tap anywhere on the famous strip opens FamousListActivity.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goFamousList = new Intent(DiscoverInfoActivityOther.this, FamousListActivity.class);
                startActivity(goFamousList);
            }
        });

        backImg.setVisibility(View.GONE);
        // Both pull directions send the current page. Once page 1 has loaded, page is 2, so a pull
        // asks for page 2 and its rows are appended.
        listRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pullData();
            }
        });

        // While the banner scrolls, the two captions follow the page index position. They read
        // bannerLists, which holds data only after the first response.
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                bannerTitleOne.setText(bannerLists.get(position).getInformationTitle());
                bannerTitleTwo.setText(bannerLists.get(position).getInformationSubTitle());
            }
        });
    }

    private void pullData() {

        // haveToken runs on the shared HttpMethod before the service is created. The service is
        // built again on each call.
        HttpMethod.getInstance(this).haveToken();
        discoverService = HttpMethod.getInstance(this).getRetrofit().create(DiscoverService.class);
        final JSONObject json = new JSONObject();
        try {
            json.put(PAGE_NUM, page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("tao11", json.toString());
        // The body is the JSON object sent as UTF-8 text, for example {"pageNum":1} on the first
        // load.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());


        // The request runs on an IO thread and results come back on the main thread, so the
        // handlers below can change views directly.
        discoverService.pullDiscoverData(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyListResponse<DiscoverInfo>>() {
                    @Override
                    public void onCompleted() {
                        // Stops the refresh spinner when the stream ends, just as onError does on
                        // failure.
                        listRefresh.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listRefresh.onRefreshComplete();
                    }

                    @Override
                    public void onNext(MyListResponse<DiscoverInfo> discoverInfoMyListResponse) {
                        // A result of 1 counts as success. Any other result only moves page
                        // forward.
                        if (discoverInfoMyListResponse.getResult() == 1) {
                            // Rows are appended, never replaced: after page 1, a pull for page 2
                            // adds its rows after the page-1 rows.
                            woderLists.addAll(discoverInfoMyListResponse.getData().getWonderfulList());
                            ArrayList<DiscoverInfo> earlyList = new ArrayList<>();
                            if (page == 1) {
                                earlyList = new ArrayList<>(woderLists);
                            }else {
                                earlyList.addAll(discoverInfoMyListResponse.getData().getWonderfulList());
                            }
                            Log.e("test", earlyList.size() + "size");

                            // Every page redraws the list and moves page on; only the first page
                            // builds the header.
                            adapter.dataChaned(woderLists);
                            if (page++ == 1) {
                                listRefresh.onRefreshComplete();

                                // Each banner item view is an ImageView that Glide fills from its
                                // model, one of the URL strings passed to setData below.
                                banner.setAdapter(new BGABanner.Adapter() {
                                    @Override
                                    public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                                        Glide.with(banner.getContext()).load(model).into((ImageView) view);
                                    }
                                });

                                bannerLists = discoverInfoMyListResponse.getData().getBannerList();
                                // URLs are collected in bannerLists order, so banner position i
                                // maps to entry i of bannerLists in both listeners.
                                ArrayList<String> bannerImgUrls = new ArrayList<>();
                                for (DiscoverInfo bannerInfo : bannerLists) {
                                    bannerImgUrls.add(bannerInfo.getInformationImgURL());
                                }
                                banner.setData(bannerImgUrls, null);

                                banner.setOnItemClickListener(new BGABanner.OnItemClickListener() {
                                    @Override
                                    public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                                        // Opens the web page for the tapped entry, passing its id,
                                        // position, title and image URL.
                                        IntentUtil.jumpDiscoverWebActivity(DiscoverInfoActivityOther.this,
                                                "bannerLists", bannerLists.get(position).getInformationId(), position, bannerLists.get(position).getInformationTitle(), bannerLists.get(position).getInformationImgURL());
                                    }
                                });

                                famousLists = discoverInfoMyListResponse.getData().getFamousList();
                                // An empty list hides the whole strip. loadFamousData then also
                                // hides each slot.
                                if (famousLists.size() == 0) {
                                    linearLayout.setVisibility(View.GONE);
                                }
                                loadFamousData(famousLists);
                            }
                        }else {
                            // A failed result still moves page on, so the next pull asks for the
                            // page after it.
                            page ++ ;
                        }
                    }
                });
    }

    /**
     * Fills four fixed slots in order. The count comes from the famousLists field and the texts
     * and images from the argument; pullData passes that same field, so they match. Zero hides
     * every slot with GONE. One to four show that many slots and mark the rest INVISIBLE, so the
     * empty slots keep their space: three entries fill slots one to three and leave slot four
     * blank. More than four matches no branch and leaves the slots as they were.
     */
    public void loadFamousData(ArrayList<DiscoverInfo> famousListsData) {
        int famousItem = famousLists.size();
        if (famousItem == 0) {
            famousImgOne.setVisibility(View.GONE);
            famousImgTwo.setVisibility(View.GONE);
            famousImgThree.setVisibility(View.GONE);
            famousImgFour.setVisibility(View.GONE);
            famousNameOne.setVisibility(View.GONE);
            famousNameTwo.setVisibility(View.GONE);
            famousNameThree.setVisibility(View.GONE);
            famousNameFour.setVisibility(View.GONE);
        } else if (famousItem == 1) {
            famousImgOne.setVisibility(View.VISIBLE);
            famousImgTwo.setVisibility(View.INVISIBLE);
            famousImgThree.setVisibility(View.INVISIBLE);
            famousImgFour.setVisibility(View.INVISIBLE);
            famousNameOne.setVisibility(View.VISIBLE);
            famousNameTwo.setVisibility(View.INVISIBLE);
            famousNameThree.setVisibility(View.INVISIBLE);
            famousNameFour.setVisibility(View.INVISIBLE);
            famousNameOne.setText(famousListsData.get(0).getInformationTitle());
            Glide.with(this).load(famousListsData.get(0).getInformationImgURL()).asBitmap().into(famousImgOne);
        } else if (famousItem == 2) {
            famousImgOne.setVisibility(View.VISIBLE);
            famousImgTwo.setVisibility(View.VISIBLE);
            famousImgThree.setVisibility(View.INVISIBLE);
            famousImgFour.setVisibility(View.INVISIBLE);
            famousNameOne.setVisibility(View.VISIBLE);
            famousNameTwo.setVisibility(View.VISIBLE);
            famousNameThree.setVisibility(View.INVISIBLE);
            famousNameFour.setVisibility(View.INVISIBLE);
            famousNameOne.setText(famousListsData.get(0).getInformationTitle());
            famousNameTwo.setText(famousListsData.get(1).getInformationTitle());
            Glide.with(this).load(famousListsData.get(0).getInformationImgURL()).asBitmap().into(famousImgOne);
            Glide.with(this).load(famousListsData.get(1).getInformationImgURL()).asBitmap().into(famousImgTwo);
        } else if (famousItem == 3) {
            famousImgOne.setVisibility(View.VISIBLE);
            famousImgTwo.setVisibility(View.VISIBLE);
            famousImgThree.setVisibility(View.VISIBLE);
            famousImgFour.setVisibility(View.INVISIBLE);
            famousNameOne.setVisibility(View.VISIBLE);
            famousNameTwo.setVisibility(View.VISIBLE);
            famousNameThree.setVisibility(View.VISIBLE);
            famousNameFour.setVisibility(View.INVISIBLE);
            famousNameOne.setText(famousListsData.get(0).getInformationTitle());
            famousNameTwo.setText(famousListsData.get(1).getInformationTitle());
            famousNameThree.setText(famousListsData.get(2).getInformationTitle());
            Glide.with(this).load(famousListsData.get(0).getInformationImgURL()).asBitmap().into(famousImgOne);
            Glide.with(this).load(famousListsData.get(1).getInformationImgURL()).asBitmap().into(famousImgTwo);
            Glide.with(this).load(famousListsData.get(2).getInformationImgURL()).asBitmap().into(famousImgThree);
        } else if (famousItem == 4) {
            famousImgOne.setVisibility(View.VISIBLE);
            famousImgTwo.setVisibility(View.VISIBLE);
            famousImgThree.setVisibility(View.VISIBLE);
            famousImgFour.setVisibility(View.VISIBLE);
            famousNameOne.setVisibility(View.VISIBLE);
            famousNameTwo.setVisibility(View.VISIBLE);
            famousNameThree.setVisibility(View.VISIBLE);
            famousNameFour.setVisibility(View.VISIBLE);
            famousNameOne.setText(famousListsData.get(0).getInformationTitle());
            famousNameTwo.setText(famousListsData.get(1).getInformationTitle());
            famousNameThree.setText(famousListsData.get(2).getInformationTitle());
            famousNameFour.setText(famousListsData.get(3).getInformationTitle());
            Glide.with(this).load(famousListsData.get(0).getInformationImgURL()).asBitmap().into(famousImgOne);
            Glide.with(this).load(famousListsData.get(1).getInformationImgURL()).asBitmap().into(famousImgTwo);
            Glide.with(this).load(famousListsData.get(2).getInformationImgURL()).asBitmap().into(famousImgThree);
            Glide.with(this).load(famousListsData.get(3).getInformationImgURL()).asBitmap().into(famousImgFour);
        }
    }


    /**
     * Fetches the user's favorites and adds each informationId to the shared DiscoverCollectList
     * singleton. Ids are appended to what the collection already holds, and nothing is cleared
     * first.
     */
    private void pullfavoritesListData() {
        HttpMethod.getInstance(this).haveToken();
        myService = HttpMethod.getInstance(this).getRetrofit().create(MyService.class);
        final JSONObject json = new JSONObject();
        try {
            // Always asks for page 1, whatever the static page counter holds.
            json.put(PAGE_NUM, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        myService.pullfavoritesList(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyResponseFamous<ArrayList<DiscoverInfo>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are ignored, and the collected ids stay as they were.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MyResponseFamous<ArrayList<DiscoverInfo>> listMyResponseFamous) {
                        ArrayList<DiscoverInfo> favoritesList = listMyResponseFamous.getData().getJavaBean();
                        for (DiscoverInfo discoverInfo : favoritesList) {
                            DiscoverCollectList.getInstance().getCollectList().add(discoverInfo.getInformationId());
                        }
                    }
                });
    }
}
