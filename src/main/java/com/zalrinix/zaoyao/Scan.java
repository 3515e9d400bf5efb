/*
 * Shows a photo and moves a scanning view over it for about eight seconds, then runs face
 * detection. onCreate loads the bitmap from one of three intent sources, fits it to the screen and
 * posts a ScanTicker. The ticker reads and updates the position, step and half-size fields shared
 * here. It calls detectFaces once time runs out. Each bitmap is also kept in the bitmaps slots, so
 * onDestroy can recycle them after removing the pending ticker.
 */
package com.zalrinix.zaoyao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Toast;

import common.AppData;
import yixiang.camera.ScanView;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 扫描
 */
public class Scan extends Activity {
	/**
	 * Half the displayed bitmap's size; ScanTicker uses these as the sweep bounds around the
	 * screen centre, so fitBitmap refreshes them whenever it rotates or rescales.
	 */
	int halfWidth;
	int halfHeight;
	Handler handler;
	ScanTicker scanTask;
	ScanView cameraView;
	private int screenWidth = 0;
	private int screenHeight = 0;
	int centerX = 0;
	int centerY = 0;
	/**
	 * Current sweep position; it starts at the screen centre and moves by stepX and stepY on each
	 * tick.
	 */
	int posX = 0;
	int posY = 0;
	/**
	 * Pixels moved per tick; onCreate may flip their starting signs at random, and ScanTicker sets
	 * them to plus or minus 2 and 3 at each bounce.
	 */
	int stepY = 3;
	int stepX = 2;
	/**
	 * Slots used: 0 the loaded source, 1 after rotation, 2 screen-scaled, 3 the RGB_565 copy, 4
	 * detection-sized.
	 */
	private Bitmap[] bitmaps;// 存取生成的各种bitmap对象
	private Bitmap bitmap = null;
	private FaceDetector.Face[] faces;
	/**
	 * ScanTicker runs detection once 8000 ms have passed since this time.
	 */
	long startTime = 0;
	long currentTime;
	/**
	 * Sent to the result screen as "path": the file path for source 1, or the text "null" for
	 * sources 0 and 2.
	 */
	String path = "";
	int sourceType = 0;

	/**
	 * 人脸检测
	 */
	public int detectFaces() {
		// Returns the face count, at most the three slots allocated, or -1 when the copy fails;
		// ScanTicker treats both 0 and -1 as a failure.
		int nums = 0;
		Matrix matrix = new Matrix();
		float scale = 1.0f;
		faces = new FaceDetector.Face[3];
		Bitmap bmTest;
		// FaceDetector accepts only RGB_565 bitmaps, so the current bitmap is copied into that
		// format.
		bmTest = bitmap.copy(Bitmap.Config.RGB_565, true);
		AppData.createdBitmaps.add(bmTest);
		bitmaps[3] = bmTest;
		if (bmTest == null)
			return -1;
		// Shrinks the image to at most 256 pixels wide and keeps the aspect ratio; for example,
		// 768x1024 gets scale 1/3 and becomes about 256x341.
		if (bmTest.getWidth() > 256)
			scale = 256.0f / bmTest.getWidth();
		matrix.setScale(scale, scale);
		bmTest = Bitmap.createBitmap(bmTest, 0, 0, bmTest.getWidth(), bmTest
				.getHeight(), matrix, true);
		AppData.createdBitmaps.add(bmTest);
		bitmaps[4] = bmTest;
		if (bmTest != null) {
			FaceDetector fd = new FaceDetector(bmTest.getWidth(), bmTest
					.getHeight(), faces.length);
			nums = fd.findFaces(bmTest, faces);
		}
		return nums;
	}

	/**
	 * 按比例缩放图片
	 * 
	 * @param origin
	 *            原图
	 * @return 新的bitmap
	 */
	public Bitmap fitBitmap(int halfWid, int halfHei, int halfScreenWid,
			int halfScreenHei, Bitmap origin) {
		/* 宽大于高的图片,旋转90度 */
		if (halfWid > halfHei) {
			Matrix matrix = new Matrix();
			// A gallery pick (pickMode 2) or mode 3 rotates by -90 degrees; any other mode rotates
			// by +90.
			if (Zyao.pickMode == 3 || Zyao.pickMode == 2) {
				matrix.postRotate(-90);
			} else {
				matrix.postRotate(90);
			}
			origin = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(),
					origin.getHeight(), matrix, true);
			AppData.createdBitmaps.add(origin);
			halfWidth = origin.getWidth() / 2;
			halfHeight = origin.getHeight() / 2;
		}
		bitmaps[1] = origin;
		// This branch uses the half sizes passed in. It scales to the full screen width: on a
		// 480x800 screen, a 960x1280 bitmap gets factor 0.5 and becomes 480x640, with half sizes
		// 240 and 320.
		if (halfWid > halfScreenWid || halfHei > halfScreenHei) {
			Bitmap newBM = origin;
			int bWidth = newBM.getWidth();
			int bHeight = newBM.getHeight();
			Matrix matrix = new Matrix();
			halfWidth = screenWidth / 2;
			// The factor can exceed 1 when only the height is too large, which enlarges a narrow
			// image to the screen width.
			float scale = ((float) screenWidth) / bWidth;
			int scaleHei = (int) (bHeight * scale);
			// halfHeight is capped at half the screen height even when the scaled bitmap is
			// taller.
			if (scaleHei > screenHeight) {
				halfHeight = screenHeight / 2;
			} else {
				halfHeight = scaleHei / 2;
			}
			float sy = ((float) scaleHei) / bHeight;
			matrix.postScale(scale, sy);
			newBM = Bitmap.createBitmap(newBM, 0, 0, bWidth, bHeight, matrix,
					true);
			bitmaps[2] = newBM;
			AppData.createdBitmaps.add(newBM);
			return newBM;
		}
		return origin;
	}

	/**
	 * 缩放到手机大小
	 */
	public Bitmap scaleBitmap(Bitmap origin, int screenWidth, int screenHeight) {
		int bWidth = origin.getWidth();
		int bHeight = origin.getHeight();
		// 定义预转换成的图片的宽度和高度
		int newWidth = (screenWidth / 2);
		// The target is half the screen width and the matching height minus 30, with each axis
		// stretched separately; on 480x800 that gives 240 by 240*800/480-30 = 370.
		int newHeight = (screenWidth / 2) * screenHeight / screenWidth - 30;

		// 计算缩放率，新尺寸除原始尺寸
		float scaleWidth = ((float) newWidth) / bWidth;
		float scaleHeight = ((float) newHeight) / bHeight;
		// 创建操作图片用的对象
		Matrix matrix = new Matrix();
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap bMap = Bitmap.createBitmap(origin, 0, 0, bWidth, bHeight, matrix,
				true);
		AppData.createdBitmaps.add(bMap);
		return bMap;
	}

	/**
	 * 回收全部Bitmap
	 */
	public void recycleBitmaps() {
		// Only these slots are recycled and cleared, and slots already recycled are skipped;
		// AppData.createdBitmaps is left as it is.
		int len = bitmaps.length;
		for (int i = 0; i < len; i++) {
			if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
				bitmaps[i].recycle();
				bitmaps[i] = null;
			}
		}
		System.gc();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmaps = new Bitmap[10];
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		centerX = posX = screenWidth / 2;
		centerY = posY = screenHeight / 2;
		// The value truncates to 1 or 2, so about half the time the sweep starts upward at 4
		// pixels instead of downward at 3.
		int step = (int) (Math.random() * 2 + 1);
		if (step == 1)
			stepY = -4;
		// The value truncates to 3 or 4: 3 starts the sweep leftward at 3 pixels, and 4 keeps it
		// rightward at 2.
		int stepx = (int) (Math.random() * 2 + 3);
		if (stepx == 3)
			stepX = -3;

		Intent intent = this.getIntent();
		// number selects the source: 0 is a bitmap in the "bundle" extra, 1 is a file path and 2
		// is a content URI.
		int num = intent.getIntExtra("number", 0);
		if (num == 0) {
			try {
				Bundle bundle = intent.getBundleExtra("bundle");
				bitmap = (Bitmap) bundle.get("bitmap");
				bitmap = scaleBitmap(bitmap, screenWidth, screenHeight);
				AppData.createdBitmaps.add(bitmap);
				path = "null";
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (num == 1) {
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// The first pass reads only the dimensions, so the sample size is chosen before
				// any pixels are decoded.
				opts.inJustDecodeBounds = true;
				String path1 = intent.getStringExtra("path");
				sourceType = 1;
				path = path1;
				BitmapFactory.decodeFile(path1, opts);
				// The sample size is the larger integer ratio of image to screen; a 3000x4000
				// photo on 480x800 gives 6 and 5, so 6. Ratios below 1 truncate to 0, which
				// BitmapFactory treats as 1.
				int widthScale = (int) ((float) opts.outWidth / screenWidth);
				int heightScale = (int) ((float) opts.outHeight / screenHeight);
				if (widthScale < 0)
					widthScale = 1;
				if (widthScale < heightScale)
					widthScale = heightScale;
				opts.inJustDecodeBounds = false;
				opts.inSampleSize = widthScale;
				bitmap = BitmapFactory.decodeFile(path1, opts);
				AppData.createdBitmaps.add(bitmap);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		if (num == 2) {
			String strUri = intent.getStringExtra("uri");
			try {
				Uri imageFileUri = Uri.parse(strUri);
				bitmap = MediaStore.Images.Media.getBitmap(
						this.getContentResolver(), imageFileUri);
				path = "null";
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();

			}
		}
		bitmaps[0] = bitmap;
		// A failed source leaves bitmap null, and the activity finishes before any handler exists,
		// which is why onDestroy checks for one.
		if (bitmap == null) {
			Toast.makeText(this, "无法解析您的照片!", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		halfWidth = bitmap.getWidth() / 2;
		halfHeight = bitmap.getHeight() / 2;
		bitmap = fitBitmap(halfWidth, halfHeight, centerX, centerY, bitmap);
		cameraView = new ScanView(this, centerX, centerY, bitmap);
		setContentView(cameraView);
		handler = new Handler();
		scanTask = new ScanTicker(this);
		startTime = System.currentTimeMillis();
		// Uses post rather than postDelayed, so the ticker repeats as soon as the main loop is
		// free.
		handler.post(scanTask);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The ticker must not run detection on the recycled bitmaps, whatever destroyed the screen.
		if (handler != null)
			handler.removeCallbacks(scanTask);
		recycleBitmaps();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			handler.removeCallbacks(scanTask);
			this.finish();
		}
		// Returns false for every key, including back after finishing.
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
