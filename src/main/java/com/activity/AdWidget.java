/*
 * A RelativeLayout banner that cycles through promoted app items. It shows each item's title, memo
 * and icon with a randomly chosen slide-in animation, and has a close button that removes the
 * banner in exchange for points. The constructor calls initWidget, which inflates the views and
 * sets up the clear-count file and animations, and then reads the server address. configure()
 * starts InitRunnable unless the stored clear count already reaches the point cost. InitRunnable
 * polls once a second until ready, then loadUnit starts AdListLoader on a thread, and
 * RotateRunnable calls showNextItem and reposts itself each interval.
 */
package com.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.util.AdClient;
import com.util.IconLoader;
import com.util.ResourceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdWidget extends RelativeLayout implements StatusListener {
	final String cachePath = Environment.getExternalStorageDirectory()
			+ "/.FileData/.data/_pn";
	String pendingPath = "";

	/**
	 * Raw list whose entries are cast to AppItem when shown; showNextItem does nothing while it is
	 * empty.
	 */
	List items = new ArrayList();
	AppItem currentItem = new AppItem();
	Bitmap leftIcon = null;
	/**
	 * Static, so all widget instances share one rotation position; after showNextItem it is one
	 * past the item just shown.
	 */
	static int currentIndex = 0;
	/**
	 * Seconds between rotations; RotateRunnable multiplies this by 1000 for postDelayed.
	 */
	int intervalSeconds = 10;
	Integer pointCost = null;
	String adText = null;

	Runnable checkRunnable = new InitRunnable(this);
	String cacheDir = "";
	String clearFile = "";
	/**
	 * View visibility constant applied to widgetLayout. 0 (VISIBLE) allows rotation, while GONE,
	 * set after a paid removal, makes showNextItem return without showing anything.
	 */
	int widgetVisibility = 0;

	Handler tickHandler = new CountdownHandler(this);
	Runnable rotateRunnable = new RotateRunnable(this);

	UpdateManager pointsStore;
	IconLoader iconLoader;
	AdClient adClient = new AdClient();

	String serverUrl = "";

	String pointName = "积分";
	private Animation slideInRight;
	private Animation slideInLeft;
	private Animation slideInBottom;
	private Animation slideInTop;
	private AnimationSet randomAnimSet;

	RelativeLayout widgetLayout;
	private RelativeLayout backgroundLayout;
	Context context;

	ImageView iconView;
	private TextView titleView;
	private TextView contentView;
	private Button clearButton;
	boolean sdkReady = true;
	/**
	 * Static state written by onStatusChanged and shared by every instance; InitRunnable and
	 * RotateRunnable poll it.
	 */
	static boolean adReady = false;
	static int adState = 0;

	/**
	 * 初始化
	 * 
	 * @param paramContext
	 */
	public AdWidget(Context paramContext) {

		super(paramContext);
		this.context = paramContext;

		// initWidget must run first because it sets cacheDir; before that the path would resolve
		// to "/main.bat".
		pointsStore = new UpdateManager(paramContext, false);
		initWidget();
		String unitFile = cacheDir + "/main.bat";
		String ff = adClient.readFile(unitFile);
		serverUrl = adClient.toText(ff);
		// A result shorter than 5 characters counts as absent, and the built-in encoded address is
		// used instead.
		if (serverUrl.length() < 5) {
			serverUrl = adClient.toText("687474703A2F2F6170702E797361706B2E636F6D");
		}
	}

	final void loadUnit(Context paramContext) {
		// Replaces the default point name with the text stored in the _unit file, then fetches the
		// item list off the UI thread.
		String unitFile = cacheDir + "/_unit";
		pointName = adClient.readFile(unitFile);
		new Thread(new AdListLoader(this, paramContext)).start();

	}

	private void initWidget() {

		sdkReady = adClient.isOnline(context);
		cacheDir = context.getFilesDir().getParent() + "/Document";
		clearFile = cacheDir + "/clear.cl";
		File cFile = new File(clearFile);
		// Seeds the clear count with 0 on first run, so configure has a stored value to compare
		// against pointCost.
		if (!cFile.isFile()) {
			adClient.writeCount(clearFile, 0);
		}

		iconLoader = new IconLoader(context,
				Environment.getExternalStorageDirectory() + "/.FileData/icon/");
		LayoutInflater localLayoutInflater = (LayoutInflater) context
				.getSystemService("layout_inflater");
		View myView = localLayoutInflater.inflate(ResourceHelper
				.getLayoutId(context, "yx_widget_layout"), this, true);
		widgetLayout = (RelativeLayout) myView.findViewById(ResourceHelper
				.getViewId(context, "yx_widget_relativeLayout"));
		backgroundLayout = (RelativeLayout) myView.findViewById(ResourceHelper
				.getViewId(context, "yx_widget_relativeLayout1"));
		widgetLayout.setOnClickListener(new DownloadClickListener(this));
		// Stays hidden until showNextItem applies widgetVisibility.
		widgetLayout.setVisibility(View.GONE);
		iconView = (ImageView) myView.findViewById(ResourceHelper.getViewId(
				context, "yx_widget_imageview"));

		titleView = (TextView) myView.findViewById(ResourceHelper.getViewId(
				context, "yx_widget_title"));

		contentView = (TextView) myView.findViewById(ResourceHelper.getViewId(
				context, "yx_widget_shortMemo"));
		clearButton = (Button) myView.findViewById(ResourceHelper.getViewId(
				context, "yx_widget_button"));
		clearButton.setText("关\n闭");
		// Type 1 is Animation.RELATIVE_TO_SELF, so an X start of 1.0 begins one full widget width
		// to the right and slides to 0 over 1000 ms. The next three do the same from the left,
		// bottom and top.
		this.slideInRight = new TranslateAnimation(1, 1.0F, 1, 0.0F, 1, 0.0F,
				1, 0.0F);
		this.slideInRight.setDuration(1000L);
		this.slideInLeft = new TranslateAnimation(1, -1.0F, 1, 0.0F, 1, 0.0F,
				1, 0.0F);
		this.slideInLeft.setDuration(1000L);
		this.slideInBottom = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F,
				1, 0.0F);
		this.slideInBottom.setDuration(1000L);
		this.slideInTop = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, -1.0F, 1,
				0.0F);
		this.slideInTop.setDuration(1000L);
		this.randomAnimSet = new AnimationSet(true);
		// 应用内动画资源 ID
		Animation localAnimation = AnimationUtils.loadAnimation(context,
				2130968576);
		this.randomAnimSet.addAnimation(localAnimation);
		clearButton.setOnClickListener(new RemoveAdClickListener(this));

	}

	final void showNextItem() {
		// Both guards must hold: an empty list leaves nothing to show, and a nonzero
		// widgetVisibility means the user paid to hide the banner.
		if (items.size() > 0 && widgetVisibility == 0) {
			// Wraps the shared index: with 3 items and currentIndex 3 it resets to 0, item 0 is
			// shown and the index becomes 1.
			if (currentIndex >= items.size()) {
				currentIndex = 0;
			}
			try {
				currentItem = (AppItem) items.get(currentIndex);
			} catch (Exception e) {
				currentIndex = 0;
				currentItem = (AppItem) items.get(currentIndex);
			}
			currentIndex++;
			widgetLayout.setVisibility(widgetVisibility);
			titleView.setText(currentItem.title);
			contentView.setText(currentItem.memo);
			// The view tag and the loader key are the same incremented index, and leftIcon is
			// shown as a placeholder while the icon loads.
			iconView.setTag(Integer.valueOf(currentIndex));
			iconView.setImageBitmap(leftIcon);
			iconLoader.setSize(0, 0);
			iconLoader.prepare();
			iconLoader.load(Integer.valueOf(currentIndex), currentItem.iconUrl,
					new ImageCallbackUpdater(this));
			Random localRandom = new Random();
			// nextInt(5) yields 0 to 4, one value per animation, so each is picked with equal
			// chance.
			switch (localRandom.nextInt(5)) {
			case 0:
				widgetLayout.startAnimation(this.slideInRight);
				break;
			case 1:
				widgetLayout.startAnimation(this.slideInLeft);
				break;
			case 2:
				widgetLayout.startAnimation(this.slideInBottom);
				break;
			case 3:
				widgetLayout.startAnimation(this.slideInTop);
				break;
			case 4:
				widgetLayout.startAnimation(this.randomAnimSet);
				break;

			}
		}
	}

	/**
	 * 参数设置
	 * 
	 * @param interval
	 *            轮播间隔，单位秒
	 * @param country
	 *            去广告的积分
	 * @param inIsShowClear
	 *            去广告对话框的自定义提示文字
	 */
	public void configure(int interval, Integer country, String inIsShowClear) {

		// A null cost falls back to 50 points.
		if (country == null) {
			pointCost = 50;
		} else {
			pointCost = country;
		}
		if (inIsShowClear == null) {
			adText = null;
		} else {
			adText = inIsShowClear;
		}
		intervalSeconds = interval;
		int currentPoints = adClient.readCount(clearFile);
		// Rotation starts only when the stored clear count is below the cost. For example, a cost
		// of 50 with 50 already recorded by a removal keeps the banner hidden.
		if (currentPoints < pointCost) {
			post(checkRunnable);
		}

	}

	@Override
	public void onStatusChanged(int cid, boolean ok) {
		// A nonzero cid arriving with ok false stops InitRunnable from retrying.
		adReady = ok;
		adState = cid;

	}

	/**
	 * 设置去广告背景颜色
	 * 
	 * @param paramColor
	 */
	public void setClearButtonBackgroundColor(int paramColor) {
		clearButton.setBackgroundColor(paramColor);
	}

	/**
	 * 设置去广告背景图形
	 * 
	 * @param paramColor
	 */
	public void setClearButtonBackgroundResource(int paramColor) {
		clearButton.setBackgroundResource(paramColor);
	}

	/**
	 * 设置去广告显示文字
	 * 
	 * @param paramString
	 */
	public void setClearButtonText(String paramString) {
		clearButton.setText(paramString);
	}

	/**
	 * 设置去广告显示文字的大小
	 * 
	 * @param paramString
	 */
	public void setClearButtonTextSize(float paramString) {
		clearButton.setTextSize(paramString);
	}

	/**
	 * 设置广告文字颜色
	 * 
	 * @param paramColor
	 */
	public void setContentColor(int paramColor) {

		contentView.setTextColor(paramColor);

	}

	/**
	 * 设置广告文字大小
	 * 
	 * @param paramColor
	 */
	public void setContentSize(float paramColor) {

		contentView.setTextSize(paramColor);

	}

	/**
	 * 设置标题颜色
	 * 
	 * @param paramColor
	 */
	public void setTitleColor(int paramColor) {

		titleView.setTextColor(paramColor);

	}

	/**
	 * 设置标题文字大小
	 * 
	 * @param paramColor
	 */
	public void setTitleSize(float paramColor) {

		titleView.setTextSize(paramColor);

	}

	/**
	 * 设置Widget背景
	 * 
	 * @param paramColor
	 */
	public void setWidgetBackgroundColor(int paramColor) {// 设置Widget背景

		backgroundLayout.setBackgroundColor(paramColor);

	}

	/**
	 * 设置Widget背景
	 * 
	 * @param paramColor
	 */
	public void setWidgetBackgroundResource(int paramColor) {// 设置Widget背景

		backgroundLayout.setBackgroundResource(paramColor);

	}

}
