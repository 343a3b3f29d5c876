/*
 * Retrofit interface for the information endpoints, with paths relative to the Retrofit base URL.
 * Methods returning Call give the raw body for the caller to parse. Methods returning Observable
 * have the body converted by Gson into the typed wrapper, which needs the RxJava call adapter
 * registered on the Retrofit instance.
 */
package com.example.iTaiChiAndroid.data.remote;

import com.example.iTaiChiAndroid.entity.DiscoverInfo;

import java.util.ArrayList;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface DiscoverService {

    /**
     * 普通收藏接口
     *
     @param json
     @return
     */
    @POST("api/information/collect")
    Call<ResponseBody> collectInformation(@Body RequestBody json);

    /**
     * 详情页加载Html Web页面接口
     *
     @param json
     @return
     */
    @POST("api/information/detail")
    Call<ResponseBody> loadaHtmlDetailData(@Body RequestBody json);

    /**
     * Discover页面请求接口
     *
     @param json
     @return
     */
    @POST("api/information/homePage")
    Observable<MyListResponse<DiscoverInfo>> pullDiscoverData(@Body RequestBody json);


    /**
     * 大师头像列表接口
     *
     @param json
     @return
     */
    @POST("api/information/famousInformationList")
    Observable<MyResponseFamous<ArrayList<DiscoverInfo>>> pullFamousListData(@Body RequestBody json);
}
