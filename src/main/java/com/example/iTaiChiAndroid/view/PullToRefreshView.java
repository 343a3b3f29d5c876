/*
 * Wraps a pull-to-refresh list with swipe-to-delete rows and fills a shared CommonAdapter from
 * HTTP requests. A caller sets the context and flags, then calls setAdapterType, which builds the
 * adapter, wires the pull listeners and starts the first load. The adapter type chosen there
 * decides which request is sent, which JSON key is read, where a row click leads and how a swipe
 * delete works. loadData owns the page counter: a fresh load resets it and clears the rows, a
 * pull-up advances it, and EventBus integers tell listeners whether any data arrived. Notice
 * deletes go to the server, while music deletes remove the local file and the database row.
 */
package com.example.iTaiChiAndroid.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.activity.CourseDetailActivity;
import com.example.iTaiChiAndroid.activity.WebActivity;
import com.example.iTaiChiAndroid.adapter.CommonAdapter;
import com.example.iTaiChiAndroid.base.common.Configuration;
import com.example.iTaiChiAndroid.base.common.SerializableMap;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestParams;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.DbManagerUtil;
import com.example.iTaiChiAndroid.base.util.DeviceUtil;
import com.example.iTaiChiAndroid.base.util.FileUtil;
import com.example.iTaiChiAndroid.base.util.JsonUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.sellelor.uc.swipe.listview.SwipeMenu;
import com.sellelor.uc.swipe.listview.SwipeMenuCreator;
import com.sellelor.uc.swipe.listview.SwipeMenuItem;
import com.sellelor.uc.swipe.listview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.DbException;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PullToRefreshView extends LinearLayout{

	/**
	 * Log tag for the success trace in loadData, taken from the runtime class so subclasses log
	 * under their own name.
	 */
	String TAG = getClass().getSimpleName();

	private Context context;

	PullToRefreshListView pullToRefreshListView = null;
	SwipeMenuListView listView = null;
	
	/**
	 * One-based page index; only the notice-list request sends it to the server.
	 */
	private int currentPage = 1;
	
	int adapterType;
	
	CommonAdapter commonAdapter = null;
	
	String courseId = "";

	/**
	 * When false, loadData returns before touching the page, the rows or the network, so set it
	 * before setAdapterType to stop the initial load.
	 */
	boolean isLoadData = true;
	
	/**
	 * Passed to the HTTP helper as its show-loading flag; loadData switches it off on the first
	 * pull gesture and only setShowLoading turns it back on.
	 */
	boolean isShowLoading = true;
	
	LinearLayout parentLinear;;
	
	public void setIsLoadData(boolean isLoadData){
		this.isLoadData = isLoadData;
	}
	
	public void setContext(Context context){
		this.context = context;
	}
	
	public void setCourseId(String courseId){
		this.courseId = courseId;
	}
	
	/**
	 * listview始终滚动到底部，
	 * 但是当listview包含的数目（除去header和footer）大于屏幕的数目 ，
	 * 并且用户向上滚动过，此方案不能正常滚动到底部
	 * 
	 */
	public void setSelection(){
		// Selects the last adapter row; with an empty adapter the index passed is -1.
		listView.setSelection(commonAdapter.getCount()-1);
	}

	public void setBgColor(int color){
		// Expects a color resource id, not a color value, and resolves it through the current
		// context.
		parentLinear.setBackgroundColor(context.getResources().getColor(color));
	}
	
	public PullToRefreshView(Context context) {
		super(context);
		initView(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// Inflated without a parent; the root is attached to this layout at the end of initView
		// with match-parent size.
		View parentView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_view, null);
		parentLinear = (LinearLayout) parentView.findViewById(R.id.parentLinear);
		
		pullToRefreshListView = (PullToRefreshListView) parentView.findViewById(R.id.refreshListView);
		pullToRefreshListView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// BOTH enables pull-down (refresh) and pull-up (load more); setOnlyRefresh and setOnlyLoad
		// narrow this later.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		listView = (SwipeMenuListView) pullToRefreshListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		listView.setDividerHeight(8);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The clicked position is reduced by one before it indexes the adapter, whereas
				// the swipe-menu handler uses its position as given; commonAdapter must already
				// exist, so clicks work only after setAdapterType.
				Map<String, Object> currentItem = commonAdapter.getCurrentItem(position-1);
				SerializableMap serializableMap = new SerializableMap();;
				serializableMap.setMap(currentItem);
				
				// Courses open the detail screen with the whole row map; notices open the web
				// screen keyed by noticeId; music rows do nothing on click.
				if(adapterType == CommonAdapter.COURSE_LIST_MODULE){
					
					Intent intent = new Intent(PullToRefreshView.this.context, CourseDetailActivity.class);
					intent.putExtra("map",serializableMap);
					PullToRefreshView.this.context.startActivity(intent);
					
				}else if(adapterType == CommonAdapter.NOTICE_LIST_MODULE){
					
					Intent intent = new Intent(PullToRefreshView.this.context, WebActivity.class);
					intent.putExtra("type",3);
					intent.putExtra("title",currentItem.get("noticeTitle").toString());
					intent.putExtra("noticeType","1");
					intent.putExtra("noticeId",currentItem.get("noticeId").toString());
					PullToRefreshView.this.context.startActivity(intent);
					
				}else if(adapterType == CommonAdapter.BACKGROUND_MUSIC_LIST_MODULE){
					
				}
			}
		});
		// Adds the inflated tree as this layout's only child, filling it in both directions.
		this.addView(parentView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	}
	
	public SwipeMenuListView getListView(){
		return listView;
	}
	
	private void initSlideView() {

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(context);
				// set item background
				deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.middle_red_color)));
				// set item width
				deleteItem.setWidth(DeviceUtil.dp2px(context, 71));
				deleteItem.setHeight(LayoutParams.MATCH_PARENT);
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(15);
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);

		// set OnMenuItemClickListener
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				
				// Index 0 is the single delete item added by the menu creator; the notice type
				// deletes on the server, the music type locally.
				Map<String, Object> item = commonAdapter.getCurrentItem(position);
				
				switch (index) {
				case 0:
					if(adapterType == CommonAdapter.NOTICE_LIST_MODULE){
						deleteItem(item,position);
					}
					if(adapterType == CommonAdapter.BACKGROUND_MUSIC_LIST_MODULE){
						
						String musicId = item.get("musicId").toString();
						
						String musicDownloaderURL = item.get("musicDownloaderURL").toString();
						// The local name is the URL tail from its last slash onward, slash
						// included, e.g. ".../files/a.mp3" gives the music directory plus
						// "/a.mp3".
						String musicLocalPath = Configuration.getMusicDirectoryPath() + musicDownloaderURL.substring(musicDownloaderURL.lastIndexOf("/"));
						
						if(FileUtil.fileExists(musicLocalPath)){
							FileUtil.deleteFile(musicLocalPath);
						}
						
						try {
							// The row leaves the adapter only after the database delete succeeds;
							// if that throws, the file may already be gone but the row stays and a
							// toast is shown.
							DbManagerUtil.getInstance().deleteData(musicId);
							commonAdapter.removeItem(position);
							
							if(commonAdapter.getCount() == 0){
								EventBus.getDefault().post(200);//删除数据后为0，无数据
							}
						} catch (DbException e) {
							PromptUtil.showToastMessage(context.getString(R.string.delete_file_fail), context, false);
							e.printStackTrace();
						}
						
					}
					break;
				}
				return false;
			}
		});
	}
	
	/**
	 * Only the notice type gets a request type and parameters here; any other type posts type 0
	 * with empty parameters.
	 */
	private void deleteItem(Map<String, Object> item, final int position){
		
		int httpRequestType = 0;
		String httpRequestParamsStr = "";
		
		if(adapterType == CommonAdapter.NOTICE_LIST_MODULE){
			httpRequestType = HttpConstant.PARAMS_NOTICE_DELETE;//删除通知
			httpRequestParamsStr = HttpRequestParams.getNoticeDeleteParams(item.get("noticeId").toString());
		}
		new HttpRequestUtil(context,true).post(httpRequestType, httpRequestParamsStr, true, true, new HttpRequestInterface() {
			
			@Override
			public void onSuccessRegister() {
				
			}
			
			@Override
			public void onSuccess(JSONObject resultJsonObject) {
				
			}
			
			// The row is removed only when the reply arrives as a JSON array; the other reply
			// shapes leave the list unchanged.
			@Override
			public void onSuccess(JSONArray resultJsonArray) {
				commonAdapter.removeItem(position);
			}
			
			@Override
			public void onSuccess(String resultStr) {
				
			}
			
			@Override
			public void onError(String errorString) {
				
			}


		});
		
	}
	
	public CommonAdapter getCommonAdapter(){
		return commonAdapter;
	}
	
	public void setOnlyRefresh(){
		// Pull-down refresh only; pull-up load-more is turned off.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}
	
	public void setOnlyLoad(){
		// Turns off both pull gestures, so only refreshData or setAdapterType can trigger a load.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
	}
	
	/**
	 * Must run before refreshData, getCommonAdapter or any click, since it creates the adapter all
	 * of them use. A second call replaces the adapter and starts a fresh load.
	 */
	public void setAdapterType(int adapterType,boolean isShowSlideView){
		
		this.adapterType = adapterType;
		commonAdapter = new CommonAdapter(context,adapterType);
		listView.setAdapter(commonAdapter);
		
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData(true,false);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData(false,true);
			}
		});
		
		loadData(false,false);
		
		// The swipe menu is attached after the first load has been requested, and only when asked
		// for.
		if(isShowSlideView){
			initSlideView();
		}
	}
	
	public void refreshData(){
		loadData(false,false);
	}
	
	public void setShowLoading(boolean isShowLoading){
		this.isShowLoading = isShowLoading;
	}
	
	/**
	 * isRefresh marks a pull-down and isLoadMore a pull-up; both false means a programmatic
	 * first-page load that never ends a refresh animation.
	 */
	private void loadData(final boolean isRefresh ,final boolean isLoadMore) {
		
		if(isLoadData == false){
			//1.不加载数据
			//2.不清空原来的数据
			//3.不请求新的数据
			return;
		}
		
		// Any load that is not load-more restarts at page 1 and clears the rows at once, before
		// the reply arrives.
		if(isLoadMore == false){
			currentPage = 1;
			commonAdapter.clearData();
		}else{
			currentPage++;
		}
		if(isRefresh || isLoadMore){
			isShowLoading = false;//刷新或者加载更多时，第一次已经加载过数据，不需要显示加载。
		}
		int httpRequestType = 0;
		String httpRequestParamsStr = "";
		
		// The course request sends empty parameters and no page, and music sends only courseId, so
		// for these types pull-up fetches the same data again and appends it.
		if(adapterType == CommonAdapter.COURSE_LIST_MODULE){
			httpRequestType = HttpConstant.PARAMS_COURSE_LIST;//课程列表
		}else if(adapterType == CommonAdapter.NOTICE_LIST_MODULE){
			httpRequestType = HttpConstant.PARAMS_NOTICE_LIST;//通知列表
			httpRequestParamsStr = HttpRequestParams.getNoticeListParams("1",String.valueOf(currentPage));
		}else if(adapterType == CommonAdapter.BACKGROUND_MUSIC_LIST_MODULE){
			httpRequestType = HttpConstant.PARAMS_MUSIC_LIST;//背景音乐列表
			httpRequestParamsStr = HttpRequestParams.getBackgroundMusicListParams(courseId);
		}
		
		// The reply is handled only by the JSONObject callback; the other shapes are ignored.
		new HttpRequestUtil(context,true).post(httpRequestType, httpRequestParamsStr,isShowLoading,false, new HttpRequestInterface() {

			@Override
			public void onSuccessRegister() {
				
			}
			
			@Override
			public void onSuccess(JSONObject result) {
				
				LogUtil.d(TAG, "onSuccess " + result.toString());
				
				// Only gesture-started loads have a refresh indicator showing that needs closing.
				if(isRefresh || isLoadMore){
					pullToRefreshListView.onRefreshComplete();
				}
				// Notices read "noticeList", music reads "musicList", and every other type reads
				// the shared result-list key from JsonUtil.
				JSONArray resultArray = null;
				if(adapterType == CommonAdapter.NOTICE_LIST_MODULE){
					resultArray = result.optJSONArray("noticeList");
				}else if(adapterType == CommonAdapter.BACKGROUND_MUSIC_LIST_MODULE){
					resultArray = result.optJSONArray("musicList");
				}else{
					resultArray = result.optJSONArray(JsonUtil.RESULT_LIST);
				}
				List<Map<String, Object>> list = JsonUtil.getMapList(resultArray);
				
				// Posts 0 for an empty first page and 1 for any non-empty page; an empty load-more
				// posts nothing and shows a toast instead.
				if(list.size() == 0 && isLoadMore == false ){
					EventBus.getDefault().post(0);
				}

				if(list.size() != 0){
					EventBus.getDefault().post(1);
				}
				
				if(list.size() == 0 && isLoadMore == true){
					PromptUtil.showToastMessage("暂无更多数据", context, false);
				}
				
				// Rows are always appended; earlier rows were already cleared in loadData for
				// non-load-more requests.
				commonAdapter.addData(list);
			}

			@Override
			public void onSuccess(JSONArray resultStr) {
				
			}
			
			@Override
			public void onSuccess(String resultStr) {
				
			}
			
			@Override
			public void onError(String errorString) {
				if(isRefresh || isLoadMore){
					pullToRefreshListView.onRefreshComplete();
				}
				// Keeps the counter in step with the last page that loaded, e.g. a failed move
				// from page 2 to 3 returns to 2, so the next pull-up asks for page 3 again.
				if(isLoadMore){
					currentPage--;//加载更多失败，页码回退
				}
			}
			
		});
	}
	
}
