/*
 * Builds and shows the app's modal prompts: a progress spinner, reminder toasts, two-button and
 * one-button hints, course-completion and feedback screens, quit sheets, a reminder-time picker,
 * share-platform pickers, a background-music panel and a badge card. Most methods return null for
 * a null context; otherwise they inflate a layout into either a platform AlertDialog or a
 * DialogPlus and wire the tappable views to dismiss it and report the choice through a callback
 * interface from the caller. Every dialog is already on screen when its method returns. Choices
 * made inside a dialog live in one-element arrays captured by the listeners, except on the badge
 * card, which keeps its snapshot and share flag in static fields shared by all calls.
 */
package com.example.iTaiChiAndroid.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.adapter.CommonAdapter;
import com.example.iTaiChiAndroid.interfaces.BackGroundMusicInterface;
import com.example.iTaiChiAndroid.interfaces.BadgeViewInterface;
import com.example.iTaiChiAndroid.interfaces.CompleteTrainFeelInterface;
import com.example.iTaiChiAndroid.interfaces.CourseTrainModelInterface;
import com.example.iTaiChiAndroid.interfaces.DialogClickInterface;
import com.example.iTaiChiAndroid.interfaces.DialogRemindTimeClickInterface;
import com.example.iTaiChiAndroid.interfaces.ShareInterface;
import com.example.iTaiChiAndroid.interfaces.SharePlatformInterface;
import com.example.iTaiChiAndroid.interfaces.ShareResultInterface;
import com.example.iTaiChiAndroid.uitls.DataRequestUtil;
import com.example.iTaiChiAndroid.uitls.RemindDilog;
import com.example.iTaiChiAndroid.view.PickerView;
import com.example.iTaiChiAndroid.view.PullToRefreshView;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.ArrayList;
import java.util.List;

public class PromptUtil {
	private static final String TAG = PromptUtil.class.getSimpleName();
	/**
	 * The private constructor blocks instantiation, since every member is static.
	 */
	private PromptUtil(){}

	//自定义弹框
	static Dialog dialog = null;
	
	/**
	 * Returns an already-shown, semi-transparent spinner dialog that shows the given message, or
	 * null when context is null. Passing a listener makes the dialog cancelable and routes cancels
	 * to it. Passing null makes it non-cancelable, so the caller must dismiss it.
	 */
	public static Dialog showProgressMessage(String message, Context context,
											 DialogInterface.OnCancelListener listener){
		if(context == null){
			return null;
		}else {
			// The progressDialogStyle theme is applied through the builder, so the dialog's look
			// comes from that style and not from code.
			final AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.progressDialogStyle);
			final AlertDialog mDialog = builder.create();
			// The window is shown before it is sized and styled, so the DialogWidth and
			// DialogHeight dimensions and the alpha below are applied to the live window.
			mDialog.show();
			mDialog.getWindow().setLayout((int)context.getResources().getDimension(R.dimen.DialogWidth), (int)context.getResources().getDimension(R.dimen.DialogHeight));
			final WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
			// An alpha of 0.6 makes the whole dialog window 60% opaque, spinner and text included.
			lp.alpha = 0.6f;
			mDialog.getWindow().setAttributes(lp);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The layout is inflated with no parent, so the width set on its layout params below
			// only applies when the inflated root already carries params.
			View view = inflater.inflate(R.layout.common_progress_dialog, null);
			
			Integer deviceW = DeviceUtil.getDeviceW(context);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// The width cap only runs for a known, positive screen width. For example, a 1080 px
			// screen gives a cap of (int)(1080 * 0.7) = 756.
			if(deviceW != null && deviceW > 0){
				if(view.getWidth()>(deviceW*0.7)){
					params.width = (int)(deviceW*0.7);	//弹框宽度为屏幕的70%
				}
			}
				
			ImageView bar = (ImageView) view.findViewById(R.id.common_progress_bar);
			TextView msgTV = (TextView) view.findViewById(R.id.common_progress_msg);
			// The spinner is a frame animation held as the ImageView's background, so the
			// common_progress_bar drawable must be an AnimationDrawable or this cast fails.
			final AnimationDrawable anim=(AnimationDrawable)bar.getBackground();
			msgTV.setText(message);

			mDialog.setContentView(view);
			// Stopping the frame animation on dismiss keeps it from running after the dialog has
			// gone, whatever closes the dialog.
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					anim.stop();
				}
			});
			// A non-null listener turns on back-key cancel. With null, the back key cannot close
			// the dialog.
			if(listener!=null){
				mDialog.setCancelable(true);
				mDialog.setOnCancelListener(listener);
			}else{
				mDialog.setCancelable(false);
			}
			// The animation starts only after the content view is attached and every listener is
			// set.
			anim.start();
			
			return mDialog;	
		}
	}

	/**
	 * Shows the message in a RemindDilog with mode 1. Unlike most methods here, it has no null
	 * check, and it casts context to Activity, so context must be a non-null Activity. isShowLong
	 * is not read.
	 */
	public static void showToastMessage(String message, Context context, boolean isShowLong){
			RemindDilog remindDilog =new RemindDilog((Activity)context,1);
			remindDilog.setString(message);
			remindDilog.showDialog();
	}

	/**
	 * Same as showToastMessage but builds the RemindDilog with mode 0, used for error messages.
	 * context must be an Activity.
	 */
	public static void showToastErrorMessage(String message, Context context){
			RemindDilog remindDilog =new RemindDilog((Activity)context,0);
			remindDilog.setString(message);
			remindDilog.showDialog();
	}

	/**
	 * 课程选择--训练模式
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Dialog showCourseTrainSelectMessage(final Context context,
											 DialogInterface.OnCancelListener listener,final CourseTrainModelInterface courseTrainModelInterface){

		// One-element arrays let the anonymous listeners below change the selected mode, the
		// confirm flag and the spinner reference after this method returns. modelType defaults to
		// 0, so pressing start without tapping either option picks mode 0.
		final Dialog[] progressDialog = {null};
		final int[] modelType = {0};
		final boolean[] isClickEnsureBtn = {false};
		if(context == null){
			return null;
		}else {
			// DialogPlus is cancelable here, so a back press or outside tap dismisses it without
			// setting isClickEnsureBtn, and selectedMode is then not called.
			final DialogPlus dialogPlus = DialogPlus.newDialog(context)
				.setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.dialog_train_model_select))
				.setContentBackgroundResource(R.drawable.classes_popup_pattern)
				.setGravity(Gravity.CENTER)
				.setCancelable(true)
				.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
				.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
				.setOnDismissListener(new com.orhanobut.dialogplus.OnDismissListener() {
					@Override
					public void onDismiss(DialogPlus dialog) {
						// The dismiss listener closes the loading spinner opened by startBtn
						// before it passes on the chosen mode, so the caller receives selectedMode
						// with the spinner already gone.
						if(progressDialog[0]!=null){
							progressDialog[0].dismiss();
						}
						// selectedMode is only reported when the dialog was closed through
						// startBtn. With 0 or 1 from the option taps, the caller gets modelType as
						// it stood at dismissal.
						if(isClickEnsureBtn[0]){
							courseTrainModelInterface.selectedMode(modelType[0]);
						}
					}
				}).create();
			View view = dialogPlus.getHolderView();
			final ImageView trainModelImg = (ImageView)view.findViewById(R.id.trainModelImg);
			final ImageView studyModelImg = (ImageView)view.findViewById(R.id.studyModelImg);
			Button startBtn = (Button) view.findViewById(R.id.startBtn);
			trainModelImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping trainModelImg picks mode 0 and swaps the two check icons so only
					// this option shows as pressed.
					modelType[0] = 0;
					trainModelImg.setImageResource(R.drawable.signup_icon_choose_pressed);
					studyModelImg.setImageResource(R.drawable.signup_icon_choose_normal);
				}
			});
			studyModelImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping studyModelImg picks mode 1 and mirrors the icon swap.
					modelType[0] = 1;
					trainModelImg.setImageResource(R.drawable.signup_icon_choose_normal);
					studyModelImg.setImageResource(R.drawable.signup_icon_choose_pressed);
				}
			});

			startBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// dismiss() is requested first and the flag and spinner are set right after
					// it. The dismiss listener reads both, so it depends on DialogPlus calling it
					// once these assignments have run.
					dialogPlus.dismiss();
					isClickEnsureBtn[0] =true;
					// The loading spinner gets a null cancel listener, so the user cannot cancel
					// it. It stays up until the dismiss listener above closes it.
					progressDialog[0] = showProgressMessage(context.getString(R.string.data_loading), context, null);
					progressDialog[0].show();
				}
			});
			dialogPlus.show();
			return dialog;

		}
	}

	/**
	 * false情况提示对话框
	 * @param context
	 * @param title
	 * @param cancelStr
	 * @param ensureStr
	 */
	public static DialogPlus showMessageHint(Context context, String title, String cancelStr, String ensureStr, final DialogClickInterface dialogClickInterface){
		// The hint is not cancelable, so the user must pick one of the two buttons, and exactly
		// one callback runs for each display.
		final DialogPlus dialogPlus;
		if(context == null){
			return null;
		}else {
			dialogPlus = DialogPlus.newDialog(context)
					.setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.dialog_message_hint))
					.setGravity(Gravity.CENTER)
					.setCancelable(false)
					.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
					.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
					.create();
			View view = dialogPlus.getHolderView();
			TextView dialogTitle = (TextView) view.findViewById(R.id.dialogTitle);
			TextView cancelText = (TextView) view.findViewById(R.id.cancelText);
			TextView okText = (TextView) view.findViewById(R.id.okText);
			LinearLayout cancelLinear = (LinearLayout) view.findViewById(R.id.cancelLinear);
			LinearLayout okLinear = (LinearLayout) view.findViewById(R.id.okLinear);
			dialogTitle.setText(title);
			cancelText.setText(cancelStr);
			okText.setText(ensureStr);
			// Both the cancel text and its enclosing layout get the same handler, so a tap on
			// either area counts. Each handler dismisses first and then calls back.
			cancelLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogPlus.dismiss();
					dialogClickInterface.cancel();
				}
			});

			cancelText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogPlus.dismiss();
					dialogClickInterface.cancel();
				}
			});

			// okText and okLinear both dismiss and then call ensure, which mirrors the cancel
			// pair.
			okText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogPlus.dismiss();
					dialogClickInterface.ensure();
				}
			});

			okLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogPlus.dismiss();
					dialogClickInterface.ensure();
				}
			});
			dialogPlus.show();
			return dialogPlus;
		}
	}

	/**
	 * 完成预定次数
	 * @param context
	 * @param trainTime
	 * @param trainFat
	 */
	public static DialogPlus showFinishCourse(Context context, String trainTime, String trainFat, final DialogClickInterface dialogClickInterface){
		// trainTime and trainFat must be numeric strings. Double.parseDouble throws on null or
		// non-numeric input, and nothing here catches it, so the dialog is never shown in that
		// case.
		final DialogPlus dialogPlus;
		if(context == null){
			return null;
		}else {
			dialogPlus = DialogPlus.newDialog(context)
					.setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.dialog_finish_course))
					.setGravity(Gravity.CENTER)
					.setCancelable(false)
					.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
					.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
					.create();
			View view = dialogPlus.getHolderView();
			TextView finishDayText = (TextView) view.findViewById(R.id.finishDayText);
			TextView finishConsumeText = (TextView) view.findViewById(R.id.finishConsumeText);
			Button ensureBtn = (Button) view.findViewById(R.id.ensureBtn);
			// trainTime is divided by 60 before rounding, so "600" becomes 10.0, and trainFat is
			// divided by 1000, so "2500" becomes 2.5. StringUtil.getMathRound then formats each
			// value.
			finishDayText.setText(StringUtil.getMathRound(Double.parseDouble(trainTime)/60));
			finishConsumeText.setText(StringUtil.getMathRound(Double.parseDouble(trainFat)/1000));
			ensureBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogPlus.dismiss();
					dialogClickInterface.ensure();
				}
			});
			dialogPlus.show();
			return dialogPlus;
		}
	}

	/**
	 * 以完成预约课程
	 * @param context
	 * @param consecutiveDays
	 * @param badgeImgURL
	 */
	public static DialogPlus showFinishCourseResult(Context context, String consecutiveDays, String badgeImgURL, final DialogClickInterface dialogClickInterface){
		// Shows a non-cancelable thank-you card with the consecutive-day count and an optional
		// badge image. Its single button dismisses the card and then calls ensure.
		final DialogPlus dialogPlus;
		if(context == null){
			return null;
		}else {
			dialogPlus = DialogPlus.newDialog(context)
					.setContentBackgroundResource(R.drawable.classes_popup_unfinish)
					.setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.dialog_thank_you))
					.setGravity(Gravity.CENTER)
					.setCancelable(false)
					.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
					.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
					.create();
			View view = dialogPlus.getHolderView();

			TextView daysText = (TextView) view.findViewById(R.id.daysText);
			Button ensureBtn = (Button) view.findViewById(R.id.ensureBtn);
			ImageView badgeImg =(ImageView) view.findViewById(R.id.badgeImg);
			// consecutiveDays is dropped as is into the format placeholder of thank_you_hint_two.
			// It is not parsed, so any string is accepted.
			daysText.setText(String.format(context.getString(R.string.thank_you_hint_two),consecutiveDays));
			// The badge image is only loaded for a non-empty URL. Otherwise badgeImg keeps
			// whatever its layout defines.
			if(!StringUtil.isEmpty(badgeImgURL)){
				MyApplication.getInstance().displayNoRound(badgeImg, badgeImgURL);
			}

			ensureBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogPlus.dismiss();
					dialogClickInterface.ensure();
				}
			});
			dialogPlus.show();
			return dialogPlus;
		}
	}

	/**
	 * 完成所有课程提示
	 * @param context
	 * @param courseName
	 * @param coursePoint
	 * @param trainTime
	 * @param trainFat
	 * @param listener
	 * @return
	 */
	public static Dialog showFinishAllTimeCourseResult(Context context, String courseName, String coursePoint, String trainTime, String trainFat, boolean isStandVideo,final CompleteTrainFeelInterface completeTrainFeelInterface,
													   final OnRestartListener listener){
		// The whole build runs inside try, so any exception returns null. That covers a context
		// that is not an Activity, a missing view, and trainTime or trainFat that fail to parse.
		// The dialog may already be on screen by then, since show() runs early.
		if(context == null){
			return null;
		}else {
			try{
				final AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.MyDialogStyle);
				final AlertDialog mDialog = builder.create();
				// show() runs before the window is resized and given content, so the display-sized
				// width and height below are applied to the live window and the dialog fills the
				// screen.
				mDialog.show();
				final Window window = mDialog.getWindow();
				WindowManager windowManager = ((Activity) context).getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				final WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
				lp.width = display.getWidth();
				lp.height = display.getHeight();
				window.setAttributes(lp);
				window.setContentView(R.layout.dialog_finish_course_result);
				final TextView skipText = (TextView) window.findViewById(R.id.skipText);
				final ImageView finishImg  = (ImageView) window.findViewById(R.id.finishImg);
				final ImageView firstFeelImg  = (ImageView) window.findViewById(R.id.firstFeelImg);
				final ImageView secondFeelImg  = (ImageView) window.findViewById(R.id.secondFeelImg);
				final ImageView thirdFeelImg  = (ImageView) window.findViewById(R.id.thirdFeelImg);
				final ImageView fouthFeelImg  = (ImageView) window.findViewById(R.id.fouthFeelImg);
				final ImageView fivthFeelImg  = (ImageView) window.findViewById(R.id.fivthFeelImg);
				final ImageView restartVideo = (ImageView) window.findViewById(R.id.video_restart);
				// skipText and finishImg both report feel "0", meaning no rating was picked, while
				// the five feel images report "5" down to "1" from first to fifth.
				skipText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						completeTrainFeelInterface.selectFeel("0");
					}
				});

				finishImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						completeTrainFeelInterface.selectFeel("0");
					}
				});

				firstFeelImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						completeTrainFeelInterface.selectFeel("5");
					}
				});

				secondFeelImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						completeTrainFeelInterface.selectFeel("4");
					}
				});

				thirdFeelImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						completeTrainFeelInterface.selectFeel("3");
					}
				});

				fouthFeelImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						completeTrainFeelInterface.selectFeel("2");
					}
				});

				fivthFeelImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						completeTrainFeelInterface.selectFeel("1");
					}
				});
				// restartVideo dismisses and calls listener.onRestart instead of reporting a feel,
				// so listener must be non-null whenever this button can be tapped.
				restartVideo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						listener.onRestart();
					}
				});
				TextView finishCourseName = (TextView) window.findViewById(R.id.finishCourseName);
				finishCourseName.setText(courseName);
				TextView finishPointName = (TextView) window.findViewById(R.id.finishPointName);
				// coursePoint is inserted as a string into the points_hint format. trainTime and
				// trainFat below go through the same /60 and /1000 scaling as in showFinishCourse.
				finishPointName.setText(String.format(context.getString(R.string.points_hint), coursePoint));
				TextView finishDayText = (TextView) window.findViewById(R.id.finishDayText);
				finishDayText.setText(StringUtil.getMathRound(Double.parseDouble(trainTime)/60));
				TextView finishConsumeText = (TextView) window.findViewById(R.id.finishConsumeText);
				finishConsumeText.setText(StringUtil.getMathRound(Double.parseDouble(trainFat)/1000));
				// For a stand video, both course summary views are hidden. The feel choices and
				// the restart button stay visible.
				if (isStandVideo){
					window.findViewById(R.id.dialog_finish_courseView).setVisibility(View.GONE);
					window.findViewById(R.id.dialog_finish_courseViews).setVisibility(View.GONE);
				}
				mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
					}
				});
				// The dialog is cancelable, so a back press closes it without any feel or restart
				// callback.
				mDialog.setCancelable(true);
				return mDialog;
			}catch (Exception e){
				return null;
			}

		}
	}

	/**
	 * 观看视频直接上课提示框
	 * @param context
	 * @param dialogClickInterface
	 * @return
     */
	public static Dialog showQuitCourseSelect(Context context, final DialogClickInterface dialogClickInterface){
		// Shows a full-width bottom sheet with three actions: bgMusicBtn reports cancel,
		// quitCourseBtn reports ensure, and cancelBtn only closes the sheet. context must be an
		// Activity for the window-manager cast.
		if(context == null){
			return null;
		}else {
			final AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.MyDialogStyle);
			final AlertDialog mDialog = builder.create();
			mDialog.show();
			final Window window = mDialog.getWindow();
			WindowManager windowManager = ((Activity) context).getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			final WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
			// Only the width is set to the display width, so with the bottom gravity below the
			// sheet keeps its content height.
			lp.width = display.getWidth();
			window.setAttributes(lp);
			window.setGravity(Gravity.BOTTOM);
			window.setContentView(R.layout.dialog_quit_course);
			final LinearLayout quitCourseBtn = (LinearLayout) window.findViewById(R.id.quitCourseBtn);
			final LinearLayout bgMusicBtn = (LinearLayout) window.findViewById(R.id.bgMusicBtn);
			final LinearLayout cancelBtn = (LinearLayout) window.findViewById(R.id.cancelBtn);
			// bgMusicBtn is tied to cancel() on the callback, so the caller's cancel handler
			// carries the background-music action for this sheet.
			bgMusicBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
					dialogClickInterface.cancel();

				}
			});

			quitCourseBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
					dialogClickInterface.ensure();
				}
			});

			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
			// The empty dismiss listener means a back press or a cancelBtn tap closes the sheet
			// with no callback at all.
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
			mDialog.setCancelable(true);
			return mDialog;
		}
	}

	/**
	 * Shows a full-width bottom confirm sheet. ensureBtn dismisses and calls ensure; cancelBtn, a
	 * back press or an outside tap closes it with no callback. context must be an Activity.
	 */
	public static Dialog showQuitCourse(Context context, final DialogClickInterface dialogClickInterface){
		if(context == null){
			return null;
		}else {
			final AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.MyDialogStyle);
			final AlertDialog mDialog = builder.create();
			mDialog.show();
			final Window window = mDialog.getWindow();
			WindowManager windowManager = ((Activity) context).getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			final WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
			lp.width = display.getWidth();
			window.setAttributes(lp);
			window.setGravity(Gravity.BOTTOM);
			window.setContentView(R.layout.dialog_quit_course_prompt);
			final LinearLayout ensureBtn = (LinearLayout) window.findViewById(R.id.ensureBtn);
			final LinearLayout cancelBtn = (LinearLayout) window.findViewById(R.id.cancelBtn);

			ensureBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
					dialogClickInterface.ensure();
				}
			});

			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
			mDialog.setCancelable(true);
			return mDialog;
		}
	}

	/**
	 * The picker defaults are "12" and "30". If the user confirms without scrolling a picker,
	 * those values are reported, whatever the pickers first display.
	 */
	public static Dialog showRemindTime(Context context, final DialogRemindTimeClickInterface dialogClickInterface){
		final String[] hourStr = {"12"};
		final String[] minuteStr = {"30"};
		if(context == null){
			return null;
		}else {
			// The DialogPlus is created without a cancelable setting, so back-press behaviour
			// follows the library default. Any such dismiss skips ensure.
			final DialogPlus dialogPlus = DialogPlus.newDialog(context)
				.setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.dialog_choose_remind_time))
				.setGravity(Gravity.BOTTOM)
				.create();
			View view = dialogPlus.getHolderView();
			TextView cancelText = (TextView)view.findViewById(R.id.cancelText);
			TextView ensureText =(TextView)view.findViewById(R.id.ensureText);
			PickerView hourPickerView = (PickerView)view.findViewById(R.id.hourPickerView);
			List<String> hourList = new ArrayList<>();
			// Builds 24 zero-padded hour labels, "00" through "23": i=5 gives "05" and i=12 gives
			// "12".
			for(int i=0;i<24;i++){
				if(i<10) {
					hourList.add("0"+i);
				}else {
					hourList.add(""+i);
				}
			}
			hourPickerView.setData(hourList);
			PickerView minutePickerView = (PickerView)view.findViewById(R.id.minutePickerView);
			List<String> minuteList = new ArrayList<>();
			// Builds four quarter-hour labels, "00", "15", "30" and "45": i=0 gives 0, which is
			// under 10 and padded to "00"; i=1 gives 15, which is used as is.
			for(int i=0;i<4;i++){
				if(i*15<10) {
					minuteList.add("0"+i*15);
				}else {
					minuteList.add(""+i*15);
				}
			}
			minutePickerView.setData(minuteList);
			// Each picker stores the label the user lands on, so ensure receives the same
			// zero-padded strings built above.
			hourPickerView.setOnSelectListener(new PickerView.onSelectListener() {
				@Override
				public void onSelect(String text) {
					hourStr[0] = text;
				}
			});

			minutePickerView.setOnSelectListener(new PickerView.onSelectListener() {
				@Override
				public void onSelect(String text) {
					minuteStr[0] = text;
				}
			});

			ensureText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogPlus.dismiss();
					// Confirming dismisses the sheet, then passes the hour and minute strings, for
					// example "07" and "45", to the callback.
					dialogClickInterface.ensure(hourStr[0], minuteStr[0]);
				}
			});

			cancelText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogPlus.dismiss();
				}
			});
			dialogPlus.show();
			return dialog;
		}
	}

	/**
	 * 分享选择平台
	 * @param context
	 * @param dialogClickInterface
	 * @return
     */
	public static Dialog showShare(Context context, final ShareInterface dialogClickInterface){
		// Shows the share bottom sheet and only reports a platform code: fbLinear 1, googleLinear
		// 2, lineLinear 3, sinaLinear 4, wechatLinear 5, wechatFriendLinear 6, moreLinear 7. The
		// caller does the sharing itself.
		if(context == null){
			return null;
		}else {
			final DialogPlus dialogPlus = DialogPlus.newDialog(context)
				.setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.dialog_share))
				.setGravity(Gravity.BOTTOM)
				.create();
			View view = dialogPlus.getHolderView();
			TextView cancelText = (TextView)view.findViewById(R.id.cancelText);
			LinearLayout fbLinear = (LinearLayout)view.findViewById(R.id.fbLinear);
			LinearLayout googleLinear = (LinearLayout)view.findViewById(R.id.googleLinear);
			LinearLayout lineLinear = (LinearLayout)view.findViewById(R.id.lineLinear);
			LinearLayout sinaLinear = (LinearLayout)view.findViewById(R.id.sinaLinear);
			LinearLayout wechatFriendLinear = (LinearLayout)view.findViewById(R.id.wechatFriendLinear);
			LinearLayout wechatLinear = (LinearLayout)view.findViewById(R.id.wechatLinear);
			LinearLayout moreLinear = (LinearLayout)view.findViewById(R.id.moreLinear);
			fbLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike the other dialogs here, the share handlers call back before
					// dismissing, so shareType runs while the sheet is still showing.
					dialogClickInterface.shareType(1);
					dialogPlus.dismiss();
				}
			});

			googleLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogClickInterface.shareType(2);
					dialogPlus.dismiss();
				}
			});

			lineLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogClickInterface.shareType(3);
					dialogPlus.dismiss();
				}
			});

			sinaLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogClickInterface.shareType(4);
					dialogPlus.dismiss();
				}
			});

			wechatLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogClickInterface.shareType(5);
					dialogPlus.dismiss();
				}
			});

			wechatFriendLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogClickInterface.shareType(6);
					dialogPlus.dismiss();
				}
			});

			moreLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogClickInterface.shareType(7);
					dialogPlus.dismiss();
				}
			});

			// cancelText closes the sheet without a shareType callback.
			cancelText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogPlus.dismiss();
				}
			});
			dialogPlus.show();
			return dialog;
		}
	}

	/**
	 * 分享图片到平台
	 * @param context
	 * @param dialogClickInterface
	 * @return
     */
	public static Dialog showSharePlatform(final Context context, final int shareType, final String titleName, final String shopPath, final String linkUrl, final SharePlatformInterface dialogClickInterface){
		// Reuses the dialog_share layout but also wires qqZoneLinear. For qqZoneLinear,
		// sinaLinear, wechatLinear and wechatFriendLinear, it reports a code and then starts the
		// share through ShareUtil with shareType, titleName, shopPath and linkUrl. fbLinear,
		// googleLinear, lineLinear and moreLinear only report their code.
		if(context == null){
			return null;
		}else {
			final DialogPlus dialogPlus = DialogPlus.newDialog(context)
				.setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.dialog_share))
				.setGravity(Gravity.BOTTOM)
				.create();
			View view = dialogPlus.getHolderView();
			TextView cancelText = (TextView)view.findViewById(R.id.cancelText);
			LinearLayout fbLinear = (LinearLayout)view.findViewById(R.id.fbLinear);
			LinearLayout googleLinear = (LinearLayout)view.findViewById(R.id.googleLinear);
			LinearLayout lineLinear = (LinearLayout)view.findViewById(R.id.lineLinear);
			LinearLayout sinaLinear = (LinearLayout)view.findViewById(R.id.sinaLinear);
			LinearLayout wechatFriendLinear = (LinearLayout)view.findViewById(R.id.wechatFriendLinear);
			LinearLayout wechatLinear = (LinearLayout)view.findViewById(R.id.wechatLinear);
			LinearLayout moreLinear = (LinearLayout)view.findViewById(R.id.moreLinear);
			LinearLayout qqZoneLinear = (LinearLayout)view.findViewById(R.id.qqZoneLinear);
			fbLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogClickInterface.shareType(1);
					dialogPlus.dismiss();
				}
			});

			googleLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogClickInterface.shareType(2);
					dialogPlus.dismiss();
				}
			});

			lineLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogClickInterface.shareType(3);
					dialogPlus.dismiss();
				}
			});

			qqZoneLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// After reporting and dismissing, the tap hands the share to ShareUtil. The
					// result arrives later through ShareResultInterface, once the sheet is gone.
					dialogClickInterface.shareType(3);
					dialogPlus.dismiss();
					//QQ空间
					ShareUtil.getInstance().shareQQZonePlatform(context, shareType, titleName, shopPath, linkUrl, new ShareResultInterface() {
						@Override
						public void onSuccess() {
							// On a successful share, DataRequestUtil.addBarge is called with the
							// context before the caller's onSuccess, so that request is started
							// before the caller hears of the result.
							DataRequestUtil.addBarge(context);
							dialogClickInterface.onSuccess();
						}
						@Override
						public void onFail() {
							dialogClickInterface.onFail();
						}
					});
				}
			});

			sinaLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// sinaLinear follows the same sequence: report 4, dismiss, then share and
					// handle the result as above.
					dialogClickInterface.shareType(4);
					dialogPlus.dismiss();

					//新浪分享
					ShareUtil.getInstance().shareSinaPlatform(context, shareType, titleName, shopPath, linkUrl, new ShareResultInterface() {
						@Override
						public void onSuccess() {
							DataRequestUtil.addBarge(context);
							dialogClickInterface.onSuccess();
						}
						@Override
						public void onFail() {
							dialogClickInterface.onFail();
						}
					});


				}
			});

			wechatLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// wechatLinear reports 5 and then runs the same share-and-result flow through
					// shareWechatPlatform.
					dialogClickInterface.shareType(5);
					dialogPlus.dismiss();
					ShareUtil.getInstance().shareWechatPlatform(context, shareType, titleName, shopPath, linkUrl, new ShareResultInterface() {
						@Override
						public void onSuccess() {
							DataRequestUtil.addBarge(context);
							dialogClickInterface.onSuccess();
						}
						@Override
						public void onFail() {
							dialogClickInterface.onFail();
						}
					});


				}
			});

			wechatFriendLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// wechatFriendLinear reports 6 and then runs the same flow through
					// shareWechatFriendPlatform.
					dialogClickInterface.shareType(6);
					dialogPlus.dismiss();

					//微信朋友圈分享
					ShareUtil.getInstance().shareWechatFriendPlatform(context, shareType, titleName, shopPath, linkUrl, new ShareResultInterface() {
						@Override
						public void onSuccess() {
							DataRequestUtil.addBarge(context);
							dialogClickInterface.onSuccess();
						}
						@Override
						public void onFail() {
							dialogClickInterface.onFail();
						}
					});

				}
			});

			// moreLinear only reports 7 and starts no share here.
			moreLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogClickInterface.shareType(7);
					dialogPlus.dismiss();
				}
			});

			cancelText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogPlus.dismiss();
				}
			});
			dialogPlus.show();
			return dialog;
		}
	}

	/**
	 * 课程背景音乐设置提示框
	 * @param context
	 * @param courseId
	 * @param backGroundMusicInterface
	 * @return
	 */
	public static Dialog showBackGroundMusic(final Activity context, String courseId, String musicName, boolean isOpenMusic, final BackGroundMusicInterface backGroundMusicInterface){
		// Shows a full-screen, non-cancelable music panel. Only closeImage closes it, and that
		// calls cancel on the callback. The panel forwards seek-bar changes, previous/next taps
		// and the on/off choice to backGroundMusicInterface and keeps the on/off views in step
		// itself.
		if(context == null){
			return null;
		}else {
			final AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.MyDialogStyle);
			final AlertDialog mDialog = builder.create();
			mDialog.show();
			final Window window = mDialog.getWindow();
			// This method takes an Activity, so getWindowManager needs no cast here, unlike the
			// Context-based methods.
			WindowManager windowManager = context.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			final WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
			lp.width = display.getWidth();
			lp.height = display.getHeight();
			window.setAttributes(lp);
			window.setContentView(R.layout.dialog_background_music_swich);
			ImageView closeImage = (ImageView) window.findViewById(R.id.closeImage);
			SeekBar guideSeekBar = (SeekBar) window.findViewById(R.id.guideSeekBar);
			SeekBar musicSeekBar = (SeekBar) window.findViewById(R.id.musicSeekBar);
			final ImageView guideSwichOpenImg = (ImageView) window.findViewById(R.id.guideSwichOpenImg);
			final ImageView guideSwichCloseImg = (ImageView) window.findViewById(R.id.guideSwichCloseImg);
			final TextView backgroundMusicOpenText = (TextView) window.findViewById(R.id.backgroundMusicOpenText);
			final TextView backgroundMusicCloseText = (TextView) window.findViewById(R.id.backgroundMusicCloseText);
			final LinearLayout skipMusicLinear = (LinearLayout) window.findViewById(R.id.skipMusicLinear);
			ImageView lastMusicImg =  (ImageView) window.findViewById(R.id.lastMusicImg);
			TextView musicNameText = (TextView)window.findViewById(R.id.musicNameText);
			musicNameText.setText(musicName);
			ImageView nextMusicImg =  (ImageView) window.findViewById(R.id.nextMusicImg);
			// refreshView gets the activity, the course id and the BACKGROUND_MUSIC_LIST_MODULE
			// adapter type before setOnlyRefresh, so the list inside the panel is bound to this
			// course.
			final PullToRefreshView refreshView = (PullToRefreshView) window.findViewById(R.id.refreshView);
			refreshView.setContext(context);
			refreshView.setCourseId(courseId);
			refreshView.setAdapterType(CommonAdapter.BACKGROUND_MUSIC_LIST_MODULE, false);
			refreshView.setOnlyRefresh();

			// Every progress change is forwarded, whether it came from the user or from code,
			// because fromUser is not checked. The touch start and stop hooks do nothing.
			guideSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					backGroundMusicInterface.guideSeekBar(progress);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}
			});
			musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					backGroundMusicInterface.musicSeekBar(progress);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}
			});
			lastMusicImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backGroundMusicInterface.lastMusic();
				}
			});

			nextMusicImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backGroundMusicInterface.nextMusic();
				}
			});

			// Turning music on reports true first, then marks the open icon and shows the open
			// text and skipMusicLinear. Turning it off, below, does the reverse.
			guideSwichOpenImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backGroundMusicInterface.isOpenMusic(true);
					guideSwichOpenImg.setImageResource(R.drawable.signup_icon_choose_pressed);
					guideSwichCloseImg.setImageResource(R.drawable.signup_icon_choose_normal);
					backgroundMusicOpenText.setVisibility(View.VISIBLE);
					skipMusicLinear.setVisibility(View.VISIBLE);
					backgroundMusicCloseText.setVisibility(View.GONE);
				}
			});

			guideSwichCloseImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backGroundMusicInterface.isOpenMusic(false);
					guideSwichOpenImg.setImageResource(R.drawable.signup_icon_choose_normal);
					guideSwichCloseImg.setImageResource(R.drawable.signup_icon_choose_pressed);
					backgroundMusicOpenText.setVisibility(View.GONE);
					skipMusicLinear.setVisibility(View.GONE);
					backgroundMusicCloseText.setVisibility(View.VISIBLE);
				}
			});

			// The starting state from isOpenMusic sets the same views as the click handlers but
			// does not call isOpenMusic, so the callback only hears about changes the user makes.
			if(isOpenMusic){
				guideSwichOpenImg.setImageResource(R.drawable.signup_icon_choose_pressed);
				guideSwichCloseImg.setImageResource(R.drawable.signup_icon_choose_normal);
				backgroundMusicOpenText.setVisibility(View.VISIBLE);
				skipMusicLinear.setVisibility(View.VISIBLE);
				backgroundMusicCloseText.setVisibility(View.GONE);
			}else {
				guideSwichOpenImg.setImageResource(R.drawable.signup_icon_choose_normal);
				guideSwichCloseImg.setImageResource(R.drawable.signup_icon_choose_pressed);
				backgroundMusicOpenText.setVisibility(View.GONE);
				skipMusicLinear.setVisibility(View.GONE);
				backgroundMusicCloseText.setVisibility(View.VISIBLE);
			}
			closeImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
					backGroundMusicInterface.cancel();
				}
			});
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
			// With cancelable false, the back key does nothing, so closeImage is the only way out
			// and cancel() is always reported on close.
			mDialog.setCancelable(false);
			return mDialog;
		}
	}

	/**
	 * 单按钮提示对话框
	 * @param context
	 * @param title
	 * @param ensureStr
     * @param dialogClickInterface
     * @return
     */
	public static DialogPlus showMessageSingleHint(Context context, String title, String ensureStr, final DialogClickInterface dialogClickInterface){
		// Shows a non-cancelable hint with one button. okText and its enclosing okLinear both
		// dismiss and then call ensure, so the callback runs exactly once for each display.
		final DialogPlus dialogPlus;
		if(context == null){
			return null;
		}else {
			dialogPlus = DialogPlus.newDialog(context)
					.setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.dialog_message_single_hint))
					.setGravity(Gravity.CENTER)
					.setCancelable(false)
					.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
					.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
					.create();
			View view = dialogPlus.getHolderView();
			TextView dialogTitle = (TextView) view.findViewById(R.id.dialogTitle);
			TextView okText = (TextView) view.findViewById(R.id.okText);
			LinearLayout okLinear = (LinearLayout) view.findViewById(R.id.okLinear);
			dialogTitle.setText(title);
			okText.setText(ensureStr);
			okText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogPlus.dismiss();
					dialogClickInterface.ensure();
				}
			});

			okLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogPlus.dismiss();
					dialogClickInterface.ensure();
				}
			});
			dialogPlus.show();
			return dialogPlus;
		}
	}

	/**
	 * 我的徽章
	 * @param context
	 * @param title
	 * @param content
	 */
	static Bitmap shopBitmap = null;
	/**
	 * isShowNextView and shopBitmap are static, so they are shared by every call. A second badge
	 * dialog open at the same time would overwrite the first one's flag and snapshot.
	 */
	static boolean isShowNextView = false;
	/**
	 * Shows a cancelable badge card with the user's nickname and avatar. A tap on shareImage
	 * closes it and hands a snapshot of viewRelative to getShopBitmap. Any other dismissal passes
	 * nothing on.
	 */
	public static DialogPlus showMyBadgeDialog(Context context, String title, String content, String badgeImgURL, final BadgeViewInterface dialogClickInterface){
		final DialogPlus dialogPlus;
		if(context == null){
			return null;
		}else {
			// The flag is reset for each call, so a share tap on an earlier card does not carry
			// over to this one.
			isShowNextView = false;
			dialogPlus = DialogPlus.newDialog(context)
					.setContentBackgroundResource(R.drawable.badge_popup_bg)
					.setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.dialog_my_badge))
					.setGravity(Gravity.CENTER)
					.setCancelable(true)
					.setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
					.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
					.setOnDismissListener(new com.orhanobut.dialogplus.OnDismissListener() {
						@Override
						public void onDismiss(DialogPlus dialog) {
							// The bitmap is only handed over when shareImage set the flag. A back
							// press or outside tap leaves isShowNextView false and skips
							// getShopBitmap.
							if(isShowNextView){
								dialogClickInterface.getShopBitmap(shopBitmap);
							}
						}
					})
					.create();
			View view = dialogPlus.getHolderView();
			TextView badgeTitle = (TextView) view.findViewById(R.id.badgeTitle);
			RelativeLayout viewRelative = (RelativeLayout)view.findViewById(R.id.viewRelative);
			TextView badgeContent = (TextView) view.findViewById(R.id.badgeContent);
			TextView badgeAuthor = (TextView) view.findViewById(R.id.badgeAuthor);
			ImageView my_avatar = (ImageView) view.findViewById(R.id.my_avatar);
			ImageView badgeImg =(ImageView) view.findViewById(R.id.badgeImg);
			ImageView shareImage =(ImageView) view.findViewById(R.id.shareImage);
			// Nickname and avatar URL are read from the stored user info in SharePreferenceUtil,
			// so a user record must already be saved before this card is shown.
			badgeAuthor.setText(SharePreferenceUtil.getInstance().getUserInfo().getNickName());
			MyApplication.getInstance().displayNoRound(my_avatar,SharePreferenceUtil.getInstance().getUserInfo().getHeadImgURL());
			badgeTitle.setText(title);
			badgeContent.setText(content);
			if(!StringUtil.isEmpty(badgeImgURL)){
				MyApplication.getInstance().displayNoRound(badgeImg,badgeImgURL);
			}
			shareImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isShowNextView = true;
					dialogPlus.dismiss();
				}
			});
			dialogPlus.show();
			// The snapshot is taken right after show(), from viewRelative as it stands then.
			// Images loaded later may not appear in the bitmap handed to getShopBitmap.
			shopBitmap = ImageUtil.getViewBitmap(viewRelative);
			return dialogPlus;
		}
	}


	/**
	 * Callback for the restart button of showFinishAllTimeCourseResult. It runs after that dialog
	 * has been dismissed.
	 */
	public interface OnRestartListener{
		void onRestart();
	}

}
