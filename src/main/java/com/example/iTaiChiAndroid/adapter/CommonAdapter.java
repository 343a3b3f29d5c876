/*
 * Backs Android list views for several screens with one adapter: each row is a map of string keys
 * to values, and the module code passed to the constructor picks the layout, view holder and
 * binding branch that getView uses. Data enters through addData, addAllData, addSingleData,
 * removeItem and clearData, and each of them notifies the list so it calls getView again. For
 * course lists the adapter keeps per-type flags and positions so that only one row per course type
 * shows a type header, and these are reset by addAllData and by addData on an empty list. The
 * music branch starts a download when a row is tapped, records finished tracks with DbManagerUtil
 * and passes progress to an optional MusicFileDownInterface. The training history branch puts a
 * second instance of this adapter, in the item module, inside each day's row.
 */
package com.example.iTaiChiAndroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.activity.TrainHistoryDetailActivity;
import com.example.iTaiChiAndroid.base.common.Configuration;
import com.example.iTaiChiAndroid.base.util.ConversionUtil;
import com.example.iTaiChiAndroid.base.util.DbManagerUtil;
import com.example.iTaiChiAndroid.base.util.FileUtil;
import com.example.iTaiChiAndroid.base.util.JsonUtil;
import com.example.iTaiChiAndroid.base.util.StringUtil;
import com.example.iTaiChiAndroid.base.util.TimeUtil;
import com.example.iTaiChiAndroid.base.util.XUtilsDownFileUtil;
import com.example.iTaiChiAndroid.entity.MusicModel;
import com.example.iTaiChiAndroid.interfaces.FileDownInterface;
import com.example.iTaiChiAndroid.interfaces.MusicFileDownInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One class serves every module, so getView branches on adapterModule instead of overriding
 * getItemViewType. Because of that, one adapter instance should keep one module, so that recycled
 * rows carry the holder type that the branch casts them to.
 */
public class CommonAdapter extends BaseITaiChiAdapter{
	//首页我的训练模块适配器
	public static int HOMEPAGE_MY_TRAIN_MODULE = 1;
	//首页基础动作训练模块适配器
	public static int HOMEPAGE_BASIC_TRAIN_MODULE = 2;
	//课程列表模块适配器
	public static int COURSE_LIST_MODULE = 3;
	//通知列表模块适配器
	public static int NOTICE_LIST_MODULE = 4;
	//背景音乐列表模块适配器
	public static int BACKGROUND_MUSIC_LIST_MODULE = 5;
	//训练消息提醒设置列表模块适配器
	public static int MSG_REMIND_SETTING_LIST_MODULE = 6;
	//训练历史记录列表模块适配器
	public static int TRAIN_HISTORY_LIST_MODULE = 7;
	//训练历史记录模块适配器
	public static int TRAIN_HISTORY_LIST_ITEM_MODULE = 100;
	//首页课程列表模块适配器
	public static int MAIN_PAGE_COURSE_LIST_MODULE = 101;
	//私有变量
	private List<Map<String, Object>> commonList;
	/**
	 * This is set once in the constructor and compared with the module constants in getView. A
	 * value that matches no branch makes getView return the passed view untouched, which is null
	 * for a row that is being created.
	 */
	private int adapterModule; // 模板类型
	private Context context;
	/**
	 * Only the background music branch reads this. While it is false, getView sets no click
	 * listener on music rows, so tapping them starts no download.
	 */
	boolean isOperateMusic = true;
	/**
	 * This is written by the music row click handler before it dispatches. getCurrentPosition
	 * therefore reports the last tapped row, not the last bound one.
	 */
	int currentPosition = 0;
	/**
	 * This is optional. Every download callback checks it for null before forwarding, so the
	 * adapter still updates its own row views without a listener.
	 */
	MusicFileDownInterface musicFileDownInterface;
	
	public void setMusicFileDownInterface(MusicFileDownInterface musicFileDownInterface) {
		this.musicFileDownInterface = musicFileDownInterface;
	}

	public void setOperateMusic(boolean isOperateMusic) {
		this.isOperateMusic = isOperateMusic;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}
	
	/**
	 * These three flags mark whether a header position is still unclaimed for course types 1, 2
	 * and 3. The first row of a type that getView binds while its flag is true stores its position
	 * below and clears the flag.
	 */
	boolean isFirstBasicTrain = true;
	boolean isFirstMiddle = true;
	boolean isFirstHigh = true;
	/**
	 * This holds the position that shows the header for its type. It is compared with every bound
	 * position of that type, so exactly the stored position shows the header and the rest hide it.
	 */
	int isFirstBasicTrainLocation = 0;
	int isFirstMiddleLocation = 0;
	int isFirstHighLocation = 0;
	/**
	 * This only changes the header text of course type 1, in COURSE_LIST_MODULE.
	 */
	private boolean isFromHomePage = false;
	
	public void setFromHomePage(boolean isFromHomePage) {
		this.isFromHomePage = isFromHomePage;
	}

	/**
	 * Starts with an empty list, so getCount is zero until data is added.
	 */
	public CommonAdapter(Context context, int adapterModule) {
		super(context);
		this.context = context;
		this.adapterModule = adapterModule;
		this.commonList = new ArrayList<Map<String, Object>>();
	}

	/**
	 * 获取列表数据
	 */
	public List<Map<String, Object>> getCommonList() {
		return commonList;
	}
	
	/**
	 * This delegates to List.get, so a position outside zero to getCount minus one throws
	 * IndexOutOfBoundsException. The training history click handler uses it to read the tapped
	 * inner row.
	 */
	public Map<String, Object> getCurrentItem(int position){
		return commonList.get(position);
	}
	/**
	 * 
	 * 删除对应的条目
	 * */
	@Override
	public void removeItem(int position){
		// List.remove shifts every later row down by one. The header positions stored for course
		// types are not recomputed.
		commonList.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * 增加单个表项
	 * 
	 * @param itemObj
	 */
	public void addSingleData(Map<String, Object> itemObj, boolean isScrollBottom) {
		// The map is appended as given, so the row shows after the last current row.
		commonList.add(itemObj);
		notifyDataSetChanged();
	}

	/**
	 * 增加list表项
	 * 
	 * @param itemObj
	 */
	public void addData(List<Map<String, Object>> itemObj) {
		// Starting from an empty list, the reset lets the first rows of the new data claim the
		// type headers again.
		if (commonList.isEmpty()) {// 追加一页时保留已定位的各类型首项
			this.isFirstBasicTrain = true;
			this.isFirstMiddle = true;
			this.isFirstHigh = true;
		}
		commonList.addAll(itemObj);
		notifyDataSetChanged();
	}

	/**
	 * 增加list表项
	 * 
	 * @param itemObj
	 */
	public void addAllData(List<Map<String, Object>> itemObj) {
		// The flags are reset before the list is cleared, so the next getView pass assigns headers
		// from scratch. The stored positions are overwritten once the flags are true.
		this.isFirstBasicTrain = true;
		this.isFirstMiddle = true;
		this.isFirstHigh = true;
		// clearData already notifies once. The second notify below then shows the new rows.
		clearData();
		commonList.addAll(itemObj);
		notifyDataSetChanged();
	}

	/**
	 * 清除数据
	 */
	@Override
	public void clearData() {
		commonList.clear();
		notifyDataSetChanged();
	}

	/**
	 * 获取个数
	 */
	@Override
	public int getCount() {
		return commonList.size();
	}

	@Override
	public Object getItem(int i) {
		return commonList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row position doubles as the id, so ids are not stable across removeItem or reloads.
		return i;
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		// Every branch below calls toString on map values, so a row missing any key that its
		// branch reads throws NullPointerException during binding.
		Map<String, Object> item = commonList.get(position);
		if (this.adapterModule ==  HOMEPAGE_MY_TRAIN_MODULE) {
			HomePageTrainHolder viewHolder;
			// This is the standard recycling pattern: a new row inflates its layout and stores its
			// holder in the tag, and a recycled row gets the holder back from the tag. Inflating
			// with a null parent means layout parameters from the root of the row XML are not
			// applied.
			if(view == null){
				viewHolder = new HomePageTrainHolder();
				view = layoutInflater.inflate(R.layout.item_home_page,null);
				viewHolder.initView(view);
				view.setTag(viewHolder);
			}else{ 
				viewHolder = (HomePageTrainHolder) view.getTag();
			}
			
			String courseId = item.get("courseId").toString();
			String courseName = item.get("courseName").toString();
			String completeTrainingTimes = item.get("completeTrainingTimes").toString();
			String courseBackgroundImage = item.get("courseBackgroundImage").toString();
			String totalTime = item.get("totalTime").toString();
			String totalConsumeCalories = item.get("totalConsumeCalories").toString();
			String courseVedioDownloadURL = item.get("courseVedioDownloadURL").toString();
			String courseTeachingVedioDownloadURL = item.get("courseTeachingVedioDownloadURL").toString();

			// substring from lastIndexOf keeps the slash, so a URL ending in "a/b/clip.mp4"
			// becomes the install directory plus "/clip.mp4". A URL with no slash gives index -1,
			// and substring then throws StringIndexOutOfBoundsException.
			courseVedioDownloadURL = Configuration.getInstallDirectoryPath() + courseVedioDownloadURL.substring(courseVedioDownloadURL.lastIndexOf("/"));
			courseTeachingVedioDownloadURL = Configuration.getInstallDirectoryPath() + courseTeachingVedioDownloadURL.substring(courseTeachingVedioDownloadURL.lastIndexOf("/"));
			// The status view is shown only when both the course video and the teaching video
			// exist locally. Both branches set visibility, so a recycled row does not keep the
			// state of its previous row.
			if(FileUtil.fileExists(courseVedioDownloadURL) && FileUtil.fileExists(courseTeachingVedioDownloadURL)){
				viewHolder.courseStatus.setVisibility(View.VISIBLE);
			}else{
				viewHolder.courseStatus.setVisibility(View.GONE);
			}
			MyApplication.getInstance().display(viewHolder.courseView, courseBackgroundImage);
			viewHolder.courseName.setText(courseName);
			viewHolder.courseFinishNum.setText(String.format(context.getString(R.string.course_finish_num), completeTrainingTimes));
			// The raw value is divided by 60, so 150 becomes 2.5 before StringUtil.getMathRound.
			// Calories are divided by 1000 in the same way, so 45000 becomes 45.0. A non-numeric
			// string throws NumberFormatException.
			totalTime = StringUtil.getMathRound(Double.parseDouble(totalTime) / 60);
			totalConsumeCalories = StringUtil.getMathRound(Double.parseDouble(totalConsumeCalories) / 1000);
			viewHolder.courseTime.setText(String.format(context.getString(R.string.course_time), totalTime,totalConsumeCalories));
		}else if(this.adapterModule ==  HOMEPAGE_BASIC_TRAIN_MODULE){
			HomePageTrainHolder viewHolder;
			if(view == null){
				viewHolder = new HomePageTrainHolder();
				view = layoutInflater.inflate(R.layout.item_home_page,null);
				viewHolder.initView(view);
				view.setTag(viewHolder);
			}else{ 
				viewHolder = (HomePageTrainHolder) view.getTag();
			}
			
			
			String courseId = item.get("courseId").toString();
			String courseName = item.get("courseName").toString();
			String courseBackgroundImage = item.get("courseBackgroundImage").toString();
			String completeTrainingTimes = item.get("completeTrainingTimes").toString();
			String totalTime = item.get("totalTime").toString();
			String totalConsumeCalories = item.get("totalConsumeCalories").toString();
			String courseVedioDownloadURL = item.get("courseVedioDownloadURL").toString();
			String courseTeachingVedioDownloadURL = item.get("courseTeachingVedioDownloadURL").toString();

			courseVedioDownloadURL = Configuration.getInstallDirectoryPath() + courseVedioDownloadURL.substring(courseVedioDownloadURL.lastIndexOf("/"));
			courseTeachingVedioDownloadURL = Configuration.getInstallDirectoryPath() + courseTeachingVedioDownloadURL.substring(courseTeachingVedioDownloadURL.lastIndexOf("/"));
			if(FileUtil.fileExists(courseVedioDownloadURL) && FileUtil.fileExists(courseTeachingVedioDownloadURL)){
				viewHolder.courseStatus.setVisibility(View.VISIBLE);
			}else{
				viewHolder.courseStatus.setVisibility(View.GONE);
			}
			
			MyApplication.getInstance().display(viewHolder.courseView, courseBackgroundImage);
			viewHolder.courseName.setText(courseName);
			totalTime = StringUtil.getMathRound(Double.parseDouble(totalTime) / 60);
			totalConsumeCalories = StringUtil.getMathRound(Double.parseDouble(totalConsumeCalories) / 1000);
			viewHolder.courseFinishNum.setText(String.format(context.getString(R.string.course_finish_num), completeTrainingTimes));
			viewHolder.courseTime.setText(String.format(context.getString(R.string.course_time), totalTime,totalConsumeCalories));
		}else if(this.adapterModule ==  COURSE_LIST_MODULE){
			CourseListHolder viewHolder;
			if(view == null){
				viewHolder = new CourseListHolder();
				view = layoutInflater.inflate(R.layout.item_course,null);
				viewHolder.initView(view);
				view.setTag(viewHolder);
			}else{ 
				viewHolder = (CourseListHolder) view.getTag();
			}
			
			String courseId = item.get("courseId").toString();
			String courseName = item.get("courseName").toString();
			String courseTypeId = item.get("courseTypeId").toString();
			String isPopular = item.get("isPopular").toString();
			String participantsNumber = item.get("participantsNumber").toString();
			String courseBackgroundImage = item.get("courseBackgroundImage").toString();
			String isNew = item.get("isNew").toString();
			String isParticipation = item.get("isParticipation").toString();
			String isLocked = item.get("isLocked").toString();
			String canRedeem = item.get("canRedeem").toString();
			
			MyApplication.getInstance().display(viewHolder.courseView, courseBackgroundImage);
			viewHolder.courseName.setText(courseName);
			
			// isNew takes priority over isPopular. A course with both set to "1" shows the newest
			// label, and the badge is hidden only when neither is "1".
			if("1".equals(isNew)){
				viewHolder.courseIsNewLinear.setVisibility(View.VISIBLE);
				viewHolder.courseIsNew.setText(context.getString(R.string.newest));
			}else if("1".equals(isPopular)){
				viewHolder.courseIsNewLinear.setVisibility(View.VISIBLE);
				viewHolder.courseIsNew.setText(context.getString(R.string.hotest));
			}else {
				viewHolder.courseIsNewLinear.setVisibility(View.GONE);
			}
			
			// Only the exact value "0" hides the redeem view. Any other value, including an empty
			// string, shows it, and the same holds for isParticipation below. The lock view, by
			// contrast, needs exactly "1".
			if("0".equals(canRedeem)){
				viewHolder.integralLinear.setVisibility(View.GONE);
			}else{
				viewHolder.integralLinear.setVisibility(View.VISIBLE);
			}
			
			if("1".equals(isLocked)){
				viewHolder.lockLinear.setVisibility(View.VISIBLE);
			}else{
				viewHolder.lockLinear.setVisibility(View.GONE);
			}
			
			if("0".equals(isParticipation)){
				viewHolder.joinedText.setVisibility(View.GONE);
			}else{
				viewHolder.joinedText.setVisibility(View.VISIBLE);
			}
			
			viewHolder.joinPeople.setText(String.format(context.getString(R.string.join_number),participantsNumber));
			
			// The type header is shown only on the row whose position was claimed for its type.
			// For example, if types 1, 1, 2, 3 arrive at positions 0 to 3 and are bound in order,
			// positions 0, 2 and 3 show headers, and position 1 hides its header.
			if("1".equals(courseTypeId)){
				if(isFirstBasicTrain){
					isFirstBasicTrainLocation = position;
					isFirstBasicTrain = false;
				}
				if(isFirstBasicTrainLocation == position){
					viewHolder.trainTypeLinear.setVisibility(View.VISIBLE);
				}else{
					viewHolder.trainTypeLinear.setVisibility(View.GONE);
				}
				if(isFromHomePage){
					viewHolder.trainTypeText.setText(context.getString(R.string.begin_train));
				}else{
					viewHolder.trainTypeText.setText(context.getString(R.string.basis_train));
				}	
				
				// Type 1 never shows the divider, while types 2 and 3 show it on their header row.
				// This separates later groups from the group above them.
				viewHolder.divierView.setVisibility(View.GONE);
			}else if("2".equals(courseTypeId)){
				if(isFirstMiddle){//中级
					isFirstMiddleLocation = position;
					isFirstMiddle = false;
				}
				if(isFirstMiddleLocation == position){
					viewHolder.divierView.setVisibility(View.VISIBLE);
					viewHolder.trainTypeLinear.setVisibility(View.VISIBLE);
				}else{
					viewHolder.divierView.setVisibility(View.GONE);
					viewHolder.trainTypeLinear.setVisibility(View.GONE);
				}
				viewHolder.trainTypeText.setText(context.getString(R.string.middle_train));
			}else if("3".equals(courseTypeId)){
				if(isFirstHigh){//高级
					isFirstHighLocation = position;
					isFirstHigh = false;
				}
				if(isFirstHighLocation == position){
					viewHolder.divierView.setVisibility(View.VISIBLE);
					viewHolder.trainTypeLinear.setVisibility(View.VISIBLE);
				}else{
					viewHolder.divierView.setVisibility(View.GONE);
					viewHolder.trainTypeLinear.setVisibility(View.GONE);
				}
				viewHolder.trainTypeText.setText(context.getString(R.string.high_train));
			}
			
			
		}else if(this.adapterModule ==  MAIN_PAGE_COURSE_LIST_MODULE){
			MainPageCourseListHolder viewHolder;
			if(view == null){
				viewHolder = new MainPageCourseListHolder();
				view = layoutInflater.inflate(R.layout.main_page_item_course,null);
				viewHolder.initView(view);
				view.setTag(viewHolder);
			}else{ 
				viewHolder = (MainPageCourseListHolder) view.getTag();
			}
			
			String courseId = item.get("courseId").toString();
			String courseName = item.get("courseName").toString();
			String courseTypeId = item.get("courseTypeId").toString();
			String isPopular = item.get("isPopular").toString();
			String participantsNumber = item.get("participantsNumber").toString();
			String courseBackgroundImage = item.get("courseBackgroundImage").toString();
			String isNew = item.get("isNew").toString();
			String isParticipation = item.get("isParticipation").toString();
			String isLocked = item.get("isLocked").toString();
			String canRedeem = item.get("canRedeem").toString();
			
			MyApplication.getInstance().display(viewHolder.courseView, courseBackgroundImage);
			viewHolder.courseName.setText(courseName);
			
			if("1".equals(isNew)){
				viewHolder.courseIsNewLinear.setVisibility(View.VISIBLE);
				viewHolder.courseIsNew.setText(context.getString(R.string.newest));
			}else if("1".equals(isPopular)){
				viewHolder.courseIsNewLinear.setVisibility(View.VISIBLE);
				viewHolder.courseIsNew.setText(context.getString(R.string.hotest));
			}else {
				viewHolder.courseIsNewLinear.setVisibility(View.GONE);
			}
			
			if("0".equals(canRedeem)){
				viewHolder.integralLinear.setVisibility(View.GONE);
			}else{
				viewHolder.integralLinear.setVisibility(View.VISIBLE);
			}
			
			if("1".equals(isLocked)){
				viewHolder.lockLinear.setVisibility(View.VISIBLE);
			}else{
				viewHolder.lockLinear.setVisibility(View.GONE);
			}
			
			if("0".equals(isParticipation)){
				viewHolder.joinedText.setVisibility(View.GONE);
			}else{
				viewHolder.joinedText.setVisibility(View.VISIBLE);
			}
			
			viewHolder.joinPeople.setText(String.format(context.getString(R.string.join_number),participantsNumber));
		}else if(this.adapterModule ==  NOTICE_LIST_MODULE){
			NoticeListHolder viewHolder;
			if(view == null){
				viewHolder = new NoticeListHolder();
				view = layoutInflater.inflate(R.layout.item_notification,null);
				viewHolder.initView(view);
				view.setTag(viewHolder);
			}else{ 
				viewHolder = (NoticeListHolder) view.getTag();
			}
			
			String noticeId = item.get("noticeId").toString();
			String noticeImage = item.get("noticeImage").toString();
			String noticeTitle = item.get("noticeTitle").toString();
			String noticeDescription = item.get("noticeDescription").toString();
			
			viewHolder.itemTitle.setText(noticeTitle);
			viewHolder.itemContent.setText(noticeDescription);
			MyApplication.getInstance().display(viewHolder.itemImg, noticeImage);
		}else if(this.adapterModule ==  BACKGROUND_MUSIC_LIST_MODULE){
			BackgroundMusicListHolder viewHolder;
			if(view == null){
				viewHolder = new BackgroundMusicListHolder();
				view = layoutInflater.inflate(R.layout.item_background_music,null);
				viewHolder.initView(view);
				view.setTag(viewHolder);
			}else{ 
				viewHolder = (BackgroundMusicListHolder) view.getTag();
			}
			
			String musicId = item.get("musicId").toString();
			String musicTitle = item.get("musicTitle").toString();
			String musicImageURL = item.get("musicImageURL").toString();
			String musicSize = item.get("musicSize").toString();
			String musicDuration = item.get("musicDuration").toString();
			String musicAuthor = item.get("musicAuthor").toString();
			String musicDownloaderURL = item.get("musicDownloaderURL").toString();
			String musicIsPopular = item.get("musicIsPopular").toString();
			String musicLikePeople = item.get("musicLikePeople").toString();
			
			
			viewHolder.musicName.setText(musicTitle);
			viewHolder.musicAuthor.setText(musicAuthor);
			viewHolder.musicFileSize.setText(StringUtil.formatFileSize(musicSize));
			// The like count is passed as a format argument of the string resource.
			viewHolder.musicSelectNum.setText(context.getString(R.string.how_many_people_select,musicLikePeople));
			MyApplication.getInstance().display(viewHolder.musicBg, musicImageURL);
			if("1".equals(musicIsPopular)){
				viewHolder.musicNewestMark.setVisibility(View.VISIBLE);
			}else{
				viewHolder.musicNewestMark.setVisibility(View.GONE);
			}
			
			// The local path is the music directory plus the last URL segment with its slash,
			// which is the same derivation as for course videos. The file check below decides both
			// the label and icon, and which tap action is taken.
			String musicLocalPath = Configuration.getMusicDirectoryPath()+ musicDownloaderURL.substring(musicDownloaderURL.lastIndexOf("/"));
			boolean isDowned = false;
			if(FileUtil.fileExists(musicLocalPath)){
				isDowned = true;
				viewHolder.downLinear.setVisibility(View.VISIBLE);
				viewHolder.downText.setText(context.getString(R.string.downed));
				viewHolder.downImg.setImageResource(R.drawable.music_icon_download_pressed);
			}else{
				isDowned = false;
				viewHolder.downLinear.setVisibility(View.VISIBLE);
				viewHolder.downText.setText(context.getString(R.string.down));
				viewHolder.downImg.setImageResource(R.drawable.music_icon_download_normal);
			}
			// These final copies let the listener and download callbacks use this bind's holder
			// and download state. The callbacks update the holder captured at bind time.
			final BaseViewHolder finalViewHolder = viewHolder;
			final boolean finalIsDowned = isDowned;
			if(isOperateMusic){
				viewHolder.parentLinear.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						currentPosition = position;
						// finalIsDowned reflects the file check made when the row was bound, not
						// at tap time. An already present file is handed to the listener with its
						// path and title, and no download starts.
						if(finalIsDowned){
							if(musicFileDownInterface != null){
								musicFileDownInterface.isDowned(position,musicLocalPath,musicTitle);
							}
						}else{
							// The download target is musicLocalPath, so once the file exists the
							// check above sees it on the next bind.
							XUtilsDownFileUtil.getInstance().downFile(musicDownloaderURL, musicLocalPath, new FileDownInterface() {
								@Override
								public void onSuccess(File file) {
									if(musicFileDownInterface != null){
										musicFileDownInterface.onSuccess(file,musicTitle);
									}
									// The row map itself is stored through MusicModel.setData, so
									// the database record has the same keys as the list row.
									MusicModel musicModel = new MusicModel();
									musicModel.setData(item);
									DbManagerUtil.getInstance().insertData(musicModel);
									
									((BackgroundMusicListHolder)finalViewHolder).downText.setText(context.getString(R.string.downed));
									((BackgroundMusicListHolder)finalViewHolder).progressBar.setVisibility(View.GONE);
									((BackgroundMusicListHolder)finalViewHolder).downImg.setImageResource(R.drawable.music_icon_download_pressed);
									((BackgroundMusicListHolder)finalViewHolder).downLinear.setVisibility(View.VISIBLE);
									
									// Rebinding after success runs the file check again, so the
									// row switches to the downloaded state through the normal
									// getView path.
									notifyDataSetChanged();
									
								}
								
								@Override
								public void onLoading(long count, long current, boolean isDownloading) {
									if(musicFileDownInterface != null){
										musicFileDownInterface.onLoading(count, current, isDownloading);
									}
									((BackgroundMusicListHolder)finalViewHolder).progressBar.setMax((int)(count/1000));
									((BackgroundMusicListHolder)finalViewHolder).progressBar.setProgress((int)(current/1000));
								}
								
								@Override
								public void onFailure(String message) {
									// On failure the row returns to its not-downloaded look and
									// hides the progress bar. The row can then be tapped again to
									// retry.
									if(musicFileDownInterface != null){
										musicFileDownInterface.onFailure(message);
									}
									((BackgroundMusicListHolder)finalViewHolder).downText.setText(context.getString(R.string.down));
									((BackgroundMusicListHolder)finalViewHolder).progressBar.setVisibility(View.GONE);
									((BackgroundMusicListHolder)finalViewHolder).downImg.setImageResource(R.drawable.music_icon_download_normal);
									((BackgroundMusicListHolder)finalViewHolder).downLinear.setVisibility(View.VISIBLE);
									
								}
								
								@Override
								public void start() {
									if(musicFileDownInterface != null){
										musicFileDownInterface.start();
									}
									((BackgroundMusicListHolder)finalViewHolder).downText.setText(context.getString(R.string.downing));
									((BackgroundMusicListHolder)finalViewHolder).downLinear.setVisibility(View.GONE);
									((BackgroundMusicListHolder)finalViewHolder).progressBar.setVisibility(View.VISIBLE);
								}
							});}
					}
				});
			}
			
			
		}else if(this.adapterModule ==  MSG_REMIND_SETTING_LIST_MODULE){
			MsgRemindSettingListHolder viewHolder;
			if(view == null){
				viewHolder = new MsgRemindSettingListHolder();
				view = layoutInflater.inflate(R.layout.item_msg_remind_setting,null);
				viewHolder.initView(view);
				view.setTag(viewHolder);
			}else{ 
				viewHolder = (MsgRemindSettingListHolder) view.getTag();
			}
			
			String trainingReminderCycle = item.get("trainingReminderCycle").toString();
			String trainingReminderTime = item.get("trainingReminderTime").toString();
			// Everything from the last colon onward is dropped before conversion, so "08:30:00" is
			// passed as "08:30". A value with no colon gives index -1, and substring then throws
			// StringIndexOutOfBoundsException.
			String newTime = TimeUtil.getUTCDateToDate(trainingReminderTime.substring(0, trainingReminderTime.lastIndexOf(":")));
			viewHolder.promptTime.setText(newTime);
			try {
				// The cycle is a JSON array string, and a parse failure is caught below, leaving
				// the day text as it was. An empty array also leaves promptDay unchanged.
				JSONArray cycleArray = new JSONArray(trainingReminderCycle);
				if(cycleArray != null && cycleArray.length() > 0){
					int length = cycleArray.length();
					String sunRemindDay = "0";
					String monRemindDay = "0";
					String tueRemindDay = "0";
					String wedRemindDay = "0";
					String thuRemindDay = "0";
					String friRemindDay = "0";
					String satRemindDay = "0";
					boolean isEveryDay = false;
					boolean isWorkDay = false;
					String remindStr = "";
					// Days are assigned by array index, with 0 for Sunday through 6 for Saturday,
					// not by the trainingReminderDate field. Entries past index 6 only add to
					// remindStr. Days missing from a shorter array stay "0".
					for (int i = 0; i < length; i++) {
						String trainingReminderDateSelect = cycleArray.optJSONObject(i).optString("trainingReminderDateSelect");
						String trainingReminderDate = cycleArray.optJSONObject(i).optString("trainingReminderDate");
						switch (i) {
						case 0:
							sunRemindDay = trainingReminderDateSelect;
							break;
						case 1:
							monRemindDay = trainingReminderDateSelect;
							break;
						case 2:
							tueRemindDay = trainingReminderDateSelect;
							break;
						case 3:
							wedRemindDay = trainingReminderDateSelect;
							break;
						case 4:
							thuRemindDay = trainingReminderDateSelect;
							break;
						case 5:
							friRemindDay = trainingReminderDateSelect;
							break;
						case 6:
							satRemindDay = trainingReminderDateSelect;
							break;
						}
						
						// Each selected day appends a space and its label, so the text starts with
						// a space. For example, selected entries at indices 1 and 3 give a space,
						// the label for index 1's date, a space, then the label for index 3's
						// date.
						if("1".equals(trainingReminderDateSelect)){
							remindStr += " " + ConversionUtil.formatDayTypeId(context,trainingReminderDate);
						}
					}
					
					// All seven days selected gives the every-day text. This is checked first, so
					// it wins over the workday test.
					if("1".equals(sunRemindDay) && "1".equals(monRemindDay) && "1".equals(tueRemindDay) && "1".equals(wedRemindDay) && "1".equals(thuRemindDay) && "1".equals(friRemindDay) && "1".equals(satRemindDay)){
						isEveryDay = true;
					}
					// Monday to Friday selected with Sunday and Saturday not selected gives the
					// workday text. Any other pattern falls back to the list of day labels.
					if("0".equals(sunRemindDay) && "1".equals(monRemindDay) && "1".equals(tueRemindDay) && "1".equals(wedRemindDay) && "1".equals(thuRemindDay) && "1".equals(friRemindDay) && "0".equals(satRemindDay)){
						isWorkDay = true;
					}
					if(isEveryDay){
						viewHolder.promptDay.setText(context.getString(R.string.every_day));
					}else if(isWorkDay){
						viewHolder.promptDay.setText(context.getString(R.string.work_day));
					}else{
						viewHolder.promptDay.setText(remindStr);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}else if(this.adapterModule ==  TRAIN_HISTORY_LIST_MODULE){
			HistoryListHolder viewHolder;
			if(view == null){
				viewHolder = new HistoryListHolder();
				view = layoutInflater.inflate(R.layout.item_train_history,null);
				viewHolder.initView(view);
				view.setTag(viewHolder);
			}else{ 
				viewHolder = (HistoryListHolder) view.getTag();
			}
			
			String trainingDate = item.get("trainingDate").toString();
			String trainingDayTotalTime = item.get("trainingDayTotalTime").toString();
			String trainingDayTotalCalories = item.get("trainingDayTotalCalories").toString();
			String trainingList = item.get("trainingList").toString();
			
			// The day total time is parsed as an int and handed to TimeUtil.calSecond. Calories
			// are divided by 1000, as in the course rows.
			viewHolder.trainAllDateText.setText(TimeUtil.getChineseMonthDay(trainingDate));//日期
			viewHolder.trainAllTimeText.setText(TimeUtil.calSecond(Integer.parseInt(trainingDayTotalTime)));
			viewHolder.trainAllFatText.setText(StringUtil.getMathRound(Double.parseDouble(trainingDayTotalCalories) / 1000));
			//解析数组
			try {
				JSONArray trainingListArray = new JSONArray(trainingList);
				if(trainingListArray != null){// 空列表也换上新的适配器，不留上一天的训练
					// A fresh inner adapter is built on every bind of a day row. addAllData clears
					// it and resets its header flags, so a recycled row never keeps the previous
					// day's entries.
					final CommonAdapter itemAdapter = new CommonAdapter(context,CommonAdapter.TRAIN_HISTORY_LIST_ITEM_MODULE);
					viewHolder.trainListView.setAdapter(itemAdapter);
					itemAdapter.addAllData(JsonUtil.getMapList(trainingListArray));
					// This runs after addAllData, so it sees the inner adapter already filled with
					// this day's rows.
					StringUtil.setListViewHeightBasedOnChildren(viewHolder.trainListView);
					viewHolder.trainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// The tapped row is read from the inner adapter, so the position is
							// relative to this day's list, not the outer one.
							Map<String, Object> currentItem = itemAdapter.getCurrentItem(position);
							Intent intent = new Intent(context,TrainHistoryDetailActivity.class);
							// Each extra is copied as a string. A missing key in the inner row map
							// throws NullPointerException before the activity starts.
							intent.putExtra("trainingCouseName", currentItem.get("trainingCouseName").toString());
							intent.putExtra("trainingTimeLength", currentItem.get("trainingTimeLength").toString());
							intent.putExtra("trainingCalories", currentItem.get("trainingCalories").toString());
							intent.putExtra("trainingDate", currentItem.get("trainingDate").toString());
							intent.putExtra("trainingFeeling", currentItem.get("trainingFeeling").toString());
							intent.putExtra("trainingAddress", currentItem.get("trainingAddress").toString());
							intent.putExtra("trainingLatitude", currentItem.get("trainingLatitude").toString());
							intent.putExtra("trainingLongitude", currentItem.get("trainingLongitude").toString());
							context.startActivity(intent);
							
						}
						
					});
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			
		}else if(this.adapterModule ==  TRAIN_HISTORY_LIST_ITEM_MODULE){
			HistoryListItemHolder viewHolder;
			if(view == null){
				viewHolder = new HistoryListItemHolder();
				view = layoutInflater.inflate(R.layout.item_train_history_item,null);
				viewHolder.initView(view);
				view.setTag(viewHolder);
			}else{ 
				viewHolder = (HistoryListItemHolder) view.getTag();
			}
			
			String trainingCouseName = item.get("trainingCouseName").toString();//训练标题
			String trainingTimeLength = item.get("trainingTimeLength").toString();//训练时常
			String trainingCalories = item.get("trainingCalories").toString();//消耗卡路里
			String trainingFeeling = item.get("trainingFeeling").toString();//训练感受
			
			viewHolder.trainTitleText.setText(trainingCouseName);
			// The time length must be an integer string, and the calories string must parse as a
			// double. Otherwise parsing throws before the row is bound.
			viewHolder.trainTimeText.setText(TimeUtil.calSecond(Integer.parseInt(trainingTimeLength)));
			viewHolder.trainFatText.setText(StringUtil.getMathRound(Double.parseDouble(trainingCalories) / 1000));
			// The feeling value and the trainGeneral image view are handed to ConversionUtil
			// together, which sets that view for this row.
			ConversionUtil.formatTrainFeelToImageView(context,trainingFeeling, viewHolder.trainGeneral);
			
		}
		return view;
	}

	/**
	 * Base type of every holder, so getView can keep one reference type. initView does nothing
	 * here, and each subclass looks up its own views by id.
	 */
	class BaseViewHolder
	{
		void initView(View view){
			
		}
	}
	
	/**
	 * Holder for both home page training modules, which share the item_home_page layout.
	 */
	class HomePageTrainHolder extends BaseViewHolder
	{
		private ImageView courseView;//课程图片
		private TextView courseName;//课程名称
		private TextView courseFinishNum;//课程完成次数
		private TextView courseTime;//课程训练时长，消耗热量
		private LinearLayout courseStatus;//课程中视频是否存在
		
		@Override
		void initView(View view) {
			super.initView(view);
			courseView = (ImageView) view.findViewById(R.id.courseView);
			courseName = (TextView) view.findViewById(R.id.courseName);
			courseFinishNum = (TextView) view.findViewById(R.id.courseFinishNum);
			courseTime = (TextView) view.findViewById(R.id.courseTime);
			courseStatus = (LinearLayout) view.findViewById(R.id.courseStatus);
		}
	}
	
	/**
	 * Holder for item_course rows. It includes the type header and divider views that only
	 * COURSE_LIST_MODULE uses.
	 */
	class CourseListHolder extends BaseViewHolder
	{
		private ImageView courseView;//课程图片
		private TextView courseName;//课程名称
		private TextView courseIsNew;//最新标志
		private LinearLayout integralLinear;//可否兑换标志
		private LinearLayout lockLinear;//存储是否锁定
		private LinearLayout recommendLinear;//课程是否推荐
		private TextView joinPeople;//参与人数
		private LinearLayout courseIsNewLinear;//是否是最新
		private LinearLayout trainTypeLinear;//课程类型标志
		private TextView trainTypeText;//课程类型如：中级训练
		private TextView joinedText;//已参加标志
		private View divierView;
		
		@Override
		void initView(View view) {
			super.initView(view);
			courseView = (ImageView) view.findViewById(R.id.courseView);
			courseName = (TextView) view.findViewById(R.id.courseName);
			courseIsNew = (TextView) view.findViewById(R.id.courseIsNew);
			integralLinear = (LinearLayout) view.findViewById(R.id.integralLinear);
			lockLinear = (LinearLayout) view.findViewById(R.id.lockLinear);
			recommendLinear = (LinearLayout) view.findViewById(R.id.recommendLinear);
			courseIsNewLinear = (LinearLayout) view.findViewById(R.id.courseIsNewLinear);
			trainTypeLinear = (LinearLayout) view.findViewById(R.id.trainTypeLinear);
			joinedText = (TextView) view.findViewById(R.id.joinedText);
			joinPeople = (TextView) view.findViewById(R.id.joinPeople);
			trainTypeText = (TextView) view.findViewById(R.id.trainTypeText);
			divierView = (View) view.findViewById(R.id.divierView);
		}
	}
	
	/**
	 * Holder for main_page_item_course rows. It matches CourseListHolder without the header text,
	 * header view and divider.
	 */
	class MainPageCourseListHolder extends BaseViewHolder
	{
		private ImageView courseView;//课程图片
		private TextView courseName;//课程名称
		private TextView courseIsNew;//最新标志
		private LinearLayout integralLinear;//可否兑换标志
		private LinearLayout lockLinear;//存储是否锁定
		private LinearLayout recommendLinear;//课程是否推荐
		private TextView joinPeople;//参与人数
		private LinearLayout courseIsNewLinear;//是否是最新
		private TextView joinedText;//已参加标志
		
		@Override
		void initView(View view) {
			super.initView(view);
			courseView = (ImageView) view.findViewById(R.id.courseView);
			courseName = (TextView) view.findViewById(R.id.courseName);
			courseIsNew = (TextView) view.findViewById(R.id.courseIsNew);
			integralLinear = (LinearLayout) view.findViewById(R.id.integralLinear);
			lockLinear = (LinearLayout) view.findViewById(R.id.lockLinear);
			recommendLinear = (LinearLayout) view.findViewById(R.id.recommendLinear);
			courseIsNewLinear = (LinearLayout) view.findViewById(R.id.courseIsNewLinear);
			joinedText = (TextView) view.findViewById(R.id.joinedText);
			joinPeople = (TextView) view.findViewById(R.id.joinPeople);
		}
	}
	
	
	class NoticeListHolder extends BaseViewHolder
	{
		private ImageView itemImg;//图片
		private TextView itemTitle;//标题
		private TextView itemContent;//内容
		
		@Override
		void initView(View view) {
			super.initView(view);
			itemImg = (ImageView) view.findViewById(R.id.itemImg);
			itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			itemContent = (TextView) view.findViewById(R.id.itemContent);
		}
	}
	
	/**
	 * Holder for music rows. The download callbacks keep a reference to it and change downText,
	 * downImg, downLinear and progressBar as a download starts, progresses, succeeds or fails.
	 */
	class BackgroundMusicListHolder extends BaseViewHolder
	{
		private ImageView downImg;
		private ImageView musicBg;
		private TextView musicName;
		private TextView musicAuthor;
		private TextView musicFileSize;
		private TextView musicSelectNum;
		private LinearLayout downLinear;
		private TextView downText;
		private RelativeLayout parentLinear;
		private LinearLayout musicNewestMark;
		private ProgressBar progressBar;
		private LinearLayout buyLinear;
		
		@Override
		void initView(View view) {
			super.initView(view);
			downImg = (ImageView) view.findViewById(R.id.downImg);
			musicBg = (ImageView) view.findViewById(R.id.musicBg);
			musicName = (TextView) view.findViewById(R.id.musicName);
			musicAuthor = (TextView) view.findViewById(R.id.musicAuthor);
			musicFileSize = (TextView) view.findViewById(R.id.musicFileSize);
			musicSelectNum = (TextView) view.findViewById(R.id.musicSelectNum);
			downText = (TextView) view.findViewById(R.id.downText);
			parentLinear = (RelativeLayout) view.findViewById(R.id.parentLinear);
			musicNewestMark = (LinearLayout) view.findViewById(R.id.musicNewestMark);
			downLinear = (LinearLayout) view.findViewById(R.id.downLinear);
			buyLinear = (LinearLayout) view.findViewById(R.id.buyLinear);
			progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		}
	}
	
	class MsgRemindSettingListHolder extends BaseViewHolder
	{
		private TextView promptTime;
		private TextView promptDay;
		
		@Override
		void initView(View view) {
			super.initView(view);
			promptTime = (TextView) view.findViewById(R.id.promptTime);
			promptDay = (TextView) view.findViewById(R.id.promptDay);
		}
	}
	
	/**
	 * Holder for one training day. trainListView receives a new CommonAdapter in
	 * TRAIN_HISTORY_LIST_ITEM_MODULE on each bind.
	 */
	class HistoryListHolder extends BaseViewHolder
	{
		private TextView trainAllDateText;
		private TextView trainAllTimeText;
		private TextView trainAllFatText;
		private ListView trainListView;
		
		@Override
		void initView(View view) {
			super.initView(view);
			trainAllDateText = (TextView) view.findViewById(R.id.trainAllDateText);
			trainAllTimeText = (TextView) view.findViewById(R.id.trainAllTimeText);
			trainAllFatText = (TextView) view.findViewById(R.id.trainAllFatText);
			trainListView = (ListView) view.findViewById(R.id.trainListView);
		}
	}
	
	/**
	 * Holder for one training session inside a day's nested list. Only the title, time, calories
	 * and feeling views are bound.
	 */
	class HistoryListItemHolder extends BaseViewHolder
	{
		private TextView trainTitleText;
		private TextView trainTimeText;
		private TextView trainFatText;
		private ImageView trainImg;
		private ImageView trainGeneral;
		@Override
		void initView(View view) {
			super.initView(view);
			trainTitleText = (TextView) view.findViewById(R.id.trainTitleText);
			trainTimeText = (TextView) view.findViewById(R.id.trainTimeText);
			trainFatText = (TextView) view.findViewById(R.id.trainFatText);
			trainImg = (ImageView) view.findViewById(R.id.trainImg);
			trainGeneral = (ImageView) view.findViewById(R.id.trainGeneral);
		}
	}
}
