/*
 * Base screen for the app's activities: onCreate installs a shared layout with a title bar, a
 * content frame and a message banner, and subclasses fill the frame through setChildContentView,
 * which then calls their initView hook. The title-bar setters show individual bar buttons and
 * attach listeners; the fragment helpers swap fragments inside the same content frame. Lifecycle
 * overrides report page appear and disappear events to MANServiceProvider and register and
 * unregister the activity with MyApplication. The soft-keyboard helpers wrap InputMethodManager,
 * and showDialogMsg flashes a banner that a Timer hides again.
 */
package com.example.iTaiChiAndroid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemProperties;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.example.iTaiChiAndroid.base.common.SerializableMap;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * Activity基类 Fragment采用添加(add)或覆盖(replace)显示 所有View采用@InjectView方法
 */
public abstract class BaseActivity extends RoboFragmentActivity implements
		View.OnClickListener {
	
	// Activity TopBar

	@InjectView(R.id.titleBack)
	ImageView titleBack;
	@InjectView(R.id.titleInfo)
	ImageView imageRightInfo;
	@InjectView(R.id.titleSetting)
	ImageView imageRightSetting;
	@InjectView(R.id.titleShare)
	ImageView imageRightShare;
	@InjectView(R.id.otherEnsure)
	ImageView otherEnsure;
	@InjectView(R.id.titlename)
	TextView titleName;
	@InjectView(R.id.titleSubmit)
	TextView titleSubmit;
	@InjectView(R.id.titleLeft)
	TextView txtLeftView;
	@InjectView(R.id.titleEnsure)
	ImageView titleEnsure;
	@InjectView(R.id.ensureText)
	public TextView ensureText;
	@InjectView(R.id.base_title_bar)
	RelativeLayout mainTitleBar;
	@InjectView(R.id.title_bar)
	LinearLayout title_bar;
	@InjectView(R.id.main_center_nice_txt)
	ImageView mainCenterNiceTxt;
	/**
	 * Container that both inflated child layouts and fragments are placed into, so the two share
	 * the same screen area.
	 */
	@InjectView(R.id.contentLayout)
	private FrameLayout contentLayout;
	/**
	 * Banner text shown by showDialogMsg and hidden again by its timer.
	 */
	@InjectView(R.id.dialogText)
	TextView dialogText;

	public String TAG = getClass().getSimpleName();

	/**
	 * Each fragment helper overwrites this with a fresh transaction, because a transaction can be
	 * committed only once.
	 */
	FragmentTransaction fragmentTransaction;

	protected Context appContext;

	protected LayoutInflater layoutInflater;

	View childView;

	public Intent intent = null;

	/**
	 * Created on the first showDialogMsg call and reused by later calls.
	 */
	private Timer dialogTimer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On API 19 and above the status and navigation bars are made translucent so content can
		// draw behind them.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		// Must run before setContentView; Android rejects window feature requests once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The @InjectView fields are bound when this layout is set, so no injected view may be
		// used above this line.
		setContentView(R.layout.base_activity);

		MyApplication.getInstance().addActivity(this);

		appContext = BaseActivity.this;
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		layoutInflater = LayoutInflater.from(BaseActivity.this);
		// Default back handling goes through onClick, which finishes the activity; setBackClick
		// replaces this listener.
		titleBack.setOnClickListener(this);

		// MIUI刘海屏: 标题栏高度使用dp_52
		if(SystemProperties.getInt("ro.miui.notch", 0) == 1){
			// getIdentifier returns 0 when no dimen of that name exists, so the check below keeps
			// the XML height in that case.
			int resourceId = getResources().getIdentifier("dp_52", "dimen", getPackageName());
			if (resourceId > 0) {
				int height = getResources().getDimensionPixelSize(resourceId);
				// LinearLayout params are used here, so the title bar is expected to sit inside a
				// LinearLayout.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
				mainTitleBar.setLayoutParams(layoutParams);
			}
		}

	}

	// 页面统计
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with pageDisAppear in onPause so each visible period of the page is reported.
		MANService manService = MANServiceProvider.getService();
		manService.getMANPageHitHelper().pageAppear(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MANService manService = MANServiceProvider.getService();
		manService.getMANPageHitHelper().pageDisAppear(this);
	}

	/**
	 * 需要显示的View
	 * 
	 * @param content
	 */
	protected void setChildContentView(int content, boolean is_all,
			String title_name) {

		// When is_all is true the title text is set and the bar shown; otherwise the bar is
		// removed from layout and title_name is ignored.
		if (is_all) {
			titleName.setText(title_name);
			title_bar.setVisibility(View.VISIBLE);
		} else {
			title_bar.setVisibility(View.GONE);
		}
		// With a null parent the root's layout_* attributes are dropped, and addView gives the
		// child contentLayout's default params. Each call adds one more child, so calling twice
		// stacks two layouts.
		childView = layoutInflater.inflate(content, null);
		contentLayout.addView(childView);
		// Runs after the child is attached, so a subclass's initView can look up views inside its
		// own layout.
		initView();
	}

	protected void setTitleBarView(boolean is_all) {
		if (is_all) {
			title_bar.setVisibility(View.VISIBLE);
		} else {
			title_bar.setVisibility(View.GONE);
		}
	}

	protected void setTitleName(String name) {
		titleName.setText(name);
	}

	/**
	 * Colors the outer bar container, while setTitleBg colors the inner title_bar.
	 */
	protected void setTitleBarColor(int color) {
		mainTitleBar.setBackgroundColor(color);
	}

	protected void setTitleBg(int color) {
		title_bar.setBackgroundColor(color);
	}

	public void setEnsureTextListener(String tittle,
			View.OnClickListener listener) {
		ensureText.setVisibility(View.VISIBLE);
		ensureText.setText(tittle);
		ensureText.setOnClickListener(listener);
	}

	/**
	 * The size goes to setTextSize(float), so it is read in sp units.
	 */
	public void setEnsureTextListener(String tittle, int size,
			View.OnClickListener listener) {
		ensureText.setVisibility(View.VISIBLE);
		ensureText.setText(tittle);
		ensureText.setTextSize(size);
		ensureText.setOnClickListener(listener);
	}

	protected void setBackClick(View.OnClickListener listener) {
		titleBack.setVisibility(View.VISIBLE);
		titleBack.setOnClickListener(listener);
	}

	protected void setTitleShare(View.OnClickListener listener) {
		imageRightShare.setVisibility(View.VISIBLE);
		imageRightShare.setOnClickListener(listener);
	}

	protected void setTitleSetting(View.OnClickListener listener) {
		imageRightSetting.setVisibility(View.VISIBLE);
		imageRightSetting.setOnClickListener(listener);
	}

	protected void setTitleInfo(View.OnClickListener listener) {
		imageRightInfo.setVisibility(View.VISIBLE);
		imageRightInfo.setOnClickListener(listener);
	}

	protected void setMainCenterNiceTxt() {
		mainCenterNiceTxt.setVisibility(View.VISIBLE);
	}

	protected void setMainCenterNiceTxtNone() {
		mainCenterNiceTxt.setVisibility(View.GONE);
	}

	protected void setSubmitInfo(View.OnClickListener listener) {
		titleSubmit.setVisibility(View.VISIBLE);
		titleSubmit.setOnClickListener(listener);
	}

	/**
	 * Takes a View visibility constant such as View.GONE or View.VISIBLE, not a flag.
	 */
	protected void setSubmitInfoGone(int is_gone) {
		titleSubmit.setVisibility(is_gone);
	}

	protected void setLeftClick(View.OnClickListener listener) {
		txtLeftView.setVisibility(View.VISIBLE);
		txtLeftView.setOnClickListener(listener);
	}

	/**
	 * Like setBackClick, but first swaps the back icon for the given drawable resource.
	 */
	protected void setBackClick(int id, View.OnClickListener listener) {
		titleBack.setImageResource(id);
		titleBack.setVisibility(View.VISIBLE);
		titleBack.setOnClickListener(listener);
	}

	protected void setEnsureClick(int id, View.OnClickListener listener) {
		titleEnsure.setVisibility(View.VISIBLE);
		titleEnsure.setImageResource(id);
		titleEnsure.setOnClickListener(listener);
	}

	/**
	 * setOnClickListener makes a view clickable again, so call this after setEnsureClick for the
	 * change to last.
	 */
	protected void setEnsureButtonIsClick(boolean isClick) {
		titleEnsure.setClickable(isClick);
	}

	protected void setOtherClick(int id, View.OnClickListener listener) {
		otherEnsure.setVisibility(View.VISIBLE);
		otherEnsure.setImageResource(id);
		otherEnsure.setOnClickListener(listener);
	}

	protected abstract void initView();

	/**
	 * Each call schedules its own 2000 ms hide on the shared timer. If a second message is shown
	 * 1500 ms after the first, the first task hides it at 2000 ms, so it stays visible for 500 ms
	 * only.
	 */
	protected void showDialogMsg(boolean isFail, final String msg) {
		if (dialogTimer == null) {
			dialogTimer = new Timer();
		}

		if (isFail) {
			dialogText.setBackgroundColor(Color.parseColor("#f04e28"));
		} else {
			dialogText.setBackgroundColor(Color.parseColor("#aeb6bd"));
		}
		dialogText.setText(msg);
		dialogText.setVisibility(View.VISIBLE);
		dialogTimer.schedule(new TimerTask() {

			@Override
			public void run() {

				// TimerTask runs on the timer's background thread, and views may only be changed
				// on the UI thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dialogText.setVisibility(View.GONE);
					}
				});
			}
		}, 2000);
	}

	protected void setContentToTextView(TextView textView, String content) {
		textView.setText(content);
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
		
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so the application registry drops this activity as
		// it is torn down.
		MyApplication.getInstance().removeActivity(this);
		appContext = null;
		super.onDestroy();
		System.gc();
	}

	@Override
	public void finish() {
		super.finish();

	}

	/**
	 * Uses the given view's window token, so that view must be attached to a window.
	 */
	protected void hideSoftInputPanel(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 隐藏键盘

	}

	public void hideInputMethodPanel() {
		InputMethodManager manager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing when no view has focus, since there is then no window token to hide the
		// keyboard from.
		if (manager != null && getCurrentFocus() != null) {
			manager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

		}
	}

	// 显示软键盘
	public void showSoftInputPanel(View view) {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the keyboard open only when the input method is not already serving this view.
		if (!(imm.isActive(view))) {
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		}
	}

	protected void moveTaskToBack() {
		// With false the call succeeds only if this activity is the task root; on failure the
		// retry with true moves the task back from any activity.
		if (!moveTaskToBack(false)) {
			this.moveTaskToBack(true);
		}
	}

	protected void requestFocus(View view) {
		view.requestFocus();
	}

	/**
	 * 隐藏软键盘
	 */
	protected void hideSoftInputMethod(EditText ed) {
		// On API 10 and below the field's input type is cleared so focusing it opens no keyboard.
		// Newer versions keep the input type and change the window's keyboard mode instead.
		int currentVersion = android.os.Build.VERSION.SDK_INT;
		String methodName = null;
		if (currentVersion <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			ed.setInputType(InputType.TYPE_NULL);
		} else {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Class<EditText> cls = EditText.class;
				// 反射调用 EditText 的 setShowSoftInputOnFocus(false)，获得焦点时不弹出系统软键盘
				@SuppressWarnings("rawtypes")
				Class[] parameterTypes = {
						Boolean.TYPE
				};
				methodName = "setShowSoftInputOnFocus";
				// Looked up at run time; if the method is not found, the exception is caught and
				// printed and only the window mode change applies.
				Method setShowSoftInputOnFocus = cls.getMethod(methodName, parameterTypes);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(ed, false);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Callers must start this activity with a SerializableMap extra under the key "map"; no null
	 * check is made before getMap.
	 */
	public Map<String, Object> getIntentMapData() {
		SerializableMap serializableMap = (SerializableMap) getIntent()
				.getSerializableExtra("map");
		return serializableMap.getMap();
	}

	@Override
	public void onClick(View view) {
		// Only titleBack is handled here, which finishes the activity; other views need their own
		// listeners.
		switch (view.getId()) {
		case R.id.titleBack:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a fragment already in the manager, otherwise adds it on top of contentLayout. Nothing
	 * goes on the back stack, so back does not undo it.
	 */
	public void addFragment(Fragment fragment) {
		if (fragment != null) {
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			if (fragment.isAdded()) {
				fragmentTransaction.show(fragment);
			} else {
				fragmentTransaction.add(R.id.contentLayout, fragment);
			}

			// Allowing state loss lets the commit run after onSaveInstanceState without an
			// exception, at the cost of the change possibly not being restored.
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	public void replaceFragment(Fragment fragment) {
		if (fragment != null) {
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			// An already added instance is removed first, then put back by replace in the same
			// transaction.
			if (fragment.isAdded()) {
				fragmentTransaction.remove(fragment);
			}

			fragmentTransaction.replace(R.id.contentLayout, fragment);
			// Pushed with no name, so pressing back pops this replacement and restores the
			// previous fragment.
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	public void replaceFragmentWithAnimation(Fragment fragment) {
		if (fragment != null) {
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			// Animations in order: enter, exit, then pop-enter and pop-exit, which play when back
			// pops the entry.
			fragmentTransaction.setCustomAnimations(R.anim.push_left_in,
					R.anim.push_right_out, R.anim.push_right_in,
					R.anim.push_left_out);
			if (fragment.isAdded()) {
				fragmentTransaction.remove(fragment);
			}
			fragmentTransaction.replace(R.id.contentLayout, fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}
}
