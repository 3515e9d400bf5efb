/*
 * Activity for the recommend box screen. onCreate resolves Document paths, the server URL and the
 * point unit, binds views by name through ResourceUtil, and starts a background LoadAdvertiseTask.
 * Results come back to handleMessage on the main looper: what 0 shows or refreshes the list, and
 * any other value shows a retry view. When opened from a finished-download notification, it also
 * offers to install the file.
 */
package com.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.util.AdClient;
import com.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐盒子：应用列表、下载、安装奖励和签到
 */
public class ShowBoxActivity extends Activity implements Handler.Callback,
		View.OnClickListener {
	Context context;
	/**
	 * helper and utils refer to one AdClient instance.
	 */
	AdClient helper = new AdClient();
	AdClient utils = helper;
	/**
	 * Comes from the isGonePoint extra, which DownloadService sets for type 3 downloads. It hides
	 * the point counter and changes the title; noSignReward copies it.
	 */
	boolean isGonePoint = false;
	boolean noSignReward = false;
	String documentDir = "";
	String dataDir = "";
	String signDir = "";
	String packageListPath = "";
	String installedPackages = "";
	String cacheDir = Environment.getExternalStorageDirectory() + "/.FileData/icon/";
	String baseUrl = "";
	String pointName = "积分";
	String pointUnit = "积分";
	int channelId = 0;
	Bitmap defaultIcon;
	List<AppItem> items = new ArrayList<AppItem>();
	List<AppItem> signItems = new ArrayList<AppItem>();
	List<AppItem> downloadItems = new ArrayList<AppItem>();
	/**
	 * Bound to the main looper with this activity as callback, so loader threads can report
	 * results while views are touched only on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper(), this);
	ShowBoxAdapter adapter;
	BroadcastReceiver downloadReceiver;
	TextView pointView;
	View loadingLayout;
	TextView loadingText;
	View errorLayout;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		isGonePoint = getIntent().getBooleanExtra("isGonePoint", false);
		noSignReward = isGonePoint;
		documentDir = getFilesDir().getParent() + "/Document";
		dataDir = documentDir;
		signDir = documentDir + "/";
		packageListPath = documentDir + "/_pk.cn";
		baseUrl = helper.serverUrl(documentDir);
		// readFile gives "" when _unit is missing, which keeps the default point name.
		String unit = helper.readFile(documentDir + "/_unit");
		if (unit.length() > 0) {
			pointName = unit;
			pointUnit = unit;
		}
		defaultIcon = helper.loadBitmap(this, "yx_lefticon.png");
		setContentView(ResourceUtil.getLayoutId(this, "yx_show_box"));
		findViewById(ResourceUtil.getViewId(this, "yx_show_box_backbutton"))
				.setOnClickListener(this);
		((TextView) findViewById(ResourceUtil.getViewId(this, "yx_show_box_bartitle")))
				.setText(isGonePoint ? "精品推荐" : "获取" + pointName);
		pointView = (TextView) findViewById(ResourceUtil.getViewId(this,
				"yx_show_box_pointTextView"));
		// readInt yields 0 when feeling.j is missing or not a number.
		pointView.setText(pointName + ":" + helper.readInt(dataDir + "/feeling.j"));
		if (isGonePoint) {
			pointView.setVisibility(View.GONE);
		}
		loadingLayout = findViewById(ResourceUtil.getViewId(this,
				"yx_show_box_relativeLayout"));
		loadingText = (TextView) findViewById(ResourceUtil.getViewId(this,
				"yx_show_box_loading_textview"));
		errorLayout = findViewById(ResourceUtil.getViewId(this, "yx_show_box_again_load"));
		errorLayout.setOnClickListener(new ReloadClickListener(this));
		listView = (ListView) findViewById(ResourceUtil.getViewId(this,
				"yx_show_box_listview1"));
		loadData();
		// filePath is set when the activity is opened from a DownloadService notification.
		// Confirming the dialog passes the path to ConfirmClickListener.
		String filePath = getIntent().getStringExtra("filePath");
		if (filePath != null) {
			new AlertDialog.Builder(this).setTitle("安装").setMessage("下载完成，是否马上安装？")
					.setPositiveButton("安装", new ConfirmClickListener(this, filePath))
					.setNegativeButton("取消", null).show();
		}
	}

	/**
	 * The lists are cleared in place, keeping the same objects that were passed to the adapter,
	 * before the load thread refills them.
	 */
	void loadData() {
		items.clear();
		signItems.clear();
		downloadItems.clear();
		new Thread(new LoadAdvertiseTask(this)).start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Any message ends the loading state: what 0 means success, and every other value shows
		// the retry layout.
		loadingLayout.setVisibility(View.GONE);
		if (msg.what == 0) {
			// The adapter is created on the first success; later loads only notify it.
			if (adapter == null) {
				adapter = new ShowBoxAdapter(this, items, listView);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		} else {
			errorLayout.setVisibility(View.VISIBLE);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering a receiver that was never registered throws, so this runs only when one
		// was set.
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
		}
	}
}
