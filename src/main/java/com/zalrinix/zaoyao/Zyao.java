/*
 * Main screen that gets a photo from the gallery or camera and starts Scan with it; it also hosts
 * settings, an ad banner and an optional recommend button. onCreate wires both image buttons to
 * ZyaoMenuListener and starts the update helper, whose status callback may add the recommend
 * button. onActivityResult turns each returned image into a Scan intent, choosing source 1 for a
 * file path, 0 for a thumbnail bitmap and 2 for a URI.
 */
package com.zalrinix.zaoyao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.activity.AdWidget;

import common.AppData;

import java.util.ArrayList;

public class Zyao extends Activity {
	/**
	 * Static so the listeners and the settings screen reach the same helper; it stays null until
	 * onCreate runs.
	 */
	public static com.activity.UpdateManager sdkHelper = null;// SDK处理类
	/**
	 * 是否程序已经初始化,初始化默认值为false
	 */
	public static boolean recommendEnabled = false;
	/**
	 * 选择图片的方式,2表示相册
	 */
	public static int pickMode = 1;
	/**
	 * Filled by ZyaoMenuListener just before the picker dialog is shown.
	 */
	String[] options;
	private ImageButton localButton = null;
	private ImageButton settingButton = null;
	private final String imageMimeType = "image/*";
	/**
	 * These codes match the literals 10 and 13 that SourcePickListener passes to
	 * startActivityForResult.
	 */
	private final int requestGallery = 10;
	private final int requestCamera = 13;
	Uri cameraUri = null;
	Uri galleryUri = null;
	private Bitmap previewBitmap = null;

	/**
	 * 添加推荐按钮
	 */
	public void addRecommendButton() {
		// Overlaid at the top right with addContentView, above the main layout; called when the
		// status callback reports true.
		Button shareButton = new Button(this);
		shareButton.setText("推\n荐");
		shareButton.setTextSize(18);
		shareButton.setTextColor(0xffFFFFFF);
		shareButton.setBackgroundResource(R.drawable.layer);
		FrameLayout.LayoutParams shareButtonParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		shareButtonParams.bottomMargin = 0;
		shareButtonParams.gravity = Gravity.RIGHT | Gravity.TOP;
		addContentView(shareButton, shareButtonParams);
		shareButton.setOnClickListener(new ZyaoRecommendListener(this));
	}

	/**
	 * 添加BANNER
	 */
	public void addAdView() {
		AdWidget adWidget = new AdWidget(this);
		// ad_content comes from the main layout, so this must run after setContentView.
		LinearLayout ad_content = (LinearLayout) this
				.findViewById(R.id.ad_content);

		adWidget.configure(10, 1, null);
		ad_content.addView(adWidget, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 摄像头和相册调用结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// CameraActivity returns 20 with the saved photo's URI, which Scan reads as source 2.
		if (resultCode == 20) {
			Intent scanIntent = new Intent(Zyao.this, Scan.class);
			scanIntent.putExtra("number", 2);
			scanIntent.putExtra("uri", intent.getStringExtra("uriStr"));
			startActivity(scanIntent);
			return;
		}
		// Reached only for result codes other than 20.
		if (requestCode == requestGallery) {
			try {
				// 调出第二个界面，传递data
				Uri imgUri = intent.getData();
				// 用managedQuery把uri对象转化成path字符串
				// MediaStore.Images.Media.DATA在“android.provider.MediaStore.Images.Media”的类中定义，是一个绝对路径
				String[] data = { MediaStore.Images.Media.DATA };
				// Resolves the picked URI to a file path through the DATA column, so Scan can
				// decode it with a sample size as source 1.
				Cursor cursor = managedQuery(imgUri, data, null, null, null);
				int i = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(i);
				Intent intent1 = new Intent(Zyao.this, Scan.class);
				intent1.putExtra("number", 1);
				intent1.putExtra("path", path);
				startActivity(intent1);
			} catch (Exception e) {
				e.printStackTrace();
				if (resultCode == RESULT_OK)
					Toast.makeText(this, "无法读取该照片", Toast.LENGTH_SHORT).show();
			}
		}
		if (requestCode == requestCamera) {
			try {
				Uri imgUri = intent.getData();
				// With a URI, the photo is read from its file like a gallery pick; without one,
				// the camera's "data" bitmap is passed in a bundle as source 0.
				if (imgUri != null) {
					// 用managedQuery把uri对象转化成path字符串
					String[] data = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(imgUri, data, null, null, null);
					int i = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String path = cursor.getString(i);
					Intent intent1 = new Intent(Zyao.this, Scan.class);
					intent1.putExtra("number", 1);
					intent1.putExtra("path", path);
					startActivity(intent1);
				} else {
					Intent intent1 = new Intent(Zyao.this, Scan.class);
					Bitmap bitmap = (Bitmap) intent.getParcelableExtra("data");
					if (bitmap != null) {
						Bundle b = new Bundle();
						b.putParcelable("bitmap", bitmap);
						intent1.putExtra("bundle", b);
						intent1.putExtra("number", 0);
						startActivity(intent1);
						bitmap.recycle();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (resultCode == RESULT_OK)
					Toast.makeText(this, "无法读取该照片", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		localButton = (ImageButton) findViewById(R.id.btnStart);
		settingButton = (ImageButton) findViewById(R.id.btnSetting);
		// Both buttons share one listener type, which branches on the view id.
		localButton.setOnClickListener(new ZyaoMenuListener(this));

		settingButton.setOnClickListener(new ZyaoMenuListener(this));

		AppData.primaryItems = new ArrayList<>();
		AppData.secondaryItems = new ArrayList<>();
		sdkHelper = new com.activity.UpdateManager(this);
		sdkHelper.scheduleCheckTime(this, 1, 1);
		// The status callback may add the recommend button later, so it is not created here.
		sdkHelper.checkStatus(new ZyaoStateListener(this));
		addAdView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Back asks for confirmation, and only the exit button finishes the screen.
			new AlertDialog.Builder(this).setTitle("退出提示").setMessage("是否退出照妖镜")
					.setPositiveButton("退出", new ZyaoExitListener(this))
					.setNegativeButton("取消", null).show();
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

}
